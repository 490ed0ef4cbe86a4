// The host's part in runs and tests: starts the local back end, points the JVM's http proxy at it,
// launches MainActivity through MainApplication under Robolectric, and plays the JS side.
package com.raltanor.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.PromiseImpl;
import com.raltanor.MainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

public final class AppHost {
    public static LocalBackend backend;

    private AppHost() {
    }

    public static ActivityController<MainActivity> launch(File backendRoot) throws Exception {
        if (backend != null) {
            backend.stop();
        }
        backend = new LocalBackend(backendRoot);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        System.setProperty("http.nonProxyHosts", "");
        UpdateApi.register(backend);
        VelletixConfigApi.register(backend);
        LmzxGatewayApi.register(backend);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    public static ReactInstanceManager instanceManager() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    /** JS calls module.method(args): JSONObjects are handed on as maps; waits for the promise to settle. */
    public static PromiseImpl call(String module, String method, Object... jsArgs) throws Exception {
        for (int i = 0; i < jsArgs.length; i++) {
            if (jsArgs[i] instanceof JSONObject) {
                jsArgs[i] = toMap((JSONObject) jsArgs[i]);
            }
        }
        final PromiseImpl promise = instanceManager().callNative(module, method, jsArgs);
        if (promise != null) {
            idleUntil(promise::isSettled, 10000);
        } else {
            idle();
        }
        return promise;
    }

    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return condition.getAsBoolean();
            }
            Thread.sleep(10);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static java.util.Map<String, Object> toMap(JSONObject json) {
        java.util.Map<String, Object> map = new java.util.LinkedHashMap<>();
        for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        }
        return map;
    }
}
