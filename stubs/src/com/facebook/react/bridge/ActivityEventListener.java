// Stand-in for React Native (a host program whose JS runtime needs native libraries this JVM cannot load):
// hears activity results.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

public interface ActivityEventListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
