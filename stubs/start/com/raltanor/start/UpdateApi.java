// Stand-in for the app's back end, its update part (a service that can't be had): the update
// check and the hot-bundle check, answered from the files under the back end's root folder:
//   release/<package>/<versionName>.apk           a release (its .properties beside it may hold
//                                                  is_coercive_update and desc)
//   bundle/<package>/<versionName>/<hotVersion>.bundle   a hot bundle (its .properties: desc)
// The newest of each is answered with the address of its file, which the back end serves.
package com.raltanor.start;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public final class UpdateApi {

    private UpdateApi() {
    }

    public static void register(final LocalBackend backend) {
        backend.route("/api/app/version", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = LocalBackend.form(exchange.getRequestURI().getRawQuery());
                File newest = newest(new File(backend.root, "release/" + query.get("package_name")), ".apk");
                Map<String, Object> answer = new LinkedHashMap<>();
                if (newest != null) {
                    Properties props = properties(newest);
                    answer.put("version", name(newest));
                    answer.put("download_address", address(exchange, backend, newest));
                    answer.put("is_coercive_update", props.getProperty("is_coercive_update", "0"));
                    answer.put("desc", props.getProperty("desc", ""));
                }
                LocalBackend.send(exchange, 200, "application/json", new JSONObject(answer).toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        backend.route("/api/app/bundle", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = LocalBackend.form(exchange.getRequestURI().getRawQuery());
                File newest = newest(new File(backend.root, "bundle/" + query.get("package_name") + "/" + query.get("version")), ".bundle");
                Map<String, Object> answer = new LinkedHashMap<>();
                if (newest != null) {
                    answer.put("hot_version", Integer.parseInt(name(newest)));
                    answer.put("download_address", address(exchange, backend, newest));
                    answer.put("desc", properties(newest).getProperty("desc", ""));
                }
                LocalBackend.send(exchange, 200, "application/json", new JSONObject(answer).toString().getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** The file with the highest dotted version name and this extension, or null. */
    private static File newest(File dir, String extension) {
        File newest = null;
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().endsWith(extension) && (newest == null || compare(name(file), name(newest)) > 0)) {
                newest = file;
            }
        }
        return newest;
    }

    private static int compare(String a, String b) {
        String[] as = a.split("\\."), bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int d = Integer.compare(i < as.length ? Integer.parseInt(as[i]) : 0, i < bs.length ? Integer.parseInt(bs[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static String name(File file) {
        return file.getName().substring(0, file.getName().lastIndexOf('.'));
    }

    private static Properties properties(File file) throws IOException {
        Properties props = new Properties();
        File side = new File(file.getParentFile(), name(file) + ".properties");
        if (side.isFile()) {
            try (InputStreamReader in = new InputStreamReader(new FileInputStream(side), StandardCharsets.UTF_8)) {
                props.load(in);
            }
        }
        return props;
    }

    /** The file's address on the host that the request was made to. */
    private static String address(HttpExchange exchange, LocalBackend backend, File file) {
        String path = backend.root.toURI().relativize(file.toURI()).getPath();
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + path;
    }
}
