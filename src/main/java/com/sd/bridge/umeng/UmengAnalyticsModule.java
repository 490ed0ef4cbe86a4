/*
 * Exposes two React Native methods to JavaScript under the module name UmengAnalyticsManager. One
 * copies a JS string map into a HashMap and logs it with MobclickAgent as a custom event; the
 * other reports an error string. Both need a current Activity and skip the report without error
 * when none is attached.
 */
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
    public void onCountEvenet(String eventKey, ReadableMap map) {
        // Every value is read with getString, so the JS side should pass string values only; keys
        // keep the names JS gave them.
        HashMap<String, String> eventParams = new HashMap<>();
        ReadableMapKeySetIterator mapKeySetIterator = map.keySetIterator();
        while (mapKeySetIterator.hasNextKey()) {
            String key = mapKeySetIterator.nextKey();
            String eventValue = map.getString(key);
            Log.i("deepcode", "event key is : " + key + " .value is : " + eventValue);
            eventParams.put(key, eventValue);
        }
        // The params are built even when there is no Activity, and the event is then dropped
        // without any error.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            MobclickAgent.onEvent(activity, eventKey, eventParams);
            Log.i("deepcode", "send count event : " + eventKey + " successful !");
        }
    }


    /**
     * 用于错误分析
     */
    @ReactMethod
    public void customErrorAnalytics(String error) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            MobclickAgent.reportError(activity, error);
            Log.i("deepcode", "send custom error successful !");
        }
    }

}
