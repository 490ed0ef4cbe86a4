// Stand-in for the Moxie SDK (outside code, not served): the callback that start reports through.
package com.moxie.client.manager;

import com.moxie.client.exception.MoxieException;

public abstract class MoxieCallBack {
    /** Returns whether the SDK screen should stay open; the stand-in has no screen. */
    public boolean callback(MoxieContext context, MoxieCallBackData data) {
        return false;
    }

    /** Base body subclasses call; the stand-in has nothing to close. */
    public void onError(MoxieContext context, MoxieException exception) {
    }
}
