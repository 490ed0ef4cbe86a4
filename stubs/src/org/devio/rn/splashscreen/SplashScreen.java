// Stand-in for the react-native-splash-screen package (npm serves its Java only inside a React
// package): a plain full-screen dialog showing the app icon, shown at start.
package org.devio.rn.splashscreen;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

public class SplashScreen {
    private static Dialog mSplashDialog;

    public static void show(final Activity activity) {
        mSplashDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setImageResource(activity.getApplicationInfo().icon);
        mSplashDialog.setContentView(image);
        mSplashDialog.setCancelable(false);
        mSplashDialog.show();
    }
}
