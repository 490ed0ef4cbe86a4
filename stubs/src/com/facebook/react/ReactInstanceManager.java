// Stand-in for React Native (a host program whose JS runtime needs native libraries this JVM cannot load):
// creates the React context with each package's native modules, loads the bundle through its
// loader, follows the host activity, and plays the JS side by calling a module's @ReactMethod.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    private final Context mApplicationContext;
    private final List<ReactPackage> mPackages;
    private JSBundleLoader mBundleLoader;
    private ReactApplicationContext mCurrentReactContext;
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    private String mLoadedBundle;
    private Activity mCurrentActivity;

    ReactInstanceManager(Context applicationContext, List<ReactPackage> packages, JSBundleLoader bundleLoader) {
        mApplicationContext = applicationContext;
        mPackages = packages;
        mBundleLoader = bundleLoader;
    }

    /**
     * Unlike React Native, which builds the context on a background thread, this stub creates the
     * modules and loads the bundle at once on the calling thread.
     */
    public void createReactContextInBackground() {
        if (mCurrentReactContext == null) {
            recreateReactContextInBackground();
        }
    }

    /** A new context, new modules, and the bundle loaded through the current loader. */
    public void recreateReactContextInBackground() {
        ReactApplicationContext context = new ReactApplicationContext(mApplicationContext);
        mModules.clear();
        for (ReactPackage reactPackage : mPackages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                mModules.put(module.getName(), module);
            }
        }
        try {
            // Loading here only records the bundle's source string, and no script is run.
            mLoadedBundle = mBundleLoader.loadScript();
        } catch (Exception e) {
            throw new RuntimeException("Could not load the JS bundle", e);
        }
        mCurrentReactContext = context;
        if (mCurrentActivity != null) {
            context.onHostResume(mCurrentActivity);
        }
    }

    public ReactApplicationContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    /** The source of the bundle that was last loaded. */
    public String getLoadedBundle() {
        return mLoadedBundle;
    }

    public NativeModule getNativeModule(String name) {
        return mModules.get(name);
    }

    public Map<String, NativeModule> getNativeModules() {
        return mModules;
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    public void onHostDestroy(Activity activity) {
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
            if (mCurrentReactContext != null) {
                mCurrentReactContext.onHostDestroy();
            }
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * The JS side's call of a module method: a Map argument becomes a ReadableMap, and a Promise
     * is appended when the method takes one. Answers that promise, or null.
     */
    public PromiseImpl callNative(String moduleName, String methodName, Object... jsArgs) throws Exception {
        NativeModule module = mModules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module " + moduleName);
        }
        // This stub invokes module methods by reflection in place of React Native's JS bridge. The
        // first public @ReactMethod whose name and argument count fit is called, with a Promise
        // added at the end when its last parameter takes one.
        for (Method method : module.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            boolean withPromise = types.length > 0 && types[types.length - 1] == Promise.class;
            if (!method.getName().equals(methodName) || !method.isAnnotationPresent(ReactMethod.class)
                    || types.length != jsArgs.length + (withPromise ? 1 : 0)) {
                continue;
            }
            Object[] args = new Object[types.length];
            for (int i = 0; i < jsArgs.length; i++) {
                Object arg = jsArgs[i];
                if (arg instanceof Map && types[i] == ReadableMap.class) {
                    arg = JavaOnlyMap.from((Map<?, ?>) arg);
                } else if (arg instanceof Number && (types[i] == double.class || types[i] == Double.class)) {
                    arg = ((Number) arg).doubleValue();
                } else if (arg instanceof Number && (types[i] == int.class || types[i] == Integer.class)) {
                    arg = ((Number) arg).intValue();
                }
                args[i] = arg;
            }
            PromiseImpl promise = withPromise ? new PromiseImpl() : null;
            if (withPromise) {
                args[jsArgs.length] = promise;
            }
            method.invoke(module, args);
            return promise;
        }
        throw new IllegalArgumentException("No @ReactMethod " + moduleName + "." + methodName + " for " + jsArgs.length + " arguments");
    }
}
