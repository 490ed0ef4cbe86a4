package com.velletix.bigdata.callback;

import com.velletix.bigdata.bean.VelletixCallBackData;

/**
 * 功    能: 授权任务的结果回调，任务结束时只回调一次
 */

public interface XYBDResultCallback {
    void onCallBack(VelletixCallBackData velletixCallBackData);

    void onError(Throwable throwable);
}
