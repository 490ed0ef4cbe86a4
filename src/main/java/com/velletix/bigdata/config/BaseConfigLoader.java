package com.velletix.bigdata.config;

import android.text.TextUtils;

import com.velletix.bigdata.bean.LoginBean;
import com.velletix.bigdata.common.CommonAsyncTask;
import com.velletix.bigdata.net.UrlConfiguration;
import com.velletix.bigdata.net.response.HttpResponse;
import com.velletix.bigdata.utils.DomainUtils;
import com.velletix.bigdata.utils.LogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 配置加载，加载基础配置，js和mapping
 */
public final class BaseConfigLoader {

    /**
     * Assigned only by loadBaseConfig, and only from a successful response. Otherwise it stays
     * null or keeps the list from an earlier load.
     */
    protected static List<LoginBean> loginBeans;

    /**
     * 传入json请求的url
     */
    public static String loadJson(String url) {
        LogUtils.log(" loadjson url=" + url);
        // Lines are joined without separators, so lines "a" and "b" give "ab". Never returns null:
        // on failure the result is "" or whatever was read before the error.
        StringBuilder json = new StringBuilder();
        URLConnection urlConnection;
        try {
            urlConnection = new URL(url).openConnection();
            // Only connecting is limited, to 3000 ms.
            urlConnection.setConnectTimeout(3000);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    urlConnection.getInputStream())
            );
            String line;
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    json.append(line);
                }
            } finally {
                bufferedReader.close();
            }

        } catch (Exception e) {
            LogUtils.logError("LoadBaseConfig loadjson异常:", e);
        }

        return json.toString();
    }

    /**
     * 逐个读取url的内容，返回url到内容的映射
     */
    private static Map<String, String> loadMappings(List<String> urls) {
        // A URL whose read throws is left out of the map rather than mapped to "". A repeated URL
        // keeps the last body read.
        Map<String, String> mapping = new HashMap<String, String>();

        for (int i = 0; i < urls.size(); i++) {
            try {
                StringBuilder json = new StringBuilder();
                URLConnection urlConnection = new URL(urls.get(i)).openConnection();
                if (urlConnection != null && urlConnection.getInputStream() != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                            urlConnection.getInputStream())
                    );
                    String line;
                    try {
                        while ((line = bufferedReader.readLine()) != null) {
                            json.append(line);
                        }
                    } finally {
                        bufferedReader.close();
                    }
                    mapping.put(urls.get(i), json.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return mapping;
    }

    /**
     * Runs loadBaseConfig off the main thread, since it makes blocking network reads.
     */
    static class LoadConfigTask extends CommonAsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {

            boolean success = false;
            try {
                loadBaseConfig();
                success = true;
            } catch (Exception e) {
                LogUtils.logError("ParseEnv MyTask异常:", e);
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // The listener is told on completion whether or not loading succeeded.
            if (listener != null) {
                listener.onLoaded();
            }
        }

    }

    /**
     * Single static slot: a later loadConfig replaces it, and every running task notifies
     * whichever listener is current when it finishes.
     */
    private static OnLoadListener listener;

    public static void loadConfig(OnLoadListener onLoadListener) {
        listener = onLoadListener;
        new LoadConfigTask().start(null, null, null);
    }

    public interface OnLoadListener {
        void onLoaded();
    }

    /**
     * 是否加载过配置
     */
    public static boolean hasConfig() {
        return loginBeans != null && loginBeans.size() != 0;
    }

    /**
     * 通过类型找到loginBean
     *
     * @param type
     */
    public static LoginBean findByType(String type) {
        LoginBean loginBean;
        if (loginBeans != null) {
            // The first bean whose type equals the argument wins. A null type matches a bean whose
            // type is null.
            for (int i = 0; i < loginBeans.size(); i++) {
                loginBean = loginBeans.get(i);
                if (loginBean != null && TextUtils.equals(loginBean.getType(), type)) {
                    return loginBean;
                }
            }
        }
        return null;
    }

    /**
     * 加载基础配置，并为每个loginBean加载js映射和domain映射
     */
    protected static void loadBaseConfig() {
        String url = UrlConfiguration.getInstance().getBaseConfigUrl();
        LogUtils.log("LoadBaseConfig url=" + url);

        // A failed fetch yields "" or a truncated body, so the parsed response is checked for null
        // and isSuccess before use.
        String json = loadJson(url);
        Type responseType = new TypeToken<HttpResponse<List<LoginBean>>>() {
        }.getType();

        HttpResponse<List<LoginBean>> httpResponse =
                new Gson().fromJson(json, responseType);

        if (httpResponse != null && httpResponse.isSuccess()) {
            // The cached list is replaced only here, on a successful response.
            loginBeans = httpResponse.getData();
            if (loginBeans != null && loginBeans.size() > 0) {
                for (int i = 0; i < loginBeans.size(); i++) {

                    LoginBean loginBean = loginBeans.get(i);
                    // Beans without JS URLs get neither a JS mapping nor a domain mapping.
                    if (loginBean != null && loginBean.getJsUrl() != null) {
                        loginBean.setJsMapping(loadMappings(loginBean.getJsUrl()));
                        loginBean.setDomainMapping(DomainUtils.toDomainMapping(loginBean.getDomains()));
                    }

                }
            }
        }

    }


}
