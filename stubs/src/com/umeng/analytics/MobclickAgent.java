// Stand-in for the Umeng analytics SDK (outside code, not served): records what it was told, for the start
// to print.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<String> TOLD = new ArrayList<>();

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        TOLD.add("onEvent " + eventId + " " + map);
    }

    public static void reportError(Context context, String error) {
        TOLD.add("reportError " + error);
    }

    /** What the agent was told, in order. */
    public static List<String> told() {
        return TOLD;
    }
}
