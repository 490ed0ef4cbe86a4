/*
 * Wraps one OkHttpClient for GET and form POST requests. Both build a Request and hand it to
 * enqueue, which runs it asynchronously and delivers the body text or an exception to an
 * OkCallback on the main thread. A non-2xx response is turned into an IOException, so every
 * failure reaches onError through sendError.
 */
package com.sd.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求，结果在主线程交给 OkCallback
 */
public class OkHttpManager {
    private static OkHttpManager okHttpManager;
    private OkHttpClient okHttpClient;

    public static OkHttpManager getInstance() {
        if (okHttpManager == null) {
            okHttpManager = new OkHttpManager();
        }
        return okHttpManager;
    }

    private OkHttpManager() {
        // One client serves every request, so they share its connection pool.
        okHttpClient = new OkHttpClient();
    }

    public void get(String url, OkCallback callback) {
        enqueue(new Request.Builder().url(url).build(), callback);
    }

    /**
     * 表单提交
     */
    public void post(String url, HashMap<String, String> params, OkCallback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // Each map entry becomes one form field, in the map's iteration order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    private void enqueue(Request request, final OkCallback callback) {
        // Bound to the main looper, so callbacks run on the UI thread whichever thread called get
        // or post.
        final Handler handler = new Handler(Looper.getMainLooper());
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(handler, callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Codes outside 200 to 299 become an IOException naming the code and URL, so
                    // the caller gets onError instead of the error body.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + call.request().url());
                    }
                    // The body is read on OkHttp's background thread; only the finished string
                    // crosses to the main thread.
                    final String result = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (IOException e) {
                    sendError(handler, callback, e);
                } finally {
                    // Closed whether the body was read, the code was rejected or reading failed.
                    response.close();
                }
            }
        });
    }

    private void sendError(Handler handler, final OkCallback callback, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }
}
