// Stand-in for the Moxie SDK (outside code, not served): a failure of a sign-in, as the caller hands it.
package com.moxie.client.exception;

public class MoxieException extends Exception {
    private final int code;

    public MoxieException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
