/*
 * Stores SDK settings in one private preferences file. Strings read back as empty when unset, and
 * each typed value has its own default. Strings go through the varargs put helper, which writes
 * all pairs in one editor, while ints and booleans use their own editors. Writes use apply, so
 * they are visible in memory at once and reach disk in the background.
 */
package branevel.com.lmzx_android_sdk_v10.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, kept in its own preferences file.
 */
public class SharedpreferenceUtils {
    /**
     * Every setting shares this file, so each key must be unique across all of them.
     */
    private static final String NAME = "lmzx_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * keyValues alternate key and value, so the count must be even; saveInit passes six strings
     * for three keys.
     */
    private static void put(Context context, String... keyValues) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (int i = 0; i < keyValues.length; i += 2) {
            editor.putString(keyValues[i], keyValues[i + 1]);
        }
        // A single apply stores all pairs together, so saveInit's three values are written as one
        // change.
        editor.apply();
    }

    private static String get(Context context, String key) {
        // Unset keys read as an empty string rather than null.
        return prefs(context).getString(key, "");
    }

    /** The gateway URL queries are posted to. */
    public static void saveEnv(Context context, String env) {
        put(context, "env", env);
    }

    public static String getEnv(Context context) {
        return get(context, "env");
    }

    public static void saveInit(Context context, String apiKey, String uid, String callBackUrl) {
        put(context, "apiKey", apiKey, "uid", uid, "callBackUrl", callBackUrl);
    }

    public static String getApiKey(Context context) {
        return get(context, "apiKey");
    }

    public static String getUid(Context context) {
        return get(context, "uid");
    }

    public static String getCallBackUrl(Context context) {
        return get(context, "callBackUrl");
    }

    public static void saveAgreeText(Context context, String agreeText) {
        put(context, "agreeText", agreeText);
    }

    public static String getAgreeText(Context context) {
        return get(context, "agreeText");
    }

    /** -1 until one is saved. */
    public static int getSearchType(Context context) {
        return prefs(context).getInt("searchType", -1);
    }

    public static void saveSearchType(Context context, int searchType) {
        prefs(context).edit().putInt("searchType", searchType).apply();
    }

    /** The mailbox sub-type (10001 qq, 10002 163, 10003 126, 10004 139, 10005 sina) a credit title is for. */
    public static int getSubType(Context context) {
        // Returns 0 when no sub-type is saved, which matches none of the listed codes.
        return prefs(context).getInt("subType", 0);
    }

    public static String getCreditTitle(Context context) {
        return get(context, "creditTitle");
    }

    public static void saveShowResult(Context context, boolean showResult) {
        prefs(context).edit().putBoolean("showResult", showResult).apply();
    }

    public static boolean isShowResult(Context context) {
        return prefs(context).getBoolean("showResult", false);
    }

    public static void saveColor(Context context, String key, int color) {
        prefs(context).edit().putInt(key, color).apply();
    }

    public static int getColor(Context context, String key, int defaultColor) {
        // The caller supplies the fallback; ColorUtils passes the SDK's resource colour, so an
        // unset key yields that default.
        return prefs(context).getInt(key, defaultColor);
    }

    /** The phone number the operator form starts with, and whether the user may change it. */
    public static void saveOperatorPreNo(Context context, String phone, boolean editable) {
        // Number and flag go in one apply so they are always stored together.
        prefs(context).edit().putString("operatorPreNo", phone).putBoolean("operatorPreNoEditable", editable).apply();
    }

    public static String getOperatorPreNo(Context context) {
        return get(context, "operatorPreNo");
    }

    public static boolean isOperatorPreNoEditable(Context context) {
        return prefs(context).getBoolean("operatorPreNoEditable", true);
    }

    /** The liveness check's settings. */
    public static void saveHTJCParas(Context context, String isRandomable, String actions, String selectActionsNum,
                                     String singleActionDectTime, String isWaterable, String openSound) {
        // All six liveness values are saved as strings in one apply; numbers such as the action
        // count are not parsed here.
        put(context, "htjcRandomable", isRandomable, "htjcActions", actions, "htjcSelectActionsNum", selectActionsNum,
                "htjcSingleActionDectTime", singleActionDectTime, "htjcWaterable", isWaterable, "htjcOpenSound", openSound);
    }
}
