/*
 * Lazily created singleton that holds one UpdateListener and one OnRestartListener, so components
 * such as UpdateIntentService can reach listeners registered elsewhere. Each add replaces the
 * previous listener, and each clear sets it to null.
 */
package com.sd.update;

import com.sd.update.listener.OnRestartListener;
import com.sd.update.listener.UpdateListener;

/**
 * 管理更新
 */

public class UpdateManager {
    private static UpdateManager updateManager;

    public static UpdateManager getInstance() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    private UpdateManager() {
    }

    /**
     * This is a single slot, not a list; getUpdateListener returns null until addUpdateListener is
     * called.
     */
    private UpdateListener updateListener;

    public void addUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void clearUpdateListener() {
        updateListener = null;
    }

    public UpdateListener getUpdateListener() {
        return updateListener;
    }

    //重启监听

    private OnRestartListener restartListener;

    public void addRestartListener(OnRestartListener restartListener) {
        this.restartListener = restartListener;
    }

    public void clearRestartListener() {
        this.restartListener = null;
    }

    public OnRestartListener getRestartListener() {
        return restartListener;
    }
}
