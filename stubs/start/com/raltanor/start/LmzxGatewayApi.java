// Stand-in for two outside services (not served): the back end's sign endpoint
// (api/app/limuSha1str) and the lmzx query gateway (reached at the serviceUrl given to setEnv;
// runs point it at url("lmzx/gateway")). Both read the secret from <root>/lmzx/secret. The gateway
// checks a query's sign, then runs its task: "1" accepted, then "2" logged in and "0" done when
// <root>/lmzx/accounts holds a "bizType username password" line for it, else "-1" login failed.
package com.raltanor.start;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LmzxGatewayApi {

    public static void register(final LocalBackend backend) {
        backend.route("/api/app/limuSha1str", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String limuStr = LocalBackend.form(LocalBackend.readBody(exchange)).get("limuStr");
                reply(exchange, "string", sign(backend.root, limuStr));
            }
        });
        final Map<String, Deque<String[]>> tasks = new ConcurrentHashMap<>();
        backend.route("/lmzx/gateway", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                TreeMap<String, String> fields = new TreeMap<>(LocalBackend.form(LocalBackend.readBody(exchange)));
                if ("status".equals(fields.get("method"))) {
                    Deque<String[]> task = tasks.get(fields.get("token"));
                    String[] state = task == null ? new String[]{"-1", "任务不存在"} : task.poll();
                    reply(exchange, "code", state[0], "msg", state[1]);
                    return;
                }
                String sign = fields.remove("sign");
                StringBuilder signStr = new StringBuilder();
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    signStr.append(signStr.length() > 0 ? "&" : "").append(field.getKey()).append('=').append(field.getValue());
                }
                if (!sign(backend.root, signStr.toString()).equals(sign)) {
                    reply(exchange, "code", "-1", "msg", "签名错误");
                    return;
                }
                Deque<String[]> task = new ArrayDeque<>();
                String account = fields.get("bizType") + " " + fields.get("username") + " " + fields.get("password");
                if (lines(backend.root, "accounts").contains(account)) {
                    task.add(new String[]{"2", "登录成功"});
                    task.add(new String[]{"0", "查询成功"});
                } else {
                    task.add(new String[]{"-1", "账号或密码错误"});
                }
                String token = UUID.randomUUID().toString();
                tasks.put(token, task);
                reply(exchange, "code", "1", "msg", "任务已受理", "token", token);
            }
        });
    }

    private static List<String> lines(File root, String name) throws IOException {
        return Files.readAllLines(new File(root, "lmzx/" + name).toPath(), StandardCharsets.UTF_8);
    }

    /** SHA-1 (hex) of the string followed by the secret. */
    static String sign(File root, String str) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((str + lines(root, "secret").get(0).trim()).getBytes(StandardCharsets.UTF_8));
            return String.format("%040x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static void reply(HttpExchange exchange, String... keyValues) throws IOException {
        Map<String, String> json = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            json.put(keyValues[i], keyValues[i + 1]);
        }
        LocalBackend.send(exchange, 200, "application/json", new JSONObject(json).toString().getBytes(StandardCharsets.UTF_8));
    }
}
