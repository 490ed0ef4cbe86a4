/*
 * Runs a face liveness check in a separate activity and hands the captured face image to
 * JavaScript as a compressed string. A launch method stores the promise and the compression limit
 * in fields, then starts the activity for a result. The listener registered in the constructor
 * settles that same promise when the result arrives. On success, the image file is loaded into a
 * Bitmap and compressed on an asynchronous task before the promise resolves. Cancel, failure and
 * exceptions reject with the matching codes. Only one launch can be pending at a time, because a
 * new call overwrites the stored promise and limit.
 */
package com.sd.bridge.livebody;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.dormenix.livebodylibrary.DormeNixLivebodyActivity;
import com.dormenix.livebodylibrary.util.FaceDetector;
import com.sd.utils.CameraUtils;
import com.sd.utils.ImageCompressAsyncTask;
import com.sd.utils.ImageUtil;

@ReactModule(name = "LiveBodyManager")
public class LiveBodyModule extends ReactContextBaseJavaModule {

  private final String ERROR_CODE_CANCEL = "error_cancel";
  private final String ERROR_CODE_FAIL = "error_fail";
  private final String ERROR_CODE_CAMERA = "error_camera";
  private final String ERROR_CODE_CANNOT_USE = "error_cannot_use";
  private final String ERROR_CODE_EXCEPTION = "error_exception";
  private final String ERROR_MSG_CAMERA = "相机不可用";
  private final String ERROR_MSG_CANNOT_USE = "人脸识别不可用";
  private final String ERROR_MSG_EXCEPTION = "启动人脸识别异常";

  public final int REQUEST_CODE_LIVE_BODY = 123;

  private Promise mPromise;
  private BaseActivityEventListener mActivityListener;
  /**
   * Kept in a field because compression runs later, in the result listener, after the launch call
   * has already returned.
   */
  private double maxSize;

  public LiveBodyModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mActivityListener = new BaseActivityEventListener() {
      @Override
      public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Only this module's request code is handled; results from other activities pass through
        // the switch untouched.
        switch (requestCode) {
          case REQUEST_CODE_LIVE_BODY:
            if (resultCode == Activity.RESULT_CANCELED) {// 取消
              mPromise.reject(ERROR_CODE_CANCEL, ERROR_CODE_CANCEL);
            } else {
              try {
                // A missing extra reads as 0 and counts as failure; a null data intent throws here
                // and lands in the catch, which rejects with the exception code.
                int detectResultCode = data.getIntExtra("detectResultCode", 0);//结果代码，成功为1
                String imagePath = data.getStringExtra("imagePath");//人脸图片的绝对路径
                if (detectResultCode == 1) {
                  Bitmap bitmap = ImageUtil.imageToBitmap(imagePath);
                  if (bitmap != null) {
                    // The promise stays pending until the compression callback fires, and the
                    // callback clears it after resolving.
                    new ImageCompressAsyncTask(new ImageCompressAsyncTask.ImageCompressCallback() {
                      @Override
                      public void onCompressFinish(String base64String) {
                        WritableMap map = Arguments.createMap();
                        map.putString("image", base64String);
                        mPromise.resolve(map);
                        mPromise = null;// clear reference
                      }
                    }, maxSize).execute(bitmap);
                  } else {
                    // A null bitmap rejects with the same fail code as a failed detection.
                    mPromise.reject(ERROR_CODE_FAIL, ERROR_CODE_FAIL);
                    mPromise = null;// clear reference
                  }
                } else {
                  mPromise.reject(ERROR_CODE_FAIL, ERROR_CODE_FAIL);
                  mPromise = null;// clear reference
                }
              } catch (Exception e) {
                mPromise.reject(ERROR_CODE_EXCEPTION, ERROR_MSG_EXCEPTION);
                mPromise = null;// clear reference
              }
            }
            break;
        }
      }
    };
    // Registered once per module instance; this listener settles the promises from both launch
    // methods.
    reactContext.addActivityEventListener(mActivityListener);
  }

  @Override
  public String getName() {
    return "LiveBodyManager";
  }

  @ReactMethod
  public void launchLiveBody(Promise promise) {
    // Passes 4096 as the default compression limit to the shared launch path.
    this.launchLiveBodyWithCompress(4096, promise);
  }

  @ReactMethod
  public void launchLiveBodyWithCompress(double maxSize, Promise promise) {
    // The limit is stored before the camera check, so even a call that is rejected replaces the
    // limit that a pending launch would use.
    this.maxSize = maxSize;
    if (CameraUtils.isCameraUseable()) {
      try {
          FaceDetector.init(this.getReactApplicationContext());
          Intent intent = new Intent(getCurrentActivity(), DormeNixLivebodyActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent.putExtra("username", "YOUR_USERNAME");
          intent.putExtra("password", "YOUR_PASSWORD");
          // A null current activity throws by this point and is caught below, rejecting with the
          // exception code. The promise is stored only after the start succeeds, so a failed start
          // never leaves it pending.
          getCurrentActivity().startActivityForResult(intent, REQUEST_CODE_LIVE_BODY);
          mPromise = promise;
      } catch (Exception e) {
        e.printStackTrace();
        promise.reject(ERROR_CODE_EXCEPTION, ERROR_MSG_EXCEPTION);
      }
    } else {
      promise.reject(ERROR_CODE_CAMERA, ERROR_MSG_CAMERA);
    }
  }

}
