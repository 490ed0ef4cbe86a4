package com.sd.update.codepush;

import android.content.pm.PackageInfo;

import com.sd.SdManager;
import com.sd.utils.AppUtils;

import java.io.File;

/**
 * 热更新 bundle 的存放
 */
public class CodePushUtils {
    public static final String BUNDLE_NAME = "index.android.bundle";
    private static final String ASSETS_BUNDLE = "assets://" + BUNDLE_NAME;

    public static String getBundleDir() {
        return appendPathComponent(SdManager.getInstance().getContext().getFilesDir().getAbsolutePath(), "CodePush");
    }

    /**
     * 保存的 bundle（属于当前安装的版本时），否则 assets 中的 bundle
     */
    public static String getJSBundleFile() {
        File bundle = new File(appendPathComponent(getBundleDir(), BUNDLE_NAME));
        PackageInfo packageInfo = AppUtils.getPackageInfo();
        if (bundle.exists() && packageInfo != null
                && String.valueOf(packageInfo.versionCode).equals(CodePushSharedUtil.readCurrentAppVersionCode())) {
            return bundle.getAbsolutePath();
        }
        return ASSETS_BUNDLE;
    }

    public static String appendPathComponent(String basePath, String appendPathComponent) {
        return new File(basePath, appendPathComponent).getPath();
    }
}
