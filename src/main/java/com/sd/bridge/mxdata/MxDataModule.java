/*
 * Bridges the Moxie data-import SDK to JavaScript as native module MxDataManager. initMxSdk
 * initializes the SDK with the application. startToAccredit builds an MxParam from the JS map plus
 * fixed UI text, saves the promise and starts the SDK on the UI thread with a callback. Callback
 * codes and SDK errors are mapped to messages and passed to sendEvent, which resolves or rejects
 * the saved promise and then clears it. Unlike LmDataModule, the promise is an instance field,
 * settled only from this module.
 */
package com.sd.bridge.mxdata;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.moxie.client.exception.MoxieException;
import com.moxie.client.manager.MoxieCallBack;
import com.moxie.client.manager.MoxieCallBackData;
import com.moxie.client.manager.MoxieContext;
import com.moxie.client.manager.MoxieSDK;
import com.moxie.client.model.MxParam;
import com.moxie.client.model.TitleParams;

@ReactModule(name = "MxDataManager")
public class MxDataModule extends ReactContextBaseJavaModule {
	private static final String TAG = "MxDataManager";
	/**
	 * Holds the promise of the latest startToAccredit call; a new call replaces it.
	 */
	private Promise mPromise;
	private final String ERROR_CODE_EXCEPTION = "MxError";

	public MxDataModule(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	public String getName() {
		return "MxDataManager";
	}

	@ReactMethod
	public void initMxSdk() {
		Activity currentActivity = getCurrentActivity();
		if (currentActivity != null) {
			MoxieSDK.init(currentActivity.getApplication());
		}
	}

	@ReactMethod
	public void startToAccredit(ReadableMap readableMap, Promise promise) {
		// The key is read from "mApiKey", not "apiKey" as in LmDataModule.
		final String apiKey = readableMap.getString("mApiKey");
		String userId = readableMap.getString("userId");
		// '#' is prepended, so 'FF6600' from JS becomes '#FF6600'.
		String mainColor = "#" + readableMap.getString("mainColor");
		String textColor = "#" + readableMap.getString("textColor");
		String txnType = readableMap.getString("txnType");
		mPromise = promise;

		final  MxParam mxParam = new MxParam();
		//设置导航栏背景色
		mxParam.setThemeColor(mainColor);
		//设置标题栏样式
		TitleParams titleParams = new TitleParams.Builder().titleColor(Color.parseColor(textColor)).immersedEnable(true).leftTextColor(Color.parseColor(textColor)).leftText("关闭").build();
		mxParam.setTitleParams(titleParams);

		mxParam.setUserId(userId);
		mxParam.setApiKey(apiKey);
		mxParam.setTaskType(txnType);
		mxParam.setQuitLoginDone("0");

		//关闭SDK缓存
		mxParam.setCacheDisable("1");

		//加载界面显示文案
		mxParam.setLoadingViewText("验证过程中不\uf967会浪费您任何流量\uf97e\n请稍等片刻");

		//用户协议url
		mxParam.setAgreementUrl("https://api.51datakey.com/h5/agreement.html");
		//用户协议标题
		mxParam.setAgreementEntryText("用户协议");

		// 设置部分参数
		mxParam.setPhone("");
		mxParam.setName("");
		mxParam.setIdcard("");// 身份证

		Activity currentActivity = getCurrentActivity();
		if (currentActivity != null) {
			// React methods run off the main thread, so the SDK start is posted to the UI thread.
			currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MoxieSDK.getInstance().start(currentActivity, mxParam, new MoxieCallBack() {
						@Override
						public boolean callback(MoxieContext context, MoxieCallBackData moxieCallBackData) {

							// A null callback payload is ignored and the promise stays as it is.
							if (moxieCallBackData != null) {

								Log.d("BigdataFragment", "MoxieSDK Callback Data : " + moxieCallBackData.toString());
								/* 导入失败 */
								final int MOXIE_IMPORT_FAIL = 0;
								/* 未开始导入 */
								final int MOXIE_IMPORT_UNSTARTED = -1;
								/* 任务正在采集中 */
								final int MOXIE_IMPORT_PROCESS = 2;
								/* 任务采集成功 */
								final int MOXIE_IMPORT_SUCESS = 1;
								String message;
								// Codes -4, -3, -2, 0 and -1 all reject; only -4 puts the SDK's
								// own message in the text, e.g. "导入失败(" + message + ")".
								switch (moxieCallBackData.getCode()) {
									case -4:
										 message= "导入失败("+moxieCallBackData.getMessage()+")";
										Log.d(TAG, message);
										sendEvent(false, message);
										break;
									case -3:
										message = "导入失败(魔蝎数据服务异常)";
										Log.d(TAG, message);
										sendEvent(false, message);

										break;
									case -2:
										message = "导入失败(平台方服务问题)";
										Log.d(TAG, message);
										sendEvent(false, message);
										break;
									case MOXIE_IMPORT_FAIL:
										message = "导入失败";
										Log.d(TAG, message);
										sendEvent(false, message);
										break;

									case MOXIE_IMPORT_UNSTARTED:
										message = "任务未开始";
										Log.d(TAG, message);
										sendEvent(false, message);
										break;

									// Code 2 only logs, whether or not login is done; the promise
									// is left pending.
									case MOXIE_IMPORT_PROCESS:
										if (moxieCallBackData.isLoginDone()) {// 任务已经登录成功，正在采集中，SDK退出后不会再回调任务状态，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态
											message = "任务已经登录成功，正在采集中，SDK退出后不会再回调任务状态，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态";
											Log.d(TAG, message);
										} else {// 任务正在登录中，SDK退出后不会再回调任务状态，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态
											message ="任务正在登录中，SDK退出后不会再回调任务状态，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态";
											Log.d(TAG, message);
										}
										break;
									// Code 1 resolves, with the task type appended to the message
									// with no separator.
									case MOXIE_IMPORT_SUCESS:
										String taskType = moxieCallBackData.getTaskType();
										message = "任务采集成功，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态"+taskType;
										sendEvent(true, message);
										break;
									// Unlisted codes are ignored without settling the promise.
									default:
										break;
								}

							}

							return false;
						}

						@Override
						public void onError(MoxieContext context, MoxieException exception) {
							// A null exception is ignored; otherwise the promise is rejected with
							// the exception's message, and its code is only logged.
							super.onError(context, exception);
							if (exception != null) {
								Log.d(TAG, "任务失败 , error :  : "+exception.getMessage() +" code : "+ exception.getCode());
								sendEvent(false, exception.getMessage());
							}
						}
					});
				}
			});
		} else {
			// With no activity the SDK is not started and the promise is rejected at once.
			sendEvent(false, "没有可用的页面");
		}
	}

	/**
	 * Resolves with a map holding only "message", or rejects with MxError; the field is nulled
	 * afterwards in both cases.
	 */
	private void sendEvent(boolean isSuccessful, String message) {
		if (isSuccessful) {
			WritableMap params = Arguments.createMap();
			params.putString("message", message);
			mPromise.resolve(params);
		} else {
			mPromise.reject(ERROR_CODE_EXCEPTION, message);
		}
		mPromise = null;
	}
}
