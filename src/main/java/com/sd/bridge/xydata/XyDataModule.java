/*
 * Bridges the VelleTix authorization SDK to React Native as XyDataManager. startToAccredit turns a
 * JS map into StartParams plus a TitleConfig, launches the SDK on the current Activity, and
 * settles the JS promise from the SDK callback: it resolves with the task id on success and
 * rejects with code XyError otherwise. The pending promise lives in mPromise and is cleared once
 * settled, and a second call made before the first settles replaces the stored promise.
 */
package com.sd.bridge.xydata;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.sd.SdManager;
import com.velletix.bigdata.VelleTixSDK;
import com.velletix.bigdata.bean.StartParams;
import com.velletix.bigdata.bean.TitleConfig;
import com.velletix.bigdata.bean.VelletixCallBackData;
import com.velletix.bigdata.callback.XYBDResultCallback;

@ReactModule(name = "XyDataManager")
public class XyDataModule extends ReactContextBaseJavaModule {
    private final String ERROR_CODE_EXCEPTION = "XyError";
    /**
     * Promise of the authorization in progress; it is set in startToAccredit and nulled once
     * resolved or rejected.
     */
    private Promise mPromise;

    public XyDataModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "XyDataManager";
    }


    @ReactMethod
    public void initXySdk() {
        // Initializes the SDK with the application context, and does nothing when no Activity is
        // attached.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            VelleTixSDK.getInstance().init(activity.getApplicationContext());
        }
    }

    @ReactMethod
    public void startToAccredit(ReadableMap map, Promise promise) {
        // Keys are read exactly as JS sends them, including the lowercase memberid, terminalid,
        // realname and idcard.
        String memberId = map.getString("memberid");
        String terminalId = map.getString("terminalid");
        // Colors arrive without the hash sign, so FF6600 becomes #FF6600 before it reaches the
        // TitleConfig setters.
        String mainColor = "#" + map.getString("mainColor");
        String textColor = "#" + map.getString("textColor");
        String txnType = map.getString("txnType");
        String orderNumber = map.getString("orderNumber");
        String realName = map.getString("realname");
        String idCard = map.getString("idcard");
        mPromise = promise;
        StartParams startParams = new StartParams();
        // When SdManager reports a debug build the SDK targets its test environment; otherwise it
        // uses product.
        startParams.setEnvironment(SdManager.getInstance().isDebug() ? "test" : "product");
        startParams.setType(txnType);
        startParams.setmMemberId(memberId);
        startParams.setmTerminaId(terminalId);
        // The order number fills both the user id and the trade number.
        startParams.setUser_id(orderNumber);
        startParams.setTradeNo(orderNumber);
        startParams.setRealname(realName);
        startParams.setIdcard(idCard);
        TitleConfig titleConfig = new TitleConfig();
        titleConfig.setThemecolor(mainColor); // 主题颜色
        titleConfig.setResultPageBackColor(mainColor); // 结果页背景色
        titleConfig.setTitleColor(textColor); // 标题文字色
        titleConfig.setAnimViewColor(textColor);// 动画颜色
        titleConfig.setLoginSuccessQuit("NO");
        titleConfig.setErrorBackType("finish");
        startParams.setTitleConfig(titleConfig);
        // A non-success code and a callback error both reject the promise with XyError and a fixed
        // message.
        startSdk(getCurrentActivity(), startParams, new XYBDResultCallback() {
            @Override
            public void onCallBack(VelletixCallBackData velletixCallBackData) {
                if (velletixCallBackData.getCode() == VelletixCallBackData.CODE_SUCCESS) {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("taskId", velletixCallBackData.getTaskId());
                    writableMap.putString("message", "授权成功");
                    mPromise.resolve(writableMap);
                    mPromise = null;
                } else {
                    sendEvent(false, "授权异常");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                sendEvent(false, "callBack出现了一些异常");
            }
        });
    }

    /**
     * Settles mPromise and then clears it: true resolves with a map holding the message, false
     * rejects with ERROR_CODE_EXCEPTION.
     */
    private void sendEvent(boolean isSuccess, String message) {
        if (isSuccess) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("message", message);
            mPromise.resolve(writableMap);
        } else {
            mPromise.reject(ERROR_CODE_EXCEPTION, message);
        }
        mPromise = null;
    }

    private void startSdk(Activity activity, StartParams startParams, XYBDResultCallback resultCallback) {
        VelleTixSDK.getInstance().start(activity, startParams, resultCallback);
    }

}
