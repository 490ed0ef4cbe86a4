/*
 * Drives the education-query login screen hosted by ExpelledActivity. initiliza binds the layout's
 * views, relabels the account and password fields, hides the city row and wires a checkbox that
 * shows or masks the password. toNext checks the trimmed account and password and then network
 * availability. It fills the shared request map with the credentials and fixed query parameters
 * and passes it through UIhelper to CommPgrAty. initiliza has to run before any other method,
 * because every view field stays null until it does.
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
import branevel.com.lmzx_android_sdk_v10.ui.ExpelledActivity;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;
import branevel.com.lmzx_android_sdk_v10.util.NetworkUtil;
import branevel.com.lmzx_android_sdk_v10.util.SharedpreferenceUtils;
import branevel.com.lmzx_android_sdk_v10.util.StringUtils;

public class ExpelleController  implements BaseController{

	 public Context mContext;
	 public RelativeLayout llCity;
	 public LinearLayout llPwd;
	 public TextView tvName;
	 public TextView tvPwd;
	 public TextView tvCity;
	 public CheckBox cbAgreement;
	 public TextView tvAgreement;
	 public ImageView ivArrow;
	 public EditText etcustomerpwd;

	 public LinearLayout linCode;
	 public TextView tvLinCode;
	 public EditText etCode;
	public TextView etCity;
	public EditText etName;
	public EditText etPwd;
	public TextView tvFindPwd;
	public Button btnLogin;
	public View header;

	public EditText etCardNo;

	public RelativeLayout llCardno;
	public RelativeLayout llCardNotice;



	public CheckBox cbIsSHow;
	/**
	 * intentData and dataMap are created once per controller and reused. Each toNext call
	 * overwrites the same eight keys, so after repeated taps they hold only the latest values.
	 */
	public IntentData intentData=new IntentData();
	public Map<String,String> dataMap=new HashMap<>();
	public String callback;
	public String searchType;

	public ImageView iv_img;
	public ImageView ivimg2;
	public LinearLayout llAgreed;




	/**
	 * searchType and callback are stored unchanged and later sent under the same keys in the
	 * request map.
	 */
	public ExpelleController(Context context, String searchType, String callback) {
		mContext = context;
		this.searchType = searchType;
		this.callback = callback;

	}

	@Override
	public void initiliza() {
		// Every lookup casts mContext to ExpelledActivity, so the controller works only when it
		// was constructed with that activity; any other Context throws ClassCastException here.
		llCity = ((ExpelledActivity) mContext).findViewById(R.id.ll_base_city);
		llPwd = ((ExpelledActivity) mContext).findViewById(R.id.ll_base_pwd);
		tvName = ((ExpelledActivity) mContext).findViewById(R.id.tv_base_name);
		tvPwd = ((ExpelledActivity) mContext).findViewById(R.id.tv_base_pwd);
		tvCity = ((ExpelledActivity) mContext).findViewById(R.id.tv_base_city);
		cbAgreement = ((ExpelledActivity) mContext).findViewById(R.id.cb_base_agreement);
		tvAgreement = ((ExpelledActivity) mContext).findViewById(R.id.tv_base_agreement);
		ivArrow = ((ExpelledActivity) mContext).findViewById(R.id.iv_right_icon);
		etcustomerpwd = ((ExpelledActivity) mContext).findViewById(R.id.etcustomerpwd);
		linCode = ((ExpelledActivity) mContext).findViewById(R.id.commCode);
		tvLinCode = ((ExpelledActivity) mContext).findViewById(R.id.tvLinCode);
		etCode = ((ExpelledActivity) mContext).findViewById(R.id.commVerify);

		etCity = ((ExpelledActivity) mContext).findViewById(R.id.et_base_city);
		etName = ((ExpelledActivity) mContext).findViewById(R.id.et_base_name);
		etPwd = ((ExpelledActivity) mContext).findViewById(R.id.et_base_pwd);
		tvFindPwd = ((ExpelledActivity) mContext).findViewById(R.id.tv_common_find_pwd);
		btnLogin = ((ExpelledActivity) mContext).findViewById(R.id.btn_login);
		header = ( (ExpelledActivity) mContext).findViewById(R.id.vw_head);
		etCardNo = ((ExpelledActivity) mContext).findViewById(R.id.etcardno);
		llCardno = ((ExpelledActivity) mContext).findViewById(R.id.llCardno);
		llCardNotice = ((ExpelledActivity) mContext).findViewById(R.id.llCardNotice);
		llAgreed=((ExpelledActivity)mContext).findViewById(R.id.llAgreed);

		iv_img = ((ExpelledActivity)mContext).findViewById(R.id.iv_img);
		ivimg2 = ((ExpelledActivity)mContext).findViewById(R.id.ivimg2);
		cbIsSHow = ((ExpelledActivity) mContext).findViewById(R.id.cbIsSHow);


		header.setVisibility(View.VISIBLE);
		ColorUtils.setTextColor(mContext, new View[]{tvAgreement});

		// A stored agreement name is shown wrapped in corner brackets, so a stored "X" displays as
		// 《X》. An empty stored value falls back to the default label.
		String agreeName = SharedpreferenceUtils.getAgreeText(mContext);
		if (!StringUtils.isEmpty(agreeName)){
			tvAgreement.setText ("《"+agreeName+"》");
		}else {
			tvAgreement.setText("《授权协议》");
		}
		ColorUtils.setButtonColor(mContext, new View[]{btnLogin});


		// Checking the box shows the password as plain text and unchecking masks it again. Either
		// way the caret is then placed at the length of the trimmed text, so "abc  " (5 chars)
		// puts it at position 3.
		cbIsSHow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}else {
					etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				etPwd.setSelection(etPwd.getText().toString().trim().length());
			}

		});
		// The city row is hidden; toNext never reads a city value, and the labels below retitle
		// the two remaining fields.
		llCity.setVisibility(View.GONE);
		etName.setHint("邮箱/手机号/身份证号");
		etPwd.setHint("密码");
		tvName.setText("学信网账号");
		tvPwd.setText("学信网密码");

		showEye();

	}


	private void showEye(){
		cbIsSHow.setVisibility(View.VISIBLE);
	}


	/**
	 * Returns true only when the untrimmed account and password are non-empty and the agreement
	 * box is checked. It stops at the first failing check and toasts for that one, so each call
	 * shows at most one message. toNext validates through isNotEmpty instead, which skips the
	 * agreement check.
	 */
	public boolean isNull() {
		boolean ret = true;
		if (StringUtils.isEmpty(etName.getText().toString())) {
			ret = false;
			Toast.makeText(mContext, "账号不为空", Toast.LENGTH_SHORT).show();
		}
		else if (StringUtils.isEmpty(etPwd.getText().toString())) {
			ret = false;
			Toast.makeText(mContext, "密码不为空", Toast.LENGTH_SHORT).show();
		}


		else if (!cbAgreement.isChecked()) {
			ret = false;
			Toast.makeText(mContext, "请先阅读协议", Toast.LENGTH_SHORT).show();
		}

		return ret;
	}


	public void toAgreement(){
		UIhelper.getInstance().toAgreement(mContext,"");
	}


	/**
	 * Nothing is sent unless isNotEmpty passes. With no network it only shows a toast, and the map
	 * keeps its previous contents.
	 */
	public void toNext() {
		if(isNotEmpty()) {

			if (NetworkUtil.isNetworkAvailable(mContext.getApplicationContext())){
			    // Credentials are trimmed before they are stored, so " user " is sent as "user".
			    dataMap.put("username", etName.getText().toString().trim());
				dataMap.put("password", etPwd.getText().toString().trim());

				// bizType, type, title and signType are fixed for this screen. searchType and
				// callback pass through unchanged from the constructor.
				dataMap.put("bizType", BaseUrl.Education);
				dataMap.put("type", "5");
				dataMap.put("title", "学历学籍查询");
				dataMap.put("signType", "41");
				dataMap.put("searchType", searchType);
				dataMap.put("callback", callback);
				intentData.setMap(dataMap);
				UIhelper.getInstance().toCommPgrDlg(mContext, CommPgrAty.class, intentData);
			}else {
				Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
			}


		}
	}
	/**
	 * Like isNull, but it trims first, so a field of only spaces fails, and it does not look at
	 * the agreement box. The account is tested before the password, so at most one toast appears.
	 */
	public boolean isNotEmpty() {
		boolean ret = true;
		if (StringUtils.isEmpty(etName.getText().toString().trim())) {
			ret = false;
			Toast.makeText(mContext, "用户名不为空", Toast.LENGTH_SHORT).show();
		}
		else if (StringUtils.isEmpty(etPwd.getText().toString().trim())) {
			ret = false;
			Toast.makeText(mContext, "密码不为空", Toast.LENGTH_SHORT).show();
		}
		return ret;
	}

}
