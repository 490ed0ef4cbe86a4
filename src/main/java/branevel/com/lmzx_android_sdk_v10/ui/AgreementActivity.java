/*
 * Shows the agreement for one form. The title is the name saved through setAgreeText, or a default
 * string when that name is empty. The body is a format string filled with the service text chosen
 * by the "type" extra.
 */
package branevel.com.lmzx_android_sdk_v10.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.bean.LoginBean;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;
import branevel.com.lmzx_android_sdk_v10.util.SharedpreferenceUtils;
import branevel.com.lmzx_android_sdk_v10.util.StringUtils;

/**
 * The agreement a form links to (UIhelper.toAgreement / toCreditBill): titled with the name saved
 * by setAgreeText, its text naming the service of the form's "type".
 */
public class AgreementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lmzx_core_agreement);
        String type = getIntent().getStringExtra("type");

        String title = SharedpreferenceUtils.getAgreeText(this);
        // An empty stored name falls back to the bundled default title.
        if (StringUtils.isEmpty(title)) {
            title = getString(R.string.lmzx_core_agreement_default);
        }
        TextView tvTitle = findViewById(R.id.lmzx_core_title);
        tvTitle.setText(title);
        ColorUtils.setBanner(this, findViewById(R.id.lmzx_core_banner), tvTitle);

        String service;
        // Calling equals on the literal means a null type causes no exception; it falls through to
        // the generic text, as "" and any unknown type do.
        if ("ebusi".equals(type)) {
            service = getString(R.string.lmzx_core_service_ebusi);
        } else if ("operator".equals(type)) {
            service = getString(R.string.lmzx_core_service_operator);
        } else if ("creditbill".equals(type)) {
            // The "loginBean" extra is read only for "creditbill". Its mailbox type is formatted
            // into the text, so LoginBean("163") fills in "163".
            LoginBean bean = (LoginBean) getIntent().getSerializableExtra("loginBean");
            service = getString(R.string.lmzx_core_service_creditbill, bean.getType());
        } else {
            service = getString(R.string.lmzx_core_service_other);
        }
        ((TextView) findViewById(R.id.lmzx_core_body)).setText(getString(R.string.lmzx_core_agreement_body, service));
    }
}
