package com.sd.update.listener;

/**
 * 热更新（bundle 替换）的回调
 */
public interface OnRestartListener {
    /**
     * @param description 新 bundle 的说明
     */
    void onReloadJsBundle(String description);

    /**
     * bundle 已替换完成
     */
    void onReplaceFinish();
}
