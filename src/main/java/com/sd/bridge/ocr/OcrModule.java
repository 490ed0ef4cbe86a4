/*
 * Exposes card OCR to React Native as the OcrManager module, with promise-based calls for the
 * front and back of an ID card. Each call starts a fresh engine and rejects at once if startup
 * fails. Otherwise it sets the ID-card engine and opens CustomWOcrActivity with request code 600
 * or 610, keeping the promise under that side. The listener registered in the constructor maps the
 * request code back to its promise and rejects on cancel. On success it compresses the captured
 * bitmap in the background, then resolves with a base64 image and, for the front, name and card
 * number.
 */
package com.sd.bridge.ocr;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.idcard.TFieldID;
import com.idcard.TParam;
import com.idcard.TRECAPI;
import com.idcard.TRECAPIImpl;
import com.idcard.TStatus;
import com.idcard.TengineID;
import com.sd.utils.ImageCompressAsyncTask;
import com.turui.ocr.scanner.CaptureActivity;
import com.turui.ocr.scanner.engine.InfoCollection;

@ReactModule(name = "OcrManager")
public class OcrModule extends ReactContextBaseJavaModule {
    /**
     * Created anew by each launch and handed to the capture screen through the intent, so the
     * field holds the engine of the latest launch.
     */
    private TRECAPI engine;
    private TengineID tengineID;
    private ReactApplicationContext mReactContext;
    /**
     * The OUT pair is used when engine startup times out. The INIT_FAIL pair covers other startup
     * failures and any exception while launching.
     */
    private final String ERROR_CODE_OUT = "error_out";
    private final String ERROR_CODE_INIT_FAIL = "error_init_fail";
    private final String ERROR_CODE_CANCEL = "error_cancel";
    private final String ERROR_CODE_FAIL = "error_fail";
    private final String ERROR_MSG_OUT = "OCR不能用啦";
    private final String ERROR_MSG_INIT_FAIL = "OCR引擎初始化失败";
    private final String ERROR_MSG_FAIL = "扫描失败";
    /**
     * These request codes tell which side a result belongs to; getCurrentPromise maps them back to
     * the stored promise.
     */
    private final int REQUEST_CODE_FRONT = 600;
    private final int REQUEST_CODE_BACK = 610;
    /**
     * mPromise is the promise being settled for the result in progress. The front and back
     * promises are kept apart so each request code finds its own.
     */
    private Promise mPromise;
    private Promise mFrontPromise;
    private Promise mBackPromise;
    /**
     * Stored per launch but read only when a result arrives, so a second launch before the first
     * returns changes the compression limit for both.
     */
    private double maxSize;

