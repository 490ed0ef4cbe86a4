/*
 * Exposes the Lmzx SDK to JavaScript as native module LmDataManager. initLmSdk configures the SDK
 * singleton with environment, key, user and callback address, and setLiveBodyParmers passes
 * liveness-check settings. startToAccredit saves the JS promise in a static field and launches
 * LmDataActivity with styling extras. The field is static so the activity, which has no reference
 * to this module, can settle it through getPromise and clearPromise; a new startToAccredit
 * replaces any promise stored before.
 */
package com.sd.bridge.lmdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

import branevel.com.lmzx_android_sdk_v10.commom.sdk.LmzxSDK;
import branevel.com.lmzx_android_sdk_v10.commom.sdk.LmzxSdkImpl;
import branevel.com.lmzx_android_sdk_v10.util.SharedpreferenceUtils;

@ReactModule(name = "LmDataManager")
public class LmDataModule extends ReactContextBaseJavaModule {
	private static Promise mPromise;

	public LmDataModule(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	public String getName() {
		return "LmDataManager";
	}

	public static Promise getPromise() {
		return mPromise;
	}

	/**
	 * Called by LmDataActivity after each resolve or reject.
	 */
	public static void clearPromise() {
		mPromise = null;
	}

	@ReactMethod
	public void initLmSdk(ReadableMap readableMap) {
		String serviceUrl = readableMap.getString("serviceUrl");
		String apiKey = readableMap.getString("apiKey");
		String callBackAddr = readableMap.getString("callBackAddr");
		String userId = readableMap.getString("userId");

		// With no attached activity nothing is configured; the SDK calls use the application
		// context, not the activity.
		Activity currentActivity = getCurrentActivity();
		if (currentActivity != null) {
			Context applicationContext = currentActivity.getApplication().getApplicationContext();

			LmzxSDK lmSdk = LmzxSdkImpl.getInstance();
			lmSdk.setEnv(applicationContext, serviceUrl);
			lmSdk.init(applicationContext, apiKey, userId, callBackAddr);
			lmSdk.setAgreeText(applicationContext, "授权协议");
			// LmDataActivity.onCreate reads this value back and passes it to toSearchPage as the
			// search type.
			SharedpreferenceUtils.saveSearchType(applicationContext, 1);
			lmSdk.showResult(applicationContext, false);
		}
	}

	@ReactMethod
	public void startToAccredit(ReadableMap readableMap, Promise promise) {
		// JS sends hex digits without '#', e.g. 'FF6600' becomes '#FF6600' for Color.parseColor in
		// the activity.
		String mainColor = "#" + readableMap.getString("mainColor");
		String textColor = "#" + readableMap.getString("textColor");
		int accreditType = readableMap.getInt("accreditType");
		String phoneNumber = readableMap.getString("phoneNumber");

		// Saved before the activity check so both branches can settle it; the else branch rejects
		// and clears it at once.
		mPromise = promise;
		Activity currentActivity = getCurrentActivity();
		if (currentActivity != null) {
			Intent intent = new Intent(getCurrentActivity(), LmDataActivity.class);
			intent.putExtra("mainColor", mainColor);
			intent.putExtra("textColor", textColor);
			intent.putExtra("accreditType", accreditType);
			intent.putExtra("phoneNumber", phoneNumber);
			currentActivity.startActivity(intent);
		} else {
			mPromise.reject("LmError", "没有可用的页面");
			mPromise = null;
		}
	}

	@ReactMethod
	public void setLiveBodyParmers(ReadableMap readableMap) {
		// isRandomable is read as a boolean but handed on as the string "true" or "false"; the
		// other settings are passed as received strings.
		boolean isRandomable =  readableMap.getBoolean("isRandomable");
		String actions = readableMap.getString("actions");
        String selectActionsNum = readableMap.getString("selectActionsNum");
        String singleActionDectTime = readableMap.getString("singleActionDectTime");
        String isWaterable = readableMap.getString("isWaterable");
        String openSound = readableMap.getString("openSound");

		LmzxSdkImpl.getInstance().setHTJCParas(getReactApplicationContext(),//context
                isRandomable ? "true" : "false",//是否需要随机检测
                actions,
                selectActionsNum,//检测个数
                singleActionDectTime,//检测时间
                isWaterable,//是否盖水印
                openSound);//是否开启语音
	}
}
