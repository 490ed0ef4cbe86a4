/*
 * Sets up the JD shopping login inside EbusinessAct on a shared login layout. initiliza binds the
 * views, shows the header, renames the account and password labels and the button, restyles and
 * then hides the city row, pre-checks the agreement box and shows the show-password checkbox.
 * isNull checks the account, the password and the agreement box in that order. toNext only checks
 * the network, then sends the raw credentials with the JD bizType, signType, searchType and
 * callback to UIhelper, which opens CommPgrAty. The class registers no click listener, and toNext
 * does not call isNull, so validation happens only if the caller runs isNull first.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import branevel.com.lmzx_android_sdk_v10.BaseUrl;
import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.bean.IntentData;
import branevel.com.lmzx_android_sdk_v10.commom.SearchPage.CommPgrAty;
import branevel.com.lmzx_android_sdk_v10.commom.UIhelper;
import branevel.com.lmzx_android_sdk_v10.ui.EbusinessAct;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;
import branevel.com.lmzx_android_sdk_v10.util.NetworkUtil;
import branevel.com.lmzx_android_sdk_v10.util.SharedpreferenceUtils;
import branevel.com.lmzx_android_sdk_v10.util.StringUtils;

public class EbusinessJDController implements BaseController {

    public View header;
    public EditText etName, etPwd, etCode,etCardNo,etcustomerpwd;
    public TextView etCity, tvName, tvPwd, tvCity, tvFindPwd,tvAgreement,tvLinCode;
    public ImageView ivArrow,iv_img,ivimg2;
    public LinearLayout llPwd,llAgreed,linCode;
    public RelativeLayout llCity,llCardno,llCardNotice;
    public CheckBox cbAgreement,cbIsSHow;
    public Button btnLogin;
    public Context mContext;
    public String searchType;
    public String callback;

    /**
     * Unlike CreditBillController, no LoginBean is needed, because the labels and hints are fixed
     * JD text.
     */
    public EbusinessJDController(Context context,String searchType, String callback) {
        this.mContext = context;
        this.searchType=searchType;
        this.callback=callback;
    }

    /**
     * Every lookup casts mContext, so the context must be an EbusinessAct. All views must be bound
     * before the listeners and text below touch them.
     */
    public void initiliza() {
        llCity = ((EbusinessAct) mContext).findViewById(R.id.ll_base_city);
        llPwd = ((EbusinessAct) mContext).findViewById(R.id.ll_base_pwd);
        tvName = ((EbusinessAct) mContext).findViewById(R.id.tv_base_name);
        tvPwd = ((EbusinessAct) mContext).findViewById(R.id.tv_base_pwd);
        tvCity = ((EbusinessAct) mContext).findViewById(R.id.tv_base_city);
        cbAgreement = ((EbusinessAct) mContext).findViewById(R.id.cb_base_agreement);
        tvAgreement = ((EbusinessAct) mContext).findViewById(R.id.tv_base_agreement);
        ivArrow = ((EbusinessAct)mContext).findViewById(R.id.iv_right_icon);
        etcustomerpwd=((EbusinessAct) mContext).findViewById(R.id.etcustomerpwd);
        linCode=((EbusinessAct) mContext).findViewById(R.id.commCode);
        tvLinCode=((EbusinessAct) mContext).findViewById(R.id.tvLinCode);
        etCode=((EbusinessAct) mContext).findViewById(R.id.commVerify);
        etCity = ((EbusinessAct) mContext).findViewById(R.id.et_base_city);
        etName = ((EbusinessAct)mContext).findViewById(R.id.et_base_name);
        etPwd = ((EbusinessAct)mContext).findViewById(R.id.et_base_pwd);
        tvFindPwd = ((EbusinessAct)mContext).findViewById(R.id.tv_common_find_pwd);
        btnLogin = ((EbusinessAct)mContext).findViewById(R.id.btn_login);
        header=((EbusinessAct)mContext).findViewById(R.id.vw_head);
        etCardNo=((EbusinessAct) mContext).findViewById(R.id.etcardno);
        llCardno=((EbusinessAct) mContext).findViewById(R.id.llCardno);
        llCardNotice=((EbusinessAct)mContext).findViewById(R.id.llCardNotice);
        llAgreed=((EbusinessAct)mContext).findViewById(R.id.llAgreed);
        iv_img=((EbusinessAct)mContext).findViewById(R.id.iv_img);
        ivimg2=((EbusinessAct)mContext).findViewById(R.id.ivimg2);
        cbIsSHow=((EbusinessAct)mContext).findViewById(R.id.cbIsSHow);
        // The shared layout's header is shown here.
        header.setVisibility(View.VISIBLE);

        ColorUtils.setTextColor(mContext, new View[]{tvAgreement});

        // A stored agreement name is wrapped in 《》; with no stored name the default label is used.
        String agreeText = SharedpreferenceUtils.getAgreeText(mContext);
        if (!StringUtils.isEmpty(agreeText)) {
            tvAgreement.setText("《" + agreeText + "》");
        } else {
            tvAgreement.setText("《授权协议》");
        }
        ColorUtils.setButtonColor(mContext,new View[]{btnLogin});

        cbIsSHow.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // After the input type changes, the cursor goes to the trimmed length, which never
                // passes the end of the text.
                etPwd.setSelection(etPwd.getText().toString().trim().length());
            }
        });

        // None of this city row styling shows while the row is hidden below; it only shows if
        // llCity is made visible again.
        llCity.setBackgroundColor(
                mContext.getResources().getColor(R.color.common_page_back));
        etCity.setVisibility(View.GONE);
        ivArrow.setVisibility(View.GONE);
        tvCity.setText("目前仅支持京东数据查询");
        tvCity.setTextSize(13);
        // The same pixel size is used as negative top, right and bottom padding with zero left: a
        // 12 px dimension gives (0, -12, -12, -12).
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.picture_pull_to_refresh_last_update_time_text_size);

        llCity.setPadding(0,-padding,-padding,-padding);

        tvCity.setTextColor(
                mContext.getResources().getColor(R.color.regist_notice_text));

        llCity.setVisibility(View.GONE);

        // Labels, hints and button text of the shared layout are replaced with JD wording here.
        tvName.setText("京东账号");
        tvPwd.setText("京东密码");

        etName.setHint("邮箱/账号/手机号");
        etPwd.setHint("密码");
        btnLogin.setText("查询");

        // The box starts checked, so the agreement step of isNull passes unless the user unchecks
        // it.
        cbAgreement.setChecked(true);
        showEye();

    }

    /**
     * Makes the show-password checkbox visible; its listener is already set in initiliza.
     */
    private  void  showEye(){
        cbIsSHow.setVisibility(View.VISIBLE);
    }

    /**
     * True means all three checks pass; the account is checked before the password, then the
     * agreement box, and only the first failure shows a toast.
     */
    public boolean isNull() {
        if (StringUtils.isEmpty(etName.getText().toString())) {
            Toast.makeText(mContext, "京东账号不为空", Toast.LENGTH_SHORT).show();
        } else if(StringUtils.isEmpty(etPwd.getText().toString())) {
            Toast.makeText(mContext, "京东密码不为空", Toast.LENGTH_SHORT).show();
        } else if(!cbAgreement.isChecked()){
            Toast.makeText(mContext, "请先阅读协议", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * The "ebusi" key is passed to UIhelper.toAgreement, whereas the Didi controller passes an
     * empty key.
     */
    public void toAgreement() {
        UIhelper.getInstance().toAgreement(mContext, "ebusi");

    }

    public void toNext() {
        // The only check inside toNext; the fields are not checked again here, so empty input
        // reaches the map unless isNull ran first.
        if (NetworkUtil.isNetworkAvailable(mContext.getApplicationContext())) {
            Map<String, String> map = new HashMap<String, String>();
            IntentData intentData = new IntentData();

            // The account and password are sent untrimmed, unlike the Didi controller.
            map.put("username", etName.getText().toString());
            map.put("password", etPwd.getText().toString());
            map.put("bizType", BaseUrl.JD);
            map.put("title", "京东查询");
            map.put("cookie", "");
            map.put("loginType", "normal");
            map.put("signType", "115");
            map.put("searchType", searchType);
            map.put("callback", callback);
            intentData.setMap(map);

            UIhelper.getInstance().toCommPgrDlg(mContext, CommPgrAty.class, intentData);

        } else {
            Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

}
