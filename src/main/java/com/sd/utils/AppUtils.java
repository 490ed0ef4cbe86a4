package com.sd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.sd.SdManager;

import java.io.File;

public class AppUtils {
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * 当前应用的包信息，取不到时为 null
     */
    public static PackageInfo getPackageInfo() {
        try {
            Context context = SdManager.getInstance().getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * manifest meta-data 中的渠道，取不到时为 null
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(CHANNEL_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 逐段比较点分版本号，latest 比 current 新时为 true，例如 "1.2.9" < "1.2.10"
     */
    public static boolean isUpdateVersion(String current, String latest) {
        if (TextUtils.isEmpty(latest)) {
            return false;
        }
        String[] currents = current.split("\\.");
        String[] latests = latest.split("\\.");
        for (int i = 0; i < Math.max(currents.length, latests.length); i++) {
            int currentPart = i < currents.length ? Integer.parseInt(currents[i]) : 0;
            int latestPart = i < latests.length ? Integer.parseInt(latests[i]) : 0;
            if (latestPart != currentPart) {
                return latestPart > currentPart;
            }
        }
        return false;
    }

    /**
     * 安装 APK 的 Intent，7.0 起通过 SdFileProvider 授权读取
     */
    public static Intent getInstallIntent(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    public static void installApk(Activity activity, String path) {
        activity.startActivity(getInstallIntent(activity, path));
    }

    public static void killApplication() {
        Process.killProcess(Process.myPid());
    }
}
