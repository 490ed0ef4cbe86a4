package com.sd.update.codepush;

import android.content.Context;
import android.content.SharedPreferences;

import com.sd.SdManager;

/**
 * 保存当前热更新版本，以及它所属的 APP versionCode
 */
public class CodePushSharedUtil {
    private static final String SHARED_NAME = "sd_code_push";
    private static final String KEY_CODE_PUSH_VERSION = "code_push_version";
    private static final String KEY_APP_VERSION = "app_version_code";

    private static SharedPreferences getShared() {
        return SdManager.getInstance().getContext().getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    public static void saveCurrentVersion(String codePushVersionCode, String appVersionCode) {
        getShared().edit()
                .putString(KEY_CODE_PUSH_VERSION, codePushVersionCode)
                .putString(KEY_APP_VERSION, appVersionCode)
                .apply();
    }

    public static String readCurrentCodePushVersionCode() {
        return getShared().getString(KEY_CODE_PUSH_VERSION, null);
    }

    public static String readCurrentAppVersionCode() {
        return getShared().getString(KEY_APP_VERSION, null);
    }
}
