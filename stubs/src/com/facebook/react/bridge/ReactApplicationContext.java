// Stand-in for React Native (a host program whose JS runtime needs native libraries this JVM cannot load):
// the application-wide React context.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
