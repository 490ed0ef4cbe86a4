package branevel.com.lmzx_android_sdk_v10.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import branevel.com.lmzx_android_sdk_v10.R;

/**
 * Applies the colours the host set through LmzxSdkImpl (banner, button, text); the SDK's own
 * colours until it does.
 */
public class ColorUtils {
    public static final String BANNER = "bannerColor";
    public static final String BANNER_TEXT = "bannerTextColor";
    public static final String BUTTON = "buttonColor";
    public static final String TEXT = "textColor";

    private static int color(Context context, String key, int defaultRes) {
        return SharedpreferenceUtils.getColor(context, key, context.getResources().getColor(defaultRes));
    }

    public static void setButtonColor(Context context, View[] views) {
        for (View view : views) {
            view.setBackgroundColor(color(context, BUTTON, R.color.lmzx_core_main));
        }
    }

    public static void setTextColor(Context context, View[] views) {
        for (View view : views) {
            ((TextView) view).setTextColor(color(context, TEXT, R.color.lmzx_core_main));
        }
    }

    /** A bordered text view draws its frame in its text colour. */
    public static void setBorderText(Context context, View[] views) {
        setTextColor(context, views);
    }

    public static void setBanner(Context context, View banner, TextView title) {
        banner.setBackgroundColor(color(context, BANNER, R.color.lmzx_core_main));
        title.setTextColor(color(context, BANNER_TEXT, android.R.color.white));
    }
}
