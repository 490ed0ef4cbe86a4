package com.velletix.bigdata.net.response;

/**
 * 功    能: 接口返回的外层结构，由 Gson 解析
 */

public class HttpResponse<T> {
    private boolean success;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
