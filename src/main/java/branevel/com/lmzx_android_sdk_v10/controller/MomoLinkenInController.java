/*
 * Drives a shared login screen, hosted by BaseMomoAndLinkedInactivity, for two services chosen by
 * the tag given to the constructor. initiliza binds the fields and sets their hints, colours and
 * the agreement label. It clears the password whenever the account field's focus changes and lets
 * a checkbox show or mask the password. onClick validates with isNull before calling toNext.
 * toNext builds a request whose title, bizType and signType come from loadTitle, getType and
 * getSignType, all keyed on the same tag, and hands it to CommPgrAty through UIhelper.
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
import branevel.com.lmzx_android_sdk_v10.ui.BaseMomoAndLinkedInactivity;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;
import branevel.com.lmzx_android_sdk_v10.util.EdittextClearCtx;
import branevel.com.lmzx_android_sdk_v10.util.SharedpreferenceUtils;
import branevel.com.lmzx_android_sdk_v10.util.StringUtils;

public class MomoLinkenInController implements View.OnClickListener,BaseController {

    public Context mContext;
    public EditText etnameAcc;
    public EditText etpwd;
    public Button btnSearch;
    public CheckBox cbEye;
    public TextView tvAgree;
    public Button btnmomo;
    public TextView tvmmAgree;
    public ImageView img;
    public ImageView IMAGE;


    /**
     * Package-private; it is loaded from stored settings in the constructor and replaced by a
     * default in toNext when empty.
     */
    String rootUrl = null;

    public String tag;
    public String callBack;
    public String searchType;



    public MomoLinkenInController(Context context,String tag,String searchType, String callback) {
        this.mContext = context;
        this.searchType = searchType;
        this.callBack = callback;
        this.tag = tag;
        rootUrl = SharedpreferenceUtils.getEnv(context);

    }

    /**
     * The tag "maimai" gives one title, and any other non-empty tag gives the other. An empty tag
     * gives "". The match is case-sensitive, so "MaiMai" takes the second branch. getType and
     * getSignType split on the same test, so the three fields always agree.
     */
    public String loadTitle(String tag) {
        String title = "";
        if (!StringUtils.isEmpty(tag)) {
            if (tag.equals("maimai")) {
                title = "脉脉";
            } else {
                title = "领英";
            }
        }
        return title;
    }


    /**
     * This is the only path that validates. toNext itself does not call isNull, so a direct call
     * sends whatever the fields hold.
     */
    @Override
    public void onClick(View v) {
        // 查询
        if (v.getId() == R.id.btnmomo) {
            if (isNull()) {
                toNext();
            }
        }

        // 协议
        if (v.getId() == R.id.tvmmAgree) {
            toAgreement();
        }

    }


    @Override
    public void initiliza() {
        etnameAcc = ((BaseMomoAndLinkedInactivity) mContext).findViewById(R.id.etmomoacc);
        etpwd = ((BaseMomoAndLinkedInactivity) mContext).findViewById(R.id.etmomopwd);
        // btnSearch and btnmomo are looked up by the same id, R.id.btnmomo. The listener attached
        // to btnSearch therefore fires for the id that onClick checks. tvAgree and tvmmAgree
        // likewise share one id.
        btnSearch = ((BaseMomoAndLinkedInactivity) mContext).findViewById(R.id.btnmomo);

        cbEye = ((BaseMomoAndLinkedInactivity) mContext).findViewById(R.id.cbmomo);

        tvAgree = ((BaseMomoAndLinkedInactivity) mContext).findViewById(R.id.tvmmAgree);
        btnmomo = ((BaseMomoAndLinkedInactivity) mContext).findViewById(R.id.btnmomo);
        tvmmAgree = ((BaseMomoAndLinkedInactivity) mContext).findViewById(R.id.tvmmAgree);
        img = ((BaseMomoAndLinkedInactivity) mContext).findViewById(R.id.iv_img);
        IMAGE = ((BaseMomoAndLinkedInactivity) mContext).findViewById(R.id.IMAGE);

        etnameAcc.setHint("手机号/邮箱");
        etpwd.setHint("请输入密码");

        etnameAcc.setHintTextColor(mContext.getResources().getColor(R.color.regist_notice_text));
        etpwd.setHintTextColor(mContext.getResources().getColor(R.color.regist_notice_text));

        // This default is overwritten below by the stored-name check, which also applies the
        // default when no name is stored.
        tvmmAgree.setText("《授权协议》");
        tvmmAgree.setOnClickListener(this);

        // The callback runs on both gaining and losing focus, so moving into or out of the account
        // field erases the password.
        etnameAcc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etpwd.setText(null);
            }
        });

        new EdittextClearCtx().clear(img,etnameAcc);
        new EdittextClearCtx().clear(IMAGE,etpwd);

        ColorUtils.setButtonColor(mContext, new View[]{btnmomo});
        ColorUtils.setTextColor(mContext, new View[]{tvmmAgree});

        String agreeName = SharedpreferenceUtils.getAgreeText(mContext);
        if (!StringUtils.isEmpty(agreeName)){
            tvmmAgree.setText ("《"+agreeName+"》");
        }else {
            tvmmAgree.setText("《授权协议》");
        }




        // Checking the box shows the password as plain text and unchecking masks it again. The
        // caret then goes to the trimmed length, so "ab " (3 chars) puts it at position 2.
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    etpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    etpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                etpwd.setSelection(etpwd.getText().toString().trim().length());
            }

        });

        btnSearch.setOnClickListener(this);

    }

    @Override
    public boolean isNull() {
        boolean ret = true;
        // Fields are tested untrimmed, so spaces count as input. The account is checked first,
        // giving one toast at most.
        if (StringUtils.isEmpty(etnameAcc.getText().toString())) {
            ret = false;
            Toast.makeText(mContext, "账号不为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(etpwd.getText().toString())) {
            ret = false;
            Toast.makeText(mContext, "密码不为空", Toast.LENGTH_SHORT).show();
        }

        return ret;
    }

    @Override
    public void toAgreement() {
        UIhelper.getInstance().toAgreement(mContext, "");
    }

    @Override
    public void toNext() {

        // An empty stored environment is replaced by a fixed default before the request is built.
        if (StringUtils.isEmpty(rootUrl)) {
            rootUrl = "https://api.credit-gateway.example/api/gateway";
        }
        IntentData intentData = new IntentData();
        Map<String, String> map = new HashMap<String, String>();
        map.put("title", loadTitle(tag));
        map.put("username", etnameAcc.getText().toString());
        map.put("password", etpwd.getText().toString());
        // For tag "maimai" this gives BaseUrl.MaiMai with signType "228". Any other non-empty tag
        // gives BaseUrl.LinkedIn with "230". An empty tag leaves both as "".
        map.put("bizType", getType(tag));
        map.put("signType", getSignType(tag));

        map.put("searchType", searchType);
        map.put("callback", callBack);
        // Every request from this screen carries loginType "normal" and an empty cookie string.
        map.put("loginType", "normal");
        map.put("cookie", "");
        intentData.setMap(map);

        UIhelper.getInstance().toCommPgrDlg(mContext, CommPgrAty.class, intentData);

    }

    public String getType(String tag) {
        String bizType = "";
        if (!StringUtils.isEmpty(tag)) {
            if (tag.equals("maimai")) {
                bizType = BaseUrl.MaiMai;
            } else {
                bizType = BaseUrl.LinkedIn;
            }
        }
        return bizType;
    }


    /**
     * Private and called only from toNext. It returns "" for an empty tag, matching loadTitle and
     * getType.
     */
    private String getSignType(String tag) {
        String signType = "";
        if (!StringUtils.isEmpty(tag)) {
            if (tag.equals("maimai")) {
                signType = "228";
            } else {
                signType = "230";
            }
        }
        return signType;
    }
}
