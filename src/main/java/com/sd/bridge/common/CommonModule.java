/*
 * Exposes app and device details to JavaScript through methods that settle a promise, under the
 * name CommonModule. Channel and package data are read through shared helpers and packed into
 * WritableMaps by two private builders. getNativeAll combines them by nesting the package map
 * under a "package" key. When data is missing, the promise is rejected with an error code that
 * also serves as the message. The module also passes image URLs to an ImageHelper that is created
 * on first use and kept for the module's life.
 */
package com.sd.bridge.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.sd.update.codepush.CodePushSharedUtil;
import com.sd.utils.AppUtils;
import com.sd.utils.SharedUtil;

@ReactModule(name = "CommonModule")
public class CommonModule extends ReactContextBaseJavaModule {

  private static final String ERROR_CODE_CHANNEL = "error_code_channel";
  private static final String ERROR_CODE_PACKAGE_INFO = "error_code_package_info";
  private static final String ERROR_CODE_PHONE = "error_code_phone";
  private ReactApplicationContext mReactContext;
  private ImageHelper mImageHelper;

  public CommonModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mReactContext = reactContext;
  }

  @Override
  public String getName() {
    return "CommonModule";
  }

  @ReactMethod
  public void getNativeChannel(Promise promise) {
    // The channel is read through SharedUtil, unlike getNativeAll, which asks AppUtils with the
    // context; a null or empty channel both reject.
    String channel = SharedUtil.readChannel();
    if (TextUtils.isEmpty(channel)) {
      promise.reject(ERROR_CODE_CHANNEL, ERROR_CODE_CHANNEL);
    } else {
      promise.resolve(getChannelMap(channel));
    }
  }

  private WritableMap getChannelMap(String channel) {
    WritableMap map = Arguments.createMap();
    map.putString("channel", channel);
    return map;
  }

  @ReactMethod
  public void getNativePackageInfo(Promise promise) {
    PackageInfo packageInfo = AppUtils.getPackageInfo();
    if (packageInfo == null) {
      promise.reject(ERROR_CODE_PACKAGE_INFO, ERROR_CODE_PACKAGE_INFO);
    } else {
      promise.resolve(getPackageMap(packageInfo));
    }
  }

  private WritableMap getPackageMap(PackageInfo packageInfo) {
    WritableMap map = Arguments.createMap();
    map.putString("packageName", packageInfo.packageName);
    // versionCode is an int, so it is turned into a string to match the other string values sent
    // to JavaScript.
    map.putString("versionCode", "" + packageInfo.versionCode);
    map.putString("versionName", packageInfo.versionName);
    String hotVersion = CodePushSharedUtil.readCurrentCodePushVersionCode();
    String storedAppVersionCode = CodePushSharedUtil.readCurrentAppVersionCode();
    String currentCode = "" + packageInfo.versionCode;
    // The stored hot version counts only while the stored app version code equals the installed
    // one. With versionCode 12 and stored "12", a hot version of "3" stays "3" and an empty one
    // becomes "0". With stored "11" or null, equals fails and the result is "0" whatever was
    // stored.
    if (currentCode.equals(storedAppVersionCode)) {// 降级为0
      if (TextUtils.isEmpty(hotVersion)) {
        hotVersion = "0";
      }
    } else {
      hotVersion = "0";
    }
    map.putString("hotVersion", hotVersion);
    return map;
  }

  @ReactMethod
  public void getNativeAll(Promise promise) {
    String channel = AppUtils.getChannel(mReactContext);
    PackageInfo packageInfo = AppUtils.getPackageInfo();
    // Channel is checked first, so when both the channel and the package info are missing, the
    // rejection carries the channel code.
    if (TextUtils.isEmpty(channel)) {
      promise.reject(ERROR_CODE_CHANNEL, ERROR_CODE_CHANNEL);
    } else if (packageInfo == null) {
      promise.reject(ERROR_CODE_PACKAGE_INFO, ERROR_CODE_PACKAGE_INFO);
    } else {
      WritableMap map = getChannelMap(channel);
      map.putMap("package", getPackageMap(packageInfo));
      promise.resolve(map);
    }
  }

  @ReactMethod
  public void getPhoneInfo(Promise promise) {
    try {
      WritableMap map = Arguments.createMap();
      map.putString("androidVersionName", Build.VERSION.RELEASE);
      map.putString("androidVersionSDK", "" + Build.VERSION.SDK_INT);
      map.putString("model", Build.MODEL);
      map.putString("brand", Build.BRAND);
      // setPrivateInfo catches its own exceptions, so a failure there only leaves keys out and the
      // promise still resolves; this catch covers building the basic Build fields.
      setPrivateInfo(map);
      promise.resolve(map);
    } catch (Exception e) {
      e.printStackTrace();
      promise.reject(ERROR_CODE_PHONE, ERROR_CODE_PHONE);
    }
  }

  private void setPrivateInfo(WritableMap map) {
    try {
      TelephonyManager tm =  (TelephonyManager) mReactContext.getSystemService(Context.TELEPHONY_SERVICE);
      WifiManager wifi =  (WifiManager)mReactContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      // Keys are put one at a time, so if a later call throws, for example a SecurityException
      // when a phone permission is missing, the keys already added stay in the map; a null manager
      // just skips its keys.
      if (tm != null) {
        map.putString("deviceId", tm.getDeviceId());
        map.putString("phoneNumber", tm.getLine1Number());
      }
      if (wifi != null) {
        map.putString("macAddress", wifi.getConnectionInfo().getMacAddress());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @ReactMethod
  public void cacheImage(String imgUrl) {
    // The helper is created on the first call and then reused by every later call on this module
    // instance.
    if (mImageHelper == null) {
      mImageHelper = new ImageHelper(mReactContext);
    }
    mImageHelper.cacheImage(imgUrl);
  }

}
