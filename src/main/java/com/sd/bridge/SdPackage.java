/*
 * Registers this library's native modules with React Native. Each createNativeModules call builds
 * seven new module instances, each bound to the given context. The package supplies no custom
 * views.
 */
package com.sd.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.sd.bridge.common.CommonModule;
import com.sd.bridge.livebody.LiveBodyModule;
import com.sd.bridge.lmdata.LmDataModule;
import com.sd.bridge.mxdata.MxDataModule;
import com.sd.bridge.ocr.OcrModule;
import com.sd.bridge.umeng.UmengAnalyticsModule;
import com.sd.bridge.xydata.XyDataModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SdPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // List order is registration order; JavaScript reaches each module by the name its getName
    // returns.
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new CommonModule(reactContext));
    modules.add(new LiveBodyModule(reactContext));
    modules.add(new OcrModule(reactContext));
    modules.add(new XyDataModule(reactContext));
    modules.add(new LmDataModule(reactContext));
    modules.add(new MxDataModule(reactContext));
    modules.add(new UmengAnalyticsModule(reactContext));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // An empty list, rather than null, tells React Native that this package adds no native views.
    return Collections.emptyList();
  }
}
