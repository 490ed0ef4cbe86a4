package com.sd.utils;

import android.util.Log;

import com.sd.SdManager;

/**
 * 日志，SdManager 的 log 开关打开时才输出
 */
public class LogUtil {
    private static final String TAG = "SdLog";

    public static void log(String msg) {
        if (SdManager.getInstance().isLog()) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
