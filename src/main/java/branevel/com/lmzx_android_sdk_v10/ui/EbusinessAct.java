/*
 * Builds the JD login screen. It sets the layout and banner, creates EbusinessJDController from
 * the searchType and callback extras and runs its initiliza. It then pairs clear icons with the
 * two input fields and routes the login and agreement clicks back to the controller.
 */
package branevel.com.lmzx_android_sdk_v10.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.controller.EbusinessJDController;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;
import branevel.com.lmzx_android_sdk_v10.util.EdittextClearCtx;

/**
 * The JD login screen on the shared base form. The controller sets no listeners, so the screen
 * wires them: login checks the form (isNull) before the controller sends it.
 */
public class EbusinessAct extends AppCompatActivity implements View.OnClickListener {

    public EbusinessJDController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lmzx_activity_base_login);
        TextView title = findViewById(R.id.lmzx_core_title);
        title.setText("京东查询");
        ColorUtils.setBanner(this, findViewById(R.id.lmzx_core_banner), title);
        controller = new EbusinessJDController(this, getIntent().getStringExtra("searchType"),
                getIntent().getStringExtra("callback"));
        // This runs after setContentView, as BaseController requires, and before the lines below
        // that use the controller's views.
        controller.initiliza();
        // Each helper pairs one icon with one field: iv_img with the name field, and ivimg2 with
        // the password field.
        new EdittextClearCtx().clear(controller.iv_img, controller.etName);
        new EdittextClearCtx().clear(controller.ivimg2, controller.etPwd);
        controller.btnLogin.setOnClickListener(this);
        controller.tvAgreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id. Login calls toNext only when isNull returns true, so a
        // failed check shows its toast and sends nothing.
        if (v.getId() == R.id.btn_login) {
            if (controller.isNull()) {
                controller.toNext();
            }
        } else if (v.getId() == R.id.tv_base_agreement) {
            controller.toAgreement();
        }
    }
}
