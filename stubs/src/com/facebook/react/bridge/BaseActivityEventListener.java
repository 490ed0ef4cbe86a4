// Stand-in for React Native (a host program whose JS runtime needs native libraries this JVM cannot load):
// a listener whose methods do nothing until overridden.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

public class BaseActivityEventListener implements ActivityEventListener {
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
