/*
 * Sets up the credit-card bill screen. It sets the layout and banner first, then works out which
 * mailbox to use and hands it, with the searchType and callback extras, to CreditBillController.
 * The controller's initiliza runs after the layout is set.
 */
package branevel.com.lmzx_android_sdk_v10.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.bean.LoginBean;
import branevel.com.lmzx_android_sdk_v10.controller.CreditBillController;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;
import branevel.com.lmzx_android_sdk_v10.util.SharedpreferenceUtils;

/**
 * The credit-card bill search: logs in to the mailbox named by the extra "loginBean". Without
 * one, the mailbox is the one the stored sub-type code names (10001 qq, 10002 163, 10003 126,
 * 10004 139, 10005 sina), qq by default.
 */
public class CreditBillSearchActivity extends AppCompatActivity {

    public CreditBillController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lmzx_activity_credit_bill);
        TextView title = findViewById(R.id.lmzx_core_title);
        title.setText("信用卡账单");
        ColorUtils.setBanner(this, findViewById(R.id.lmzx_core_banner), title);
        // A "loginBean" extra takes priority; the stored sub-type code is consulted only when the
        // extra is absent.
        LoginBean bean = (LoginBean) getIntent().getSerializableExtra("loginBean");
        if (bean == null) {
            bean = new LoginBean(mailbox(SharedpreferenceUtils.getSubType(this)));
        }
        controller = new CreditBillController(this, bean, getIntent().getStringExtra("searchType"),
                getIntent().getStringExtra("callback"));
        controller.initiliza();
    }

    /**
     * Maps the stored code to a mailbox: 10004 gives "139". 10001 and any code not listed, 0
     * included, fall through to "qq".
     */
    private static String mailbox(int subType) {
        switch (subType) {
            case 10002:
                return "163";
            case 10003:
                return "126";
            case 10004:
                return "139";
            case 10005:
                return "sina";
            default:
                return "qq";
        }
    }
}
