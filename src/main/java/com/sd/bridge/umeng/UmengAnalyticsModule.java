package com.sd.bridge.umeng;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.module.annotations.ReactModule;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

@ReactModule(name = "UmengAnalyticsManager")
public class UmengAnalyticsModule extends ReactContextBaseJavaModule {

    public UmengAnalyticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UmengAnalyticsManager";
    }

    @ReactMethod
    public void onCountEvenet(String evnetKey, ReadableMap map) {
        HashMap<String, String> eventParmers = new HashMap<>();
        ReadableMapKeySetIterator mapKeySetIterator = map.keySetIterator();
        while (mapKeySetIterator.hasNextKey()) {
            String key = mapKeySetIterator.nextKey();
            String eventValue = map.getString(key);
            Log.i("deepcode", "event key is : " + key + " .value is : " + eventValue);
            eventParmers.put(key, eventValue);
        }
        Activity mActivity = getCurrentActivity();
        if (mActivity != null) {
            MobclickAgent.onEvent(mActivity, evnetKey, eventParmers);
            Log.i("deepcode", "send count event : " + evnetKey + " successful !");
        }
    }


    /**
     * 用于错误分析
     */
    @ReactMethod
    public void customErrorAnalytics(String error) {
        Activity mActivity = getCurrentActivity();
        if (mActivity != null) {
            MobclickAgent.reportError(mActivity, error);
            Log.i("deepcode", "send custom error successful !");
        }
    }

}
