// Stand-in for the Moxie SDK (outside code, not served): the context a callback runs in (the started activity).
package com.moxie.client.manager;

import android.app.Activity;

public class MoxieContext {
    private final Activity activity;

    MoxieContext(Activity activity) {
        this.activity = activity;
    }
}
