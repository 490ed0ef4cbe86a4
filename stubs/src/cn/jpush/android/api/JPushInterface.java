// Stand-in for the JPush push SDK (a push service, not served): records what the app told it.
package cn.jpush.android.api;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JPushInterface {
    /** What the app told the SDK, in order: "init", "onResume", "onPause". */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    public static void init(Context context) {
        calls.add("init");
    }

    public static void onResume(Context context) {
        calls.add("onResume");
    }

    public static void onPause(Context context) {
        calls.add("onPause");
    }
}
