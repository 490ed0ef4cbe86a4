package com.velletix.bigdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velletix.bigdata.base.appexception.CrashHandler;
import com.velletix.bigdata.bean.StartParams;
import com.velletix.bigdata.bean.VelletixCallBackData;
import com.velletix.bigdata.callback.XYBDResultCallback;
import com.velletix.bigdata.net.UrlConfiguration;

/**
 * 功    能: SDK 入口：初始化，启动授权界面，任务结束时回调结果
 */

public class VelleTixSDK {
    private static VelleTixSDK instance;
    /**
     * Kept from start until the task ends, then dropped so each task reports once.
     */
    private XYBDResultCallback resultCallback;

    public static VelleTixSDK getInstance() {
        if (instance == null) {
            instance = new VelleTixSDK();
        }
        return instance;
    }

    public void init(Context context) {
        CrashHandler.getInstance().init(context);
    }

    public void start(Activity activity, StartParams startParams, XYBDResultCallback callback) {
        resultCallback = callback;
        UrlConfiguration.getInstance().setEnvironment(startParams.getEnvironment());
        try {
            activity.startActivity(new Intent(activity, VelleTixActivity.class)
                    .putExtra(VelleTixActivity.EXTRA_START_PARAMS, startParams));
        } catch (Exception e) {
            resultCallback = null;
            callback.onError(e);
        }
    }

    /**
     * The screen reports how the task ended; only the first report of a task reaches the callback.
     */
    void endTask(VelletixCallBackData data) {
        XYBDResultCallback callback = resultCallback;
        resultCallback = null;
        if (callback != null) {
            callback.onCallBack(data);
        }
    }
}
