package com.sd.update.listener;

/**
 * 原生更新（APK 下载）的回调
 */
public interface UpdateListener {
    /**
     * @param path 下载完成的 APK 路径
     */
    void onSuccess(String path);

    void onFail();

    void onProgress(int total, int progress);

    void onStartDownload();
}
