package branevel.com.lmzx_android_sdk_v10.commom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import branevel.com.lmzx_android_sdk_v10.bean.IntentData;
import branevel.com.lmzx_android_sdk_v10.bean.LoginBean;
import branevel.com.lmzx_android_sdk_v10.ui.AgreementActivity;

/**
 * Opens the SDK's shared screens from the forms.
 */
public class UIhelper {
    private static UIhelper instance;

    public static synchronized UIhelper getInstance() {
        if (instance == null) {
            instance = new UIhelper();
        }
        return instance;
    }

    /**
     * Opens the progress screen (CommPgrAty) that runs the query held in intentData, in place of
     * the form that sent it: once the query ends, no form stays over the app.
     */
    public void toCommPgrDlg(Context context, Class<?> cls, IntentData intentData) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("intentData", intentData);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Opens the agreement for a form; type names it ("", "ebusi", "operator"...). */
    public void toAgreement(Context context, String type) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /** Opens the credit-card bill's agreement, for the mailbox the form logs in to. */
    public void toCreditBill(Context context, String type, LoginBean bean) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("loginBean", bean);
        context.startActivity(intent);
    }
}
