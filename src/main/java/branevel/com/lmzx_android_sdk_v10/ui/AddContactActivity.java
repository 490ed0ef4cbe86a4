/*
 * Shows a form for one contact, opened for a result. onCreate prefills the four fields when an
 * existing contact is passed. The save button's onClick validates the input, builds a new
 * ContactInfo from the trimmed text and returns it with RESULT_OK, which closes the screen.
 */
package branevel.com.lmzx_android_sdk_v10.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.bean.ContactInfo;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;
import branevel.com.lmzx_android_sdk_v10.util.StringUtils;
import branevel.com.lmzx_android_sdk_v10.util.VerifyUtils;

/**
 * Adds or edits one emergency contact of the operator form. An edit comes with the extras
 * "ContactInfo" (shown in the fields) and "Index"; the result carries the contact back under
 * "ContactInfo", with the same "Index".
 */
public class AddContactActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Only name, phone and relation are checked on save; the ID field may be left blank.
     */
    private EditText etName, etPhone, etRelation, etID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lmzx_activity_add_contact);
        TextView title = findViewById(R.id.lmzx_core_title);
        title.setText("紧急联系人");
        ColorUtils.setBanner(this, findViewById(R.id.lmzx_core_banner), title);
        etName = findViewById(R.id.lmzx_contact_name);
        etPhone = findViewById(R.id.lmzx_contact_phone);
        etRelation = findViewById(R.id.lmzx_contact_relation);
        etID = findViewById(R.id.lmzx_contact_id);
        findViewById(R.id.lmzx_contact_save).setOnClickListener(this);

        // With no "ContactInfo" extra the screen acts as an add, and all fields start empty.
        ContactInfo info = (ContactInfo) getIntent().getSerializableExtra("ContactInfo");
        if (info != null) {
            etName.setText(info.getName());
            etPhone.setText(info.getPhone());
            etRelation.setText(info.getRelation());
            etID.setText(info.getID());
        }
    }

    @Override
    public void onClick(View v) {
        // The checks run in a fixed order and stop at the first failure, so only one toast shows.
        // For example, an empty name and a bad phone give only the name toast.
        if (StringUtils.isEmpty(etName.getText().toString().trim())) {
            Toast.makeText(this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
        } else if (!VerifyUtils.checkCellPhone(etPhone.getText().toString().trim())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(etRelation.getText().toString().trim())) {
            Toast.makeText(this, "请输入与本人关系", Toast.LENGTH_SHORT).show();
        } else {
            // The returned object is built fresh from the trimmed field values, not from the
            // contact that was passed in.
            ContactInfo info = new ContactInfo();
            info.setName(etName.getText().toString().trim());
            info.setPhone(etPhone.getText().toString().trim());
            info.setRelation(etRelation.getText().toString().trim());
            info.setID(etID.getText().toString().trim());
            Intent data = new Intent();
            data.putExtra("ContactInfo", info);
            // This is -1 when the screen was opened without an "Index", as happens for an add.
            data.putExtra("Index", getIntent().getIntExtra("Index", -1));
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
