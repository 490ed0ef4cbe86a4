package com.sd.utils;

import com.sd.SdManager;
import com.sd.okhttp.OkCallback;
import com.sd.okhttp.OkHttpManager;

import okhttp3.HttpUrl;

/**
 * 服务端接口
 */
public class ApiUtils {
    private static final String API_UPDATE = "api/app/version";
    private static final String API_CODE_PUSH = "api/app/bundle";

    /**
     * debug 模式走测试环境
     */
    private static String getHost() {
        return SdManager.getInstance().isDebug() ? "http://dev.lender.example/" : "https://api.lender.example/";
    }

    /**
     * 最新发布的版本：version, download_address, is_coercive_update, desc
     */
    public static void checkUpdate(String packageName, OkCallback callback) {
        HttpUrl url = HttpUrl.parse(getHost() + API_UPDATE).newBuilder()
                .addQueryParameter("package_name", packageName)
                .build();
        OkHttpManager.getInstance().get(url.toString(), callback);
    }

    /**
     * 该版本最新的热更新 bundle：hot_version, download_address, desc
     */
    public static void checkCodePush(String packageName, String versionName, OkCallback callback) {
        HttpUrl url = HttpUrl.parse(getHost() + API_CODE_PUSH).newBuilder()
                .addQueryParameter("package_name", packageName)
                .addQueryParameter("version", versionName)
                .build();
        OkHttpManager.getInstance().get(url.toString(), callback);
    }
}
