package com.velletix.bigdata.utils;

import android.util.Log;

/**
 * 功    能: SDK 日志
 */

public class LogUtils {
    private static final String TAG = "velletix";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
