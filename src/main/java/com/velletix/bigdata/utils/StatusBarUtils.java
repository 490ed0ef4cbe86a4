package com.velletix.bigdata.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 功    能: 状态栏颜色；浅色背景时用深色状态栏图标
 */

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color, boolean isLight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(isLight
                    ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
