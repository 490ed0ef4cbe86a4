package com.velletix.bigdata.bean;

/**
 * 功    能: 授权任务结束时回调给接入方的结果
 */

public class VelletixCallBackData {
    /**
     * 授权成功：到达了登录配置的成功页
     */
    public static final int CODE_SUCCESS = 1;
    /**
     * 用户返回，任务未完成
     */
    public static final int CODE_CANCEL = 0;
    /**
     * 没有配置、类型未知或页面加载失败
     */
    public static final int CODE_FAIL = -1;

    private final int code;
    private final String taskId;

    public VelletixCallBackData(int code, String taskId) {
        this.code = code;
        this.taskId = taskId;
    }

    public int getCode() {
        return code;
    }

    public String getTaskId() {
        return taskId;
    }
}
