// Stand-in for the Moxie SDK (outside code, not served): a sign-in service. start keeps the activity and
// MxParam it got and reports back, through the MoxieCallBack, the results that the caller (a test or the
// start) handed it beforehand with handResults, in order, as the sign-in screen would on the main thread.
package com.moxie.client.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.moxie.client.exception.MoxieException;
import com.moxie.client.model.MxParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoxieSDK {
    private static final MoxieSDK INSTANCE = new MoxieSDK();
    private static Application application;

    private final List<Object> handed = new ArrayList<>();
    private Activity activity;
    private MxParam mxParam;

    public static void init(Application app) {
        application = app;
    }

    public static MoxieSDK getInstance() {
        return INSTANCE;
    }

    public static Application getApplication() {
        return application;
    }

    /** Results the next start reports: each a MoxieCallBackData (callback) or a MoxieException (onError). */
    public void handResults(Object... results) {
        handed.addAll(Arrays.asList(results));
    }

    public void start(Activity activity, MxParam mxParam, final MoxieCallBack callBack) {
        this.activity = activity;
        this.mxParam = mxParam;
        final List<Object> results = new ArrayList<>(handed);
        handed.clear();
        final MoxieContext context = new MoxieContext(activity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Object result : results) {
                    if (result instanceof MoxieException) {
                        callBack.onError(context, (MoxieException) result);
                    } else {
                        callBack.callback(context, (MoxieCallBackData) result);
                    }
                }
            }
        });
    }

    public Activity getActivity() {
        return activity;
    }

    public MxParam getMxParam() {
        return mxParam;
    }
}
