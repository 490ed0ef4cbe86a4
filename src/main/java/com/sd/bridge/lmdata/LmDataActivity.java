/*
 * Runs the Lmzx authorization flow for the React Native bridge. onCreate reads the colors,
 * accreditType and phone number that LmDataModule put in the Intent, styles the SDK screens,
 * registers this activity as the SDK's DataCallBack and opens the search page. The SDK then calls
 * signData, which posts the unsigned string to a server and hands the signature back through
 * ObservableManager, and messageData, whose result code decides whether the JS promise is settled.
 * sendResponseToJs settles the promise held statically by LmDataModule and clears it, and finish
 * follows each such call.
 */
package com.sd.bridge.lmdata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.livedetect.utils.FileUtils;
import com.sd.SdManager;
import com.sd.okhttp.OkCallback;
import com.sd.okhttp.OkHttpManager;

import java.util.HashMap;

import branevel.com.lmzx_android_sdk_v10.bean.MessageEvent;
import branevel.com.lmzx_android_sdk_v10.bean.SignEvent;
import branevel.com.lmzx_android_sdk_v10.commom.sdk.LmzxSdkImpl;
import branevel.com.lmzx_android_sdk_v10.util.SharedpreferenceUtils;
import branevel.com.lmzx_android_sdk_v10.util.callback.DataCallBack;
import branevel.com.lmzx_android_sdk_v10.util.callback.ObservableManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LmDataActivity extends AppCompatActivity implements DataCallBack {
    /**
     * The base address is picked once, when the class is initialised, from SdManager's debug flag,
     * so changing the flag later has no effect here.
     */
    private static final String SIGN_URL = (SdManager.getInstance().isDebug() ? "http://dev.lender.example/" : "https://api.lender.example/") + "api/app/limuSha1str";
	/**
	 * Error code given to every reject sent to JS from this activity.
	 */
	private final String ERROR_CODE_EXCEPTION = "LmError";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取 LmDataModule 传递过来的参数
		String mainColor = getIntent().getStringExtra("mainColor");
		String textColor = getIntent().getStringExtra("textColor");
		int accreditType = getIntent().getIntExtra("accreditType", 0);
		String phoneNumber = getIntent().getStringExtra("phoneNumber");

		// 设置授权界面 RN Style
		LmzxSdkImpl.getInstance().setBannerColor(LmDataActivity.this, Color.parseColor(mainColor));
		LmzxSdkImpl.getInstance().setButtonStyle(LmDataActivity.this, Color.parseColor(mainColor));
		LmzxSdkImpl.getInstance().setTextStyle(LmDataActivity.this, Color.parseColor(textColor));
		LmzxSdkImpl.getInstance().setBannerTextColor(LmDataActivity.this, Color.parseColor(textColor));

		// Registered before start so SDK callbacks reach signData and messageData; onDestroy
		// unregisters it.
		LmzxSdkImpl.getInstance().registEvent(LmDataActivity.this);

		// initLmSdk stores 1 here; any negative stored value is clamped to 0, so -1 is passed on
		// as "0".
		int searchType = SharedpreferenceUtils.getSearchType(this);
		if (searchType < 0){
			searchType = 0;
		}
		toSearchPage(LmDataActivity.this, String.valueOf(searchType), "", accreditType, phoneNumber);
	}
	
    /**
     * 进入查询页面 开始查询
     * @param searchType 查询选择需要的服务
     * @param accreditType 授权类型，为 2 时先设置运营商预置手机号
     */
    public static void toSearchPage(Context context,String searchType,String callback, int accreditType, String phoneNumber){
        // Only type 2 presets the operator number; for other types phoneNumber is not used.
        if(accreditType == 2) {
            LmzxSdkImpl.getInstance().initOperatorPreNo(context, phoneNumber, true);
        }

        LmzxSdkImpl.getInstance().start(context, accreditType, searchType,callback);
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LmzxSdkImpl.getInstance().unRegistEvet();
	}
	
	@Override
	protected void onRestart() {
		// Coming back to this activity after it was stopped counts as the user closing the flow,
		// so the promise is rejected before finishing.
		super.onRestart();
		sendResponseToJs(false, "用户手动关闭页面");
		finish();
	}

	@Override
	public void signData(SignEvent signEvent) {
		HashMap<String, String> limuParams = new HashMap<>();
		limuParams.put("limuStr", signEvent.getSignStr());

		Log.i("LmDataManager", "no sign : " + signEvent.getSignStr());
		// onError only logs, so nothing is passed back to the SDK or to JS on a network failure.
		OkHttpManager.getInstance().post(SIGN_URL, limuParams, new OkCallback() {
			@Override
			public void onError(Exception e) {
				Log.i("LmDataManager", e.toString());
			}

			@Override
			public void onSuccess(String data) {
				Log.i("LmDataManager", "sign : " + data);
				try {
					JSONObject jsonRes = new JSONObject(data);
					// Expects a JSON body with a "string" field; a missing field or bad JSON
					// throws JSONException, which is caught below and only printed.
					String sign = jsonRes.getString("string");

					HashMap<String, Object> hashMap = new HashMap<>();
					hashMap.put("sign", sign);
					// The signature returns to the SDK under the key "sign".
					ObservableManager.getInstance().doLogic("sign", hashMap);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void messageData(MessageEvent messageEvent) {
		// Codes are compared as strings: "3" and "0" resolve, "1" and "2" only log, and any other
		// code rejects.
		switch (messageEvent.getCode()) {
			case "3":
				// Scale 1 passes the bitmap at its decoded size; its byte count is only logged.
				Bitmap bitmap = FileUtils.getBitmapByBytesAndScale(messageEvent.getPic(), 1);
				Log.i("LmDataManager", "LmDataActivity 3 requestData 处理成功 ,图片长度：" + bitmap.getByteCount() );
				sendResponseToJs(true, "活体检测成功");
				finish();
				break;
			// Codes "2" and "1" leave the activity open and the promise pending.
			case "2":
				Log.i("LmDataManager", "登录成功 : 可以获取token值,记录提交请求,或者忽略掉" + messageEvent.toString());
				break;
			case "1":
				Log.i("LmDataManager", "等待中 : 可以获取token值,记录提交请求,或者忽略掉" + messageEvent.toString());
				break;
			case "0":
				Log.i("LmDataManager", "当前授权成功的类型为 : " + messageEvent.getFunction());
				sendResponseToJs(true, "授权成功");
				finish();
				break;
			// The rejection message carries the event's toString so JS can see the failing code.
			default:
				Log.i("LmDataManager", "查询失败" + messageEvent.toString());
				sendResponseToJs(false, "查询失败" + messageEvent.toString());
				finish();
				break;
		}
	}

	/**
	 * Resolves with a map holding only "message", or rejects with LmError; the stored promise is
	 * cleared afterwards in both cases.
	 */
	private void sendResponseToJs(boolean isSuccessful, String message) {
		if (isSuccessful) {
			WritableMap params = Arguments.createMap();
			params.putString("message", message);
			LmDataModule.getPromise().resolve(params);
		} else {
			LmDataModule.getPromise().reject(ERROR_CODE_EXCEPTION, message);
		}
		LmDataModule.clearPromise();
	}
}
