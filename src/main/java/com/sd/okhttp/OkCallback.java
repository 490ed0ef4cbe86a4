/*
 * Receives the result of an async request: either the response text or the exception.
 */
package com.sd.okhttp;

/**
 * 回调。
 */
public interface OkCallback {
    void onSuccess(String result);

    void onError(Exception e);
}
