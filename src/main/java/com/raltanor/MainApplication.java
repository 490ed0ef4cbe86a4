/*
 * Hosts the React Native runtime and configures the SdManager singleton when the process starts.
 * The host registers the single SdPackage and loads the JS bundle path that CodePushUtils reports.
 * onCreate hands SdManager the context, logo and debug flag.
 */
package com.raltanor;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.sd.SdManager;
import com.sd.bridge.SdPackage;
import com.sd.update.codepush.CodePushUtils;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(new SdPackage());
        }

        // A hot bundle stored by the update, else the bundle in the assets.
        @Override
        protected String getJSBundleFile() {
            return CodePushUtils.getJSBundleFile();
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read from the installed app's debuggable bit, so a debug build turns on both debug mode
        // and logging, and a release build turns both off.
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        SdManager.getInstance().setContext(this);
        SdManager.getInstance().setLogo(R.mipmap.ic_launcher);
        SdManager.getInstance().setDebug(debug);
        SdManager.getInstance().setLogFlag(debug);
    }
}
