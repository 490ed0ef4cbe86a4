// Stand-in for React Native (a host program whose JS runtime needs native libraries this JVM cannot load):
// the promise handed to a module when the JS side calls it; it keeps how it settled.
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
    private boolean settled;
    private boolean resolved;
    private Object value;
    private String code;
    private String message;

    @Override
    public synchronized void resolve(Object value) {
        if (settled) return;
        settled = resolved = true;
        this.value = value;
    }

    @Override
    public synchronized void reject(String code, String message) {
        if (settled) return;
        settled = true;
        this.code = code;
        this.message = message;
    }

    public synchronized boolean isSettled() {
        return settled;
    }

    public synchronized boolean isResolved() {
        return resolved;
    }

    public synchronized Object getValue() {
        return value;
    }

    public synchronized String getCode() {
        return code;
    }

    public synchronized String getMessage() {
        return message;
    }

    @Override
    public synchronized String toString() {
        if (!settled) return "pending";
        return resolved ? "resolved " + value : "rejected " + code + ": " + message;
    }
}
