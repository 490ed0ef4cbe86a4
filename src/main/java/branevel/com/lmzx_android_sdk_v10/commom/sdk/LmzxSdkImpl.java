/*
 * Gives the host one shared object for setting up and starting queries. Each set-up and styling
 * call writes one value through SharedpreferenceUtils, and the screens read those values when they
 * open: CommPgrAty, for example, reads env, apiKey, uid, callBackUrl and the showResult flag.
 * registEvent holds the DataCallBack that the progress screen uses to get signs and report states.
 * start turns an accredit type into a form screen and launches it with the host's searchType and
 * callback. Set-up has to be stored before start is called, because the screens read it as they
 * open.
 */
package branevel.com.lmzx_android_sdk_v10.commom.sdk;

import android.content.Context;
import android.content.Intent;

import branevel.com.lmzx_android_sdk_v10.ui.BaseMomoAndLinkedInactivity;
import branevel.com.lmzx_android_sdk_v10.ui.CreditBillSearchActivity;
import branevel.com.lmzx_android_sdk_v10.ui.DidiActivity;
import branevel.com.lmzx_android_sdk_v10.ui.EbusinessAct;
import branevel.com.lmzx_android_sdk_v10.ui.ExpelledActivity;
import branevel.com.lmzx_android_sdk_v10.ui.LoseCreditActivity;
import branevel.com.lmzx_android_sdk_v10.ui.OperatorCreditAnalysisActivity;
import branevel.com.lmzx_android_sdk_v10.ui.XieChengActivity;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;
import branevel.com.lmzx_android_sdk_v10.util.SharedpreferenceUtils;
import branevel.com.lmzx_android_sdk_v10.util.callback.DataCallBack;

public class LmzxSdkImpl implements LmzxSDK {
    /** The accredit types start knows, one per form screen (Maimai and LinkedIn share one). */
    public static final int CREDIT_BILL = 1;
    /**
     * These are ints chosen by the host, separate from the bizType strings in BaseUrl. MAIMAI and
     * LINKEDIN open the same screen and are told apart by the "tag" extra.
     */
    public static final int OPERATOR = 2;
    public static final int JD = 3;
    public static final int EDUCATION = 4;
    public static final int LOST_CREDIT = 5;
    public static final int MAIMAI = 6;
    public static final int LINKEDIN = 7;
    public static final int DIDI = 8;
    public static final int XIECHENG = 9;

    /**
     * Created on first use; because getInstance is synchronized, concurrent first calls still
     * share one instance.
     */
    private static LmzxSdkImpl instance;
    /**
     * Null until registEvent and again after unRegistEvet. It has to be set before a progress
     * screen opens, since CommPgrAty calls signData and messageData on it.
     */
    private DataCallBack dataCallBack;

    public static synchronized LmzxSdkImpl getInstance() {
        if (instance == null) {
            instance = new LmzxSdkImpl();
        }
        return instance;
    }

    @Override
    public void setEnv(Context context, String serviceUrl) {
        // Stored as given and used later as the URL of every query and status POST.
        SharedpreferenceUtils.saveEnv(context, serviceUrl);
    }

    @Override
    public void init(Context context, String apiKey, String uid, String callBackUrl) {
        // These three values are added to every query's signed fields.
        SharedpreferenceUtils.saveInit(context, apiKey, uid, callBackUrl);
    }

    @Override
    public void setAgreeText(Context context, String agreeText) {
        SharedpreferenceUtils.saveAgreeText(context, agreeText);
    }

    @Override
    public void showResult(Context context, boolean showResult) {
        SharedpreferenceUtils.saveShowResult(context, showResult);
    }

    public void setBannerColor(Context context, int color) {
        // Each colour is saved under its ColorUtils key; the screens apply the banner ones through
        // ColorUtils.setBanner.
        SharedpreferenceUtils.saveColor(context, ColorUtils.BANNER, color);
    }

    public void setBannerTextColor(Context context, int color) {
        SharedpreferenceUtils.saveColor(context, ColorUtils.BANNER_TEXT, color);
    }

    public void setButtonStyle(Context context, int color) {
        SharedpreferenceUtils.saveColor(context, ColorUtils.BUTTON, color);
    }

    public void setTextStyle(Context context, int color) {
        SharedpreferenceUtils.saveColor(context, ColorUtils.TEXT, color);
    }

    /** The host's signer and listener while a query can run; unRegistEvet drops it. */
    public void registEvent(DataCallBack dataCallBack) {
        // Only one callback is held at a time; a new registration replaces the previous one.
        this.dataCallBack = dataCallBack;
    }

    public void unRegistEvet() {
        dataCallBack = null;
    }

    public DataCallBack getDataCallBack() {
        return dataCallBack;
    }

    /** The number the operator form starts with; editable says whether the user may change it. */
    public void initOperatorPreNo(Context context, String phoneNumber, boolean editable) {
        SharedpreferenceUtils.saveOperatorPreNo(context, phoneNumber, editable);
    }

    /** The liveness check's settings, as strings. */
    public void setHTJCParas(Context context, String isRandomable, String actions, String selectActionsNum,
                             String singleActionDectTime, String isWaterable, String openSound) {
        SharedpreferenceUtils.saveHTJCParas(context, isRandomable, actions, selectActionsNum, singleActionDectTime,
                isWaterable, openSound);
    }

    /**
     * Opens the form screen of the accredit type; a type it doesn't know opens nothing.
     */
    public void start(Context context, int accreditType, String searchType, String callback) {
        Intent intent;
        // Only the nine constants open a screen. For any other value, such as 0 or 10, the default
        // case returns before startActivity is called.
        switch (accreditType) {
            case CREDIT_BILL:
                intent = new Intent(context, CreditBillSearchActivity.class);
                break;
            case OPERATOR:
                intent = new Intent(context, OperatorCreditAnalysisActivity.class);
                break;
            case JD:
                intent = new Intent(context, EbusinessAct.class);
                break;
            case EDUCATION:
                intent = new Intent(context, ExpelledActivity.class);
                break;
            case LOST_CREDIT:
                intent = new Intent(context, LoseCreditActivity.class);
                break;
            case MAIMAI:
            case LINKEDIN:
                intent = new Intent(context, BaseMomoAndLinkedInactivity.class);
                // Type 6 sends "maimai" and type 7 sends "linkedin"; the screen treats any tag
                // other than "maimai" as LinkedIn.
                intent.putExtra("tag", accreditType == MAIMAI ? "maimai" : "linkedin");
                break;
            case DIDI:
                intent = new Intent(context, DidiActivity.class);
                break;
            case XIECHENG:
                intent = new Intent(context, XieChengActivity.class);
                break;
            default:
                return;
        }
        // Both strings are passed unchanged to whichever form opens, and they are null if the host
        // passed null.
        intent.putExtra("searchType", searchType);
        intent.putExtra("callback", callback);
        context.startActivity(intent);
    }
}
