package com.raltanor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSBundleLoader;
import com.sd.update.UpdateHelper;
import com.sd.update.UpdateIntentService;
import com.sd.update.UpdateManager;
import com.sd.update.codepush.CodePushUtils;
import com.sd.update.listener.OnRestartListener;
import com.sd.utils.AppUtils;
import com.sd.utils.LogUtil;

import java.lang.reflect.Field;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {
    private boolean mIsKillApp = false;
    private UpdateHelper mUpdateHelper;
    /**
     * The update manager can call these methods off the UI thread, so the dialog is posted through
     * runOnUiThread before it is shown.
     */
    private OnRestartListener mOnRestartListener = new OnRestartListener() {
        @Override
        public void onReloadJsBundle(final String description) {
            LogUtil.log("----------restart bundle--------------");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showReloadDialog(description);
                }
            });
        }

        @Override
        public void onReplaceFinish() {
            // Set when the bundle replacement is done, so that onDestroy ends the whole process.
            mIsKillApp = true;
        }
    };

    @Override
    protected String getMainComponentName() {
        return "raltanor";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash is shown before super.onCreate so that it covers the window while React
        // starts.
        SplashScreen.show(this);
        super.onCreate(savedInstanceState);
        //检测更新
        mUpdateHelper = new UpdateHelper(this);
        checkUpdate();
        UpdateManager.getInstance().addRestartListener(mOnRestartListener);
        UpdateManager.getInstance().addUpdateListener(mUpdateHelper.getUpdateListener());
        JPushInterface.init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // UpdateManager is a shared instance. Clearing its listeners here keeps it from holding
        // this activity after the activity is destroyed.
        UpdateManager.getInstance().clearRestartListener();
        UpdateManager.getInstance().clearUpdateListener();
        super.onDestroy();
        // The process is killed only after super.onDestroy has run its teardown.
        if (mIsKillApp) {
            AppUtils.killApplication();
        }
    }

    private void showReloadDialog(String description) {
        String initTips = "刷新一下页面吧！";
        // A null or empty description shows only the tip. Otherwise the description comes first,
        // then a blank line, then the tip.
        if (TextUtils.isEmpty(description)) {
            description = initTips;
        } else {
            description = description + "\r\n\r\n" + initTips;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so the button is the only way to close it, and that
        // always starts the reload.
        builder.setCancelable(false)
                .setTitle("温馨提示")
                .setMessage(description)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reloadBundle();
                    }
                });
        builder.create().show();
    }


    /**
     * 检测更新
     */
    private void checkUpdate() {
        // The check is skipped while the update service is already running.
        if (!UpdateIntentService.isActive) {
            mUpdateHelper.checkUpdate();
        }
    }

    private void reloadBundle() {
        // Any failure here is only printed, and the current bundle keeps running.
        try {
            ReactApplication reactApplication = (ReactApplication) getApplication();
            ReactInstanceManager reactInstanceManager = reactApplication.getReactNativeHost().getReactInstanceManager();
            // The loader must be swapped before the context is recreated, so that the new context
            // loads the new bundle.
            setJSBundle(reactInstanceManager, CodePushUtils.getJSBundleFile());
            reactInstanceManager.recreateReactContextInBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setJSBundle(ReactInstanceManager instanceManager, String latestJSBundleFile) throws IllegalAccessException {
        try {
            JSBundleLoader latestJSBundleLoader;
            // The prefix match ignores case. Anything without the prefix is treated as a file
            // path. A null path fails and is rethrown as IllegalAccessException.
            if (latestJSBundleFile.toLowerCase().startsWith("assets://")) {
                latestJSBundleLoader = JSBundleLoader.createAssetLoader(this, latestJSBundleFile, false);
            } else {
                latestJSBundleLoader = JSBundleLoader.createFileLoader(latestJSBundleFile);
            }

            // This writes the private mBundleLoader field by reflection. Any failure here becomes
            // IllegalAccessException.
            Field bundleLoaderField = instanceManager.getClass().getDeclaredField("mBundleLoader");
            bundleLoaderField.setAccessible(true);
            bundleLoaderField.set(instanceManager, latestJSBundleLoader);
        } catch (Exception e) {
            throw new IllegalAccessException("Could not setJSBundle");
        }
    }

}
