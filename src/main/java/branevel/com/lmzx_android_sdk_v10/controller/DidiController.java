/*
 * Drives the Didi login form inside DidiActivity. initiliza binds the views, pairs clear icons
 * with the phone and password fields, colours the button and the agreement label, and wires a
 * checkbox that shows or hides the password. A tap on the login button runs toNext: it checks for
 * a valid cell phone number and a non-empty password, then checks the network, then passes a map
 * with the trimmed credentials, bizType, signType, searchType and callback to UIhelper to open
 * CommPgrAty. A tap on the agreement label calls UIhelper.toAgreement with an empty key. initiliza
 * has to be called first, since the view fields are only set there.
 */
package branevel.com.lmzx_android_sdk_v10.controller;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import branevel.com.lmzx_android_sdk_v10.BaseUrl;
import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.bean.IntentData;
import branevel.com.lmzx_android_sdk_v10.commom.SearchPage.CommPgrAty;
import branevel.com.lmzx_android_sdk_v10.commom.UIhelper;
import branevel.com.lmzx_android_sdk_v10.ui.DidiActivity;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;
import branevel.com.lmzx_android_sdk_v10.util.EdittextClearCtx;
import branevel.com.lmzx_android_sdk_v10.util.NetworkUtil;
import branevel.com.lmzx_android_sdk_v10.util.SharedpreferenceUtils;
import branevel.com.lmzx_android_sdk_v10.util.StringUtils;
import branevel.com.lmzx_android_sdk_v10.util.VerifyUtils;

public class DidiController implements View.OnClickListener, BaseController {

    public EditText etName, etPwd;
    public Button btnLogin;
    public Context mContext;
    public ImageView ivimg1,ivimg2;
    public TextView tvAgree;
    public CheckBox cbBox;
    public String searchType;
    public String callback;

    public DidiController(Context context,String searchType, String callback) {
        this.mContext = context;
        this.searchType=searchType;
        this.callback=callback;
    }



    /**
     * Every lookup casts mContext, so the controller only works when built with a DidiActivity.
     */
    public void initiliza() {
        etName = ((DidiActivity) mContext).findViewById(R.id.etdidiname);
        etPwd = ((DidiActivity) mContext).findViewById(R.id.etdidipwd);
        tvAgree = ((DidiActivity) mContext).findViewById(R.id.tvdidiAgree);
        btnLogin = ((DidiActivity) mContext).findViewById(R.id.btndidiLogin);
        ivimg1 = ((DidiActivity) mContext).findViewById(R.id.iv_img_didi);
        ivimg2 = ((DidiActivity) mContext).findViewById(R.id.iv_img_didi2);
        cbBox=((DidiActivity) mContext).findViewById(R.id.cbdidi);

        new EdittextClearCtx().clear(ivimg1, etName);
        new EdittextClearCtx().clear(ivimg2, etPwd);

        tvAgree.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        // The button and the agreement label are coloured before the label text is set, so the
        // colour holds whichever text is chosen.
        ColorUtils.setButtonColor(mContext,new View[]{btnLogin});
        ColorUtils.setTextColor(mContext, new View[]{tvAgree});

        String agreeText = SharedpreferenceUtils.getAgreeText(mContext);
        if (!StringUtils.isEmpty(agreeText)) {
            tvAgree.setText("《" + agreeText + "》");
        } else {
            tvAgree.setText("《授权协议》");
        }

        cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the cursor at the trimmed text length after the input type changes, so it
                // never passes the end but sits before any trailing spaces.
                etPwd.setSelection(etPwd.getText().toString().trim().length());
            }
        });

    }



    @Override
    public void onClick(View v) {
        // Independent id checks: the login button goes to toNext, and the agreement label goes to
        // toAgreement.
        if (v.getId() == R.id.btndidiLogin) {
            toNext();
        }

        if (v.getId() == R.id.tvdidiAgree) {
            toAgreement();
        }
    }

    /**
     * True means the input is usable: the phone is checked before the password, and only the first
     * failure shows a toast.
     */
    public boolean isNull() {
        // The raw text is checked here, while toNext sends the trimmed text, so surrounding spaces
        // affect this check but are not sent.
        if (!VerifyUtils.checkCellPhone(etName.getText().toString())) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if(StringUtils.isEmpty(etPwd.getText().toString())){
            Toast.makeText(mContext,"请输入密码",Toast.LENGTH_SHORT).show();
        }else{
            return true;
        }
        return false;
    }

    public void toAgreement() {
        UIhelper.getInstance().toAgreement(mContext, "");
    }

    public void toNext() {
        if (isNull()) {
            // The network is checked only after the fields pass, so the user sees field errors
            // first even when offline.
            if (NetworkUtil.isNetworkAvailable(mContext.getApplicationContext())) {
                IntentData intentData=new IntentData();
                Map<String,String>dataMap=new HashMap<String, String>();
                // Both credentials are trimmed before sending, unlike the credit card and JD
                // controllers, which send the raw text.
                dataMap.put("username",etName.getText().toString().trim());
                dataMap.put("password",etPwd.getText().toString().trim());
                dataMap.put("bizType", BaseUrl.DIDI);
                dataMap.put("title","滴滴出行");
                dataMap.put("signType","251");
                dataMap.put("searchType", searchType);
                dataMap.put("callback", callback);
                dataMap.put("loginType", "normal");
                dataMap.put("sign", "");
                dataMap.put("cookie", "");

                intentData.setMap(dataMap);

                UIhelper.getInstance().toCommPgrDlg(mContext, CommPgrAty.class, intentData);
            } else {
                Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
