package branevel.com.lmzx_android_sdk_v10.commom.sdk;

import android.content.Context;

/**
 * The SDK's set-up, done once by the host before it starts a query.
 */
public interface LmzxSDK {
    /** The gateway URL queries are posted to. */
    void setEnv(Context context, String serviceUrl);

    void init(Context context, String apiKey, String uid, String callBackUrl);

    /** The agreement's name, shown on the forms as 《name》 and as the agreement screen's title. */
    void setAgreeText(Context context, String agreeText);

    /** Whether the progress screen stays open on the outcome instead of closing. */
    void showResult(Context context, boolean showResult);
}
