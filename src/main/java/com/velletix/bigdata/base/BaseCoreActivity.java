package com.velletix.bigdata.base;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.velletix.bigdata.utils.LogUtils;

import java.util.Map;

public class BaseCoreActivity extends AppCompatActivity {
    public interface ResultListener {
        void handleResult(int requestCode, int resultCode,
                                          Intent data);
    }

    /**
     * Keyed by requestCode. A result with no registered listener only reaches super.
     */
    private Map<Integer, ResultListener> resultListeners;
    public String simpleName = getClass().getSimpleName();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultListeners != null && resultListeners.get(requestCode) != null) {
            resultListeners.get(requestCode).handleResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are dropped on destroy so they do not outlive the activity.
        if (resultListeners != null && !resultListeners.isEmpty()) {
            resultListeners.clear();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Launch failures, such as no matching activity, are logged instead of reaching the
        // caller.
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
