/*
 * Runs the startup update check for an Activity and drives the user-facing side of an APK update.
 * checkUpdate asks the server for the latest version. If that version is newer than the installed
 * versionName, the server's force flag, message and URL are stored and the hint dialog is shown;
 * otherwise the CodePush check runs instead. Confirming the dialog starts UpdateIntentService, and
 * getUpdateListener exposes the callbacks that map download events to UI. isForce picks the
 * channel for every step: a blocking progress dialog when forced, notifications otherwise.
 */
package com.sd.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.sd.okhttp.OkCallback;
import com.sd.update.codepush.CodePushUpdateHelper;
import com.sd.update.listener.UpdateListener;
import com.sd.utils.ApiUtils;
import com.sd.utils.AppUtils;
import com.sd.utils.LogUtil;

import org.json.JSONObject;

/**
 * 启动更新
 */

public class UpdateHelper {
    private Activity activity;
    /**
     * Defaults to forced until a server response sets it, and it also decides how later download
     * events are shown.
     */
    private boolean isForce = true;
    private String message = "快进行更新吧";
    private String downloadUrl = null;
    private UpdateNotificationHelper notificationHelper;
    private UpdateDialogHelper dialogHelper;

    public UpdateHelper(Activity activity) {
        this.activity = activity;
        notificationHelper = new UpdateNotificationHelper(activity);
        dialogHelper = new UpdateDialogHelper(activity);
    }

    public UpdateListener getUpdateListener() {
        return updateListener;
    }

    /**
     * As a field initializer it exists before the constructor body runs; each event is forwarded
     * to the matching private method.
     */
    private UpdateListener updateListener = new UpdateListener() {
        @Override
        public void onSuccess(String path) {
            downloadSuccess(path);
        }

        @Override
        public void onFail() {
            downloadFail();
        }

        @Override
        public void onProgress(int total, int progress) {
            downloadProgress(total, progress);
        }

        @Override
        public void onStartDownload() {
            downloadStart();
        }
    };


    /**
     * 检查更新 外部调用
     */
    public void checkUpdate() {
        final PackageInfo packageInfo = AppUtils.getPackageInfo();
        // Without installed package info there is no version to compare, so the check stops
        // silently.
        if (packageInfo == null) return;
        // 获取当前版本不为空
        ApiUtils.checkUpdate(activity.getPackageName(), new OkCallback() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string for a missing key, so a response without
                    // download_address leaves downloadUrl empty, and confirming the dialog then
                    // starts no download.
                    String version = jsonObject.optString("version");
                    String downloadUrl = jsonObject.optString("download_address");
                    String isCoercive = jsonObject.optString("is_coercive_update");
                    String message = jsonObject.optString("desc");
                    // 原生更新
                    boolean isUpdate = AppUtils.isUpdateVersion(packageInfo.versionName, version);
                    LogUtil.log("--------isUpdate-------=" + isUpdate);
                    if (isUpdate) {
                        // 根据服务器条件 判断更新
                        UpdateHelper.this.isForce = "1".equals(isCoercive);
                        UpdateHelper.this.message = message;
                        UpdateHelper.this.downloadUrl = downloadUrl;
                        // 启动更新
                        startDownloadOperate();
                    } else {
                        // code push update
                        new CodePushUpdateHelper(activity, packageInfo).checkUpdate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    private void downloadSuccess(String path) {
        try {
            // Installation is requested first. In forced mode the progress dialog is then closed
            // and the Activity finished; in optional mode a success notification with id 301
            // carries the file path.
            AppUtils.installApk(activity, path);
            if (isForce) {
                dialogHelper.dismissProgressDialog();
                activity.finish();
            } else {
                notificationHelper.createSuccessNotification(path, 301);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(e.getMessage());
        }
    }

    private void downloadFail() {
        Toast.makeText(activity, "下载安装包失败", Toast.LENGTH_SHORT).show();
        try {
            // After a failure, a forced update shows the hint dialog again so the user can only
            // retry; optional mode posts failure notification 302 instead.
            if (isForce) {
                dialogHelper.dismissProgressDialog();
                startDownloadOperate();
            } else {
                notificationHelper.createFailNotification(302);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(e.getMessage());
        }
    }


    private void downloadProgress(int total, int progress) {
        try {
            if (isForce) {
                // UpdateIntentService passes a total of 100, and progress is a percent.
                dialogHelper.updateProgressDialog(total, progress);
            } else {
                notificationHelper.updateNotification(total, progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(e.getMessage());
        }
    }

    private void downloadStart() {
        try {
            // The start appears as the progress dialog in forced mode and as notification 300
            // otherwise; the dialog exists only if the forced hint dialog created it.
            if (isForce) {
                dialogHelper.showProgressDialog();
            } else {
                notificationHelper.createUpdateNotification(300);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(e.getMessage());

        }
    }

    private UpdateDialogHelper.OnDialogOperateListener operateListener = new UpdateDialogHelper.OnDialogOperateListener() {
        @Override
        public void onStartDownload() {
            // The action UPDATEAPK and the extra downUrl must match the strings that
            // UpdateIntentService reads.
            if (!TextUtils.isEmpty(downloadUrl)) {
                Intent intent = new Intent(activity, UpdateIntentService.class);
                intent.setAction("UPDATEAPK");
                intent.putExtra("downUrl", downloadUrl);
                activity.startService(intent);
            }
        }

    };

    /**
     * 提示操作
     */
    private void startDownloadOperate() {
        // Uses the message, isForce and downloadUrl most recently stored from the server response.
        dialogHelper.showUpdateHintDialog(message, isForce, operateListener);
    }

}
