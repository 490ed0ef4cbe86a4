/*
 * Collects the operator login form and, once every field passes its check, opens the common
 * progress screen with a request map. The map is built from the fields, the launch extras and the
 * controller's contact list. The controller is built and initialised before the button listener is
 * attached, so the click handler can always read its searchType, callback and contactInfos.
 * Contacts returned from the add and edit screens reach the controller through onActivityResult,
 * so the list sent at login reflects every change made before the button is pressed.
 */
package branevel.com.lmzx_android_sdk_v10.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import branevel.com.lmzx_android_sdk_v10.BaseUrl;
import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.bean.ContactInfo;
import branevel.com.lmzx_android_sdk_v10.bean.IntentData;
import branevel.com.lmzx_android_sdk_v10.commom.SearchPage.CommPgrAty;
import branevel.com.lmzx_android_sdk_v10.commom.UIhelper;
import branevel.com.lmzx_android_sdk_v10.controller.OperatorCreditAnalysisController;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;
import branevel.com.lmzx_android_sdk_v10.util.NetworkUtil;
import branevel.com.lmzx_android_sdk_v10.util.SharedpreferenceUtils;
import branevel.com.lmzx_android_sdk_v10.util.StringUtils;
import branevel.com.lmzx_android_sdk_v10.util.VerifyUtils;

/**
 * The operator (mobile carrier) credit form. The controller keeps the emergency contacts; this
 * screen hands it the AddContactActivity results (request 1 adds, 2 edits the contact at "Index")
 * and does the login, which the controller leaves to it.
 */
public class OperatorCreditAnalysisActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate before the login button gets its listener, so onClick never sees it unset.
     */
    public OperatorCreditAnalysisController controller;
    private EditText etName, etIDcard, etPhone, etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lmzx_activity_operator);
        TextView title = findViewById(R.id.lmzx_core_title);
        title.setText("运营商");
        ColorUtils.setBanner(this, findViewById(R.id.lmzx_core_banner), title);
        controller = new OperatorCreditAnalysisController(this, getIntent().getStringExtra("searchType"),
                getIntent().getStringExtra("callback"));
        controller.initiliza();
        etName = findViewById(R.id.etOperatorName);
        etIDcard = findViewById(R.id.etIDcard);
        etPhone = findViewById(R.id.etPhone);
        etPwd = findViewById(R.id.etOperatorPwd);
        // The number the host preset (initOperatorPreNo), locked unless it may be changed.
        etPhone.setText(SharedpreferenceUtils.getOperatorPreNo(this));
        // isOperatorPreNoEditable defaults to true, so with no saved preset the field starts empty
        // and stays editable.
        etPhone.setEnabled(SharedpreferenceUtils.isOperatorPreNoEditable(this));
        findViewById(R.id.btnOperatorLoginTest).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the contact list unchanged and skips reading the
        // returned data.
        if (resultCode != RESULT_OK) {
            return;
        }
        ContactInfo info = (ContactInfo) data.getSerializableExtra("ContactInfo");
        // Request codes other than 1 and 2 read the contact but do nothing with it.
        if (requestCode == 1) {
            controller.addContact(info);
        } else if (requestCode == 2) {
            // Index defaults to 0 when missing, so an edit result without it replaces the first
            // contact.
            controller.modifyContact(info, data.getIntExtra("Index", 0));
        }
    }

    /**
     * The login button: checks name, ID card, phone and service password, in that order (only
     * the first failure is toasted), then sends the query with the emergency contacts present
     * (a JSON array of name, phone, relation and ID).
     */
    @Override
    public void onClick(View v) {
        // All four fields are trimmed, so a name of only spaces counts as empty and fails the
        // first check.
        String name = etName.getText().toString().trim();
        String idCard = etIDcard.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(this, "姓名不为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(idCard)) {
            Toast.makeText(this, "身份证号不为空", Toast.LENGTH_SHORT).show();
        } else if (!VerifyUtils.checkCellPhone(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(pwd)) {
            Toast.makeText(this, "服务密码不为空", Toast.LENGTH_SHORT).show();
        } else if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> map = new HashMap<String, String>();
            // username carries the phone number, while the person's name goes under name.
            map.put("username", phone);
            map.put("password", pwd);
            map.put("name", name);
            map.put("idCard", idCard);
            map.put("bizType", BaseUrl.MOBILE);
            map.put("title", "运营商");
            map.put("searchType", controller.searchType);
            map.put("callback", controller.callback);
            map.put("loginType", "normal");
            map.put("cookie", "");
            // Gson writes the contact list as a JSON array, so an empty list is sent as [].
            map.put("contacts", new Gson().toJson(controller.contactInfos));
            IntentData intentData = new IntentData();
            intentData.setMap(map);
            // The map travels inside IntentData to CommPgrAty, which the UIhelper singleton starts
            // from this activity.
            UIhelper.getInstance().toCommPgrDlg(this, CommPgrAty.class, intentData);
        }
    }
}
