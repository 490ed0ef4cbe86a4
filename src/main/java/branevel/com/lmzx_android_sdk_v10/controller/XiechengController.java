/*
 * Wires a username and password login form on a XieChengActivity and sends a filled login request
 * onward. On a button press, toNext checks that both fields are non-empty and that a network is
 * available. It then puts the trimmed credentials plus fixed fields (bizType, title, signType,
 * searchType, callback, loginType, sign, cookie) into an IntentData map. UIhelper uses that map to
 * open CommPgrAty. initiliza must run first, since it assigns every view field used later.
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
import branevel.com.lmzx_android_sdk_v10.ui.XieChengActivity;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;
import branevel.com.lmzx_android_sdk_v10.util.EdittextClearCtx;
import branevel.com.lmzx_android_sdk_v10.util.NetworkUtil;
import branevel.com.lmzx_android_sdk_v10.util.SharedpreferenceUtils;
import branevel.com.lmzx_android_sdk_v10.util.StringUtils;

public class XiechengController implements View.OnClickListener,BaseController {

    public EditText etName, etpwd;
    public TextView tvAgreement;
    public Button btnSubmit;
    public ImageView ivImg1, ivImg2;
    public CheckBox cbBox;
    public Context context;
    public String searchType;
    public String callback;

    /**
     * Holds the same object as context; both are set from the constructor argument.
     */
    public Context mContext;//上下文

    public XiechengController(Context context,String searchType,String callback) {
        this.context = context;
        this.searchType=searchType;
        this.callback=callback;
        this.mContext = context;
    }

    /**
     * Returns the same title string that toNext puts under the "title" key.
     */
    public String getTitle() {
        return "携程";
    }

    /**
     * Must be called after the activity's layout is set; mContext must be a XieChengActivity or
     * the casts throw ClassCastException.
     */
    public void initiliza() {
        etName = ((XieChengActivity)mContext).findViewById(R.id.etxiechengname);
        etpwd = ((XieChengActivity)mContext).findViewById(R.id.etxiechengpwd);
        tvAgreement = ((XieChengActivity)mContext).findViewById(R.id.tvXiechengAgree);
        btnSubmit = ((XieChengActivity)mContext).findViewById(R.id.btnXiechengLogin);
        ivImg1 = ((XieChengActivity)mContext).findViewById(R.id.iv_img_xiecheng);
        ivImg2 = ((XieChengActivity)mContext).findViewById(R.id.iv_img_xiecheng2);
        cbBox = ((XieChengActivity)mContext).findViewById(R.id.cbxiecheng);
        tvAgreement.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Each clear icon is paired with its own field through a separate EdittextClearCtx.
        new EdittextClearCtx().clear(ivImg1, etName);
        new EdittextClearCtx().clear(ivImg2, etpwd);
        ColorUtils.setButtonColor(mContext, new View[]{btnSubmit });
        ColorUtils.setTextColor(mContext, new View[]{ tvAgreement });
        // A stored agreement name is shown in book-title brackets, with the default title used
        // when it is empty.
        String agreeText = SharedpreferenceUtils.getAgreeText(mContext);
        if (!StringUtils.isEmpty(agreeText)) {
            tvAgreement.setText("《"+agreeText+"》");
        } else {
            tvAgreement.setText("《授权协议》");
        }
        cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    etpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    etpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Restores the cursor after the input type changes; the trimmed length is never
                // past the end, e.g. "pw " puts it at 2.
                etpwd.setSelection(etpwd.getText().toString().trim().length());

            }
        });
    }

    @Override
    public void onClick(View v) {
        // A view has one id, so at most one of these two independent checks matches.
        if (v.getId() == R.id.tvXiechengAgree) {
            toAgreement();
        }
        if (v.getId() == R.id.btnXiechengLogin) {
            toNext();
        }
    }

    //判断密码和账号不能为空
    public boolean isNull() {
        // Tests the untrimmed text, so an account of only spaces passes here but is sent as an
        // empty string after toNext trims it. The account is checked first, so only one toast
        // shows.
        if (StringUtils.isEmpty(etName.getText().toString())) {
            Toast.makeText(mContext, "账号不为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(etpwd.getText().toString())) {
            Toast.makeText(context, "密码不为空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    public void toAgreement() {
        UIhelper.getInstance().toAgreement(mContext, "");
    }

    //点击立即登录按钮
    public void toNext() {
        if (isNull()) {
            // With no network, a toast is shown and no request is started.
            if (NetworkUtil.isNetworkAvailable(mContext.getApplicationContext())) {
                IntentData intentData=new IntentData();
                Map<String,String> dataMap=new HashMap<>();
                dataMap.put("username",etName.getText().toString().trim());
                dataMap.put("password",etpwd.getText().toString().trim());
                dataMap.put("bizType", BaseUrl.XIECHENG);
                dataMap.put("title","携程");
                // signType is a fixed value, while searchType and callback come from the
                // constructor.
                dataMap.put("signType","241");
                dataMap.put("searchType",searchType);
                dataMap.put("callback",callback);
                dataMap.put("loginType", "normal");
                dataMap.put("sign","");
                dataMap.put("cookie","");
                intentData.setMap(dataMap);
                // The map reaches CommPgrAty through IntentData, and the credentials are passed on
                // only here.
                UIhelper.getInstance().toCommPgrDlg(mContext, CommPgrAty.class, intentData);

            } else {
                Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