    public OcrModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
        // Registered once here. The listener then sees every activity result in this React
        // context, and results with other request codes are ignored.
        reactContext.addActivityEventListener(mActivityListener);
    }

    @Override
    public String getName() {
        return "OcrManager";
    }


    @ReactMethod
    public void launchCardFrontWithCompress(double maxSize, Promise promise) {
        try {
            this.maxSize = maxSize;
            if (initOcrEngine(promise)) {
                setCardType();
                mFrontPromise = promise;
                toOcrActivity(REQUEST_CODE_FRONT);
            }
        } catch (Exception e) {
            // Any exception in the steps above is reported as an init failure, even if the promise
            // was already stored as mFrontPromise.
            promise.reject(ERROR_CODE_INIT_FAIL, ERROR_MSG_INIT_FAIL);
        }
    }

    @ReactMethod
    public void launchCardFront(Promise promise) {
       // 4096 is the default limit handed to the image compression when JavaScript gives none.
       launchCardFrontWithCompress(4096, promise);
    }

    @ReactMethod
    public void launchCardBackWithCompress(double maxSize, Promise promise) {
        try {
            this.maxSize = maxSize;
            if (initOcrEngine(promise)) {
                setCardType();
                mBackPromise = promise;
                toOcrActivity(REQUEST_CODE_BACK);
            }
        } catch (Exception e) {
            promise.reject(ERROR_CODE_INIT_FAIL, ERROR_MSG_INIT_FAIL);
        }
    }

    @ReactMethod
    public void launchCardBack(Promise promise) {
        launchCardBackWithCompress(4096, promise);
    }

    /**
     * Returns null for any request code other than 600 and 610, which makes the listener skip
     * results it did not start.
     */
    private Promise getCurrentPromise(int requestCode) {
        Promise promise = null;
        if (requestCode == REQUEST_CODE_FRONT) {
            promise = mFrontPromise;
        } else if (requestCode == REQUEST_CODE_BACK) {
            promise = mBackPromise;
        }

        return promise;
    }

    /**
     * Rejects the promise itself on timeout or any other non-OK status, so callers only check the
     * return value. On TR_OK the promise is left untouched.
     */
    private boolean initOcrEngine(Promise promise) {
        boolean initResult = false;
        engine = new TRECAPIImpl();
        TStatus tStatus = engine.TR_StartUP(mReactContext, "");
        if (tStatus == TStatus.TR_OK) {
            initResult = true;
        } else if (tStatus == TStatus.TR_TIME_OUT) {
            promise.reject(ERROR_CODE_OUT, ERROR_MSG_OUT);
        } else {
            promise.reject(ERROR_CODE_INIT_FAIL, ERROR_MSG_INIT_FAIL);
        }
        return initResult;
    }

    private void setCardType() {
        // Front and back launches both select TIDCARD2, so the capture screen shows the ID-card
        // prompt; the side is told apart only by request code.
        tengineID = TengineID.TIDCARD2;
        engine.TR_SetSupportEngine(tengineID);
        engine.TR_SetParam(TParam.T_SET_RECMODE, 1);
    }

    private void toOcrActivity(int requestCode) {
        Intent intent = new Intent(getCurrentActivity(), CustomWOcrActivity.class);
        // The engine and ID travel as extras keyed by the simple class names "TRECAPI" and
        // "TengineID". MODE 1 makes CustomWOcrActivity hide its take-picture button.
        intent.putExtra(TRECAPI.class.getSimpleName(), engine);
        intent.putExtra(TengineID.class.getSimpleName(), tengineID);
        intent.putExtra("MODE", 1);
        getCurrentActivity().startActivityForResult(intent, requestCode);
    }

    private BaseActivityEventListener mActivityListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, final int requestCode, int resultCode,
                                     Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);

            mPromise = getCurrentPromise(requestCode);

            if (mPromise != null) {
                // The capture screen's close button finishes without setting a result, which
                // arrives here as RESULT_CANCELED. That rejects with error_cancel as both code and
                // message.
                if (resultCode == Activity.RESULT_CANCELED) {
                    mPromise.reject(ERROR_CODE_CANCEL, ERROR_CODE_CANCEL);
                    mPromise = null;
                } else {
                    try {
                        // Any other result code, including 601 from CustomWOcrActivity, counts as
                        // success. A missing intent or missing extras throws and lands in the
                        // catch below as a scan failure.
                        InfoCollection info = (InfoCollection) data.getExtras().getSerializable("info");
                        final WritableMap map = Arguments.createMap();
                        // Only the front side adds name and ID number; a back-side result resolves
                        // with the image alone.
                        if (requestCode == REQUEST_CODE_FRONT) {
                            String name = info.getFieldString(TFieldID.NAME);
                            String card = info.getFieldString(TFieldID.NUM);
                            map.putString("name", name);
                            map.putString("card", card);
                        }
                        // The callback settles this result's own promise: a later result resets mPromise.
                        final Promise promise = mPromise;
                        ImageCompressAsyncTask.ImageCompressCallback callback = new ImageCompressAsyncTask.ImageCompressCallback() {
                            @Override
                            public void onCompressFinish(String base64String) {
                                map.putString("image", base64String);
                                promise.resolve(map);
                                mPromise = null;
                            }
                        };
                        // Compression runs in the background on CaptureActivity's static bitmap,
                        // using the maxSize of the latest launch. The promise resolves only when
                        // the callback delivers the base64 string.
                        new ImageCompressAsyncTask(callback, maxSize).execute(CaptureActivity.takeBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reports any failure while reading or handing off the result as
                        // error_fail and clears mPromise.
                        mPromise.reject(ERROR_CODE_FAIL, ERROR_MSG_FAIL);
                        mPromise = null;
                    }
                }
            }
        }
    };
}
