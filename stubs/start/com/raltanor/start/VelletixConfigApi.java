// Stand-in for the velletix config host (a service that can't be had): the login configuration,
// answered from the files under the back end's root folder:
//   velletix/login_config.json   the LoginBeans, a JSON array; answered as the data of a
//                                successful response, or as a failed response when it is missing
//   velletix/...                 the JS files and the login and success pages that the beans
//                                name, served as they are by the back end's file handler
// Runs reach it through the JVM proxy: the "test" environment's host is an http:// one.
package com.raltanor.start;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class VelletixConfigApi {

    private VelletixConfigApi() {
    }

    public static void register(final LocalBackend backend) {
        backend.route("/velletix/config/login", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File beans = new File(backend.root, "velletix/login_config.json");
                String answer = beans.isFile()
                        ? "{\"success\":true,\"data\":" + new String(Files.readAllBytes(beans.toPath()), StandardCharsets.UTF_8) + "}"
                        : "{\"success\":false}";
                LocalBackend.send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
            }
        });
    }
}
