package com.sd.update.codepush;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.sd.okhttp.DownloadManager;
import com.sd.okhttp.OkCallback;
import com.sd.update.UpdateManager;
import com.sd.update.listener.OnRestartListener;
import com.sd.utils.ApiUtils;
import com.sd.utils.LogUtil;

import org.json.JSONObject;

import java.io.File;

/**
 * 热更新：下载当前版本最新的 bundle，替换后通知重新加载
 */
public class CodePushUpdateHelper {
    private Activity activity;
    private PackageInfo packageInfo;

    public CodePushUpdateHelper(Activity activity, PackageInfo packageInfo) {
        this.activity = activity;
        this.packageInfo = packageInfo;
    }

    public void checkUpdate() {
        ApiUtils.checkCodePush(activity.getPackageName(), packageInfo.versionName, new OkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int hotVersion = jsonObject.optInt("hot_version");
                    String downloadUrl = jsonObject.optString("download_address");
                    String desc = jsonObject.optString("desc");
                    LogUtil.log("--------code push-------=" + hotVersion);
                    if (hotVersion > getCurrentHotVersion() && !TextUtils.isEmpty(downloadUrl)) {
                        downloadBundle(hotVersion, downloadUrl, desc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 保存的热更新版本，不属于当前 versionCode 时为 0
     */
    private int getCurrentHotVersion() {
        String hotVersion = CodePushSharedUtil.readCurrentCodePushVersionCode();
        String appVersionCode = CodePushSharedUtil.readCurrentAppVersionCode();
        if (TextUtils.isEmpty(hotVersion) || !String.valueOf(packageInfo.versionCode).equals(appVersionCode)) {
            return 0;
        }
        return Integer.parseInt(hotVersion);
    }

    /**
     * 先下载到临时文件，完整后再替换保存的 bundle
     */
    private void downloadBundle(final int hotVersion, String url, final String desc) {
        final String dir = CodePushUtils.getBundleDir();
        final String tempName = CodePushUtils.BUNDLE_NAME + ".download";
        DownloadManager.getInstance().download(url, dir, tempName, new DownloadManager.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                File temp = new File(CodePushUtils.appendPathComponent(dir, tempName));
                if (!temp.renameTo(new File(CodePushUtils.appendPathComponent(dir, CodePushUtils.BUNDLE_NAME)))) {
                    LogUtil.log("--------code push replace failed-------");
                    return;
                }
                CodePushSharedUtil.saveCurrentVersion(String.valueOf(hotVersion), String.valueOf(packageInfo.versionCode));
                OnRestartListener restartListener = UpdateManager.getInstance().getRestartListener();
                if (restartListener != null) {
                    restartListener.onReloadJsBundle(desc);
                    restartListener.onReplaceFinish();
                }
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                LogUtil.log("--------code push download failed-------" + e.getMessage());
            }
        });
    }
}
