// Stand-in for React Native (a host program whose JS runtime needs native libraries this JVM cannot load):
// builds the instance manager from the application's packages and its bundle.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.JSBundleLoader;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            String bundleFile = getJSBundleFile();
            JSBundleLoader loader;
            if (bundleFile == null) {
                loader = JSBundleLoader.createAssetLoader(mApplication, "assets://" + getBundleAssetName(), true);
            } else if (bundleFile.startsWith("assets://")) {
                loader = JSBundleLoader.createAssetLoader(mApplication, bundleFile, true);
            } else {
                loader = JSBundleLoader.createFileLoader(bundleFile);
            }
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages(), loader);
        }
        return mReactInstanceManager;
    }

    /** A bundle file to load instead of the one in the assets, or null. */
    protected String getJSBundleFile() {
        return null;
    }

    protected String getBundleAssetName() {
        return "index.android.bundle";
    }

    protected abstract List<ReactPackage> getPackages();
}
