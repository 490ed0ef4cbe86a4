/*
 * Downloads the APK in the background and passes each stage, on the main thread, to the
 * UpdateListener held by UpdateManager. onHandleIntent posts a start message and then hands the
 * URL to DownloadManager. DownloadManager's callbacks arrive on an OkHttp thread and become
 * Messages whose arg1 selects the stage: 0 start, 1 progress, 2 finished, 3 failed. UpdateManager
 * must hold a listener before these messages are handled.
 */
package com.sd.update;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.sd.okhttp.DownloadManager;
import com.sd.utils.FileUtils;

/**
 * 更新APK
 * 后台下载
 */

public class UpdateIntentService extends IntentService {
    /**
     * True between onCreate and onDestroy, and public so other code can check whether the service
     * is alive.
     */
    public static boolean isActive = false;

    public UpdateIntentService() {
        super("UpdateIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isActive = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("UPDATEAPK".equals(action)) {
                // The start message is queued before the download is enqueued, so the start step
                // is handled ahead of any progress message.
                startUpdate();
                downloadApk(intent);
            }
        }
    }

    /**
     * 启动更新
     */
    private void startUpdate() {
        Message message = updateHandler.obtainMessage();
        message.arg1 = 0;
        updateHandler.sendMessage(message);
    }

    /**
     * Bound to the main looper so listener calls can touch dialogs and notifications; msg.obj
     * carries an Integer percent for code 1 and the file path for codes 2 and 3.
     */
    private Handler updateHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case 0:
                    updateStartUI();
                    break;
                case 1:
                    updateDownloadingUI(msg);
                    break;
                case 2:
                    updateDownloadFinish(msg);
                    break;
                case 3:
                    updateDownLoadFailUI();
                    break;
            }
            return false;
        }


    });

    /**
     * 下载apk
     */
    private void downloadApk(Intent intent) {
        String downloadUrl = intent.getStringExtra("downUrl");
        // The timestamp gives each download its own file name: the package name, then the current
        // millis, then .apk.
        final String fileName = getPackageName() + System.currentTimeMillis() + ".apk";
        String downloadDir = FileUtils.getApkDownloadPath(this);
        final String filePath = downloadDir + fileName;
        DownloadManager.getInstance().download(downloadUrl, downloadDir, fileName, new DownloadManager.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                finishUpdateMessage(filePath, true);
            }

            @Override
            public void onDownloading(int progress) {
                updatingMessage(progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                finishUpdateMessage(filePath, false);
            }
        });
    }


    //通知主线程下载中
    private void updatingMessage(int progress) {
        Message message = updateHandler.obtainMessage();
        message.arg1 = 1;
        message.obj = progress;
        updateHandler.sendMessage(message);
    }

    //通知主线程下载完成
    private void finishUpdateMessage(String filePath, boolean isSuccess) {
        Message message = updateHandler.obtainMessage();
        message.arg1 = isSuccess ? 2 : 3;
        message.obj = filePath;
        updateHandler.sendMessage(message);
    }

    //主线程更新下载UI
    private void updateStartUI() {
        UpdateManager.getInstance().getUpdateListener().onStartDownload();
    }

    //主线程展示下载进度
    private void updateDownloadingUI(Message msg) {
        int progress = (Integer) msg.obj;
        // Progress is reported against a fixed total of 100, because DownloadManager sends whole
        // percents.
        UpdateManager.getInstance().getUpdateListener().onProgress(100, progress);
    }

    //主线程更新完成UI
    public void updateDownloadFinish(Message msg) {
        String file = (String) msg.obj;
        UpdateManager.getInstance().getUpdateListener().onSuccess(file);
        // The service stops itself here only after a successful download has been handed to the
        // listener.
        stopSelf();
    }

    //主线程更新失败
    private void updateDownLoadFailUI() {
        UpdateManager.getInstance().getUpdateListener().onFail();
    }
}
