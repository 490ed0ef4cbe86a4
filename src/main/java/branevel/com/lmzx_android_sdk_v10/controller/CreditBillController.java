/*
 * Drives the credit card bill login form inside CreditBillSearchActivity. initiliza binds the
 * views, wires the show-password checkbox, the clear icons and the click handlers, and fills the
 * agreement label and the mailbox suffix from the LoginBean type. A tap on the submit button
 * checks both fields, then packs the account with the suffix added, the password, the search type
 * and the callback into an IntentData map and passes it to UIhelper to open CommPgrAty. A tap on
 * the agreement label opens the credit bill agreement instead. initiliza must run before any
 * click, because the view fields stay null until it does.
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import branevel.com.lmzx_android_sdk_v10.BaseUrl;
import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.bean.IntentData;
import branevel.com.lmzx_android_sdk_v10.bean.LoginBean;
import branevel.com.lmzx_android_sdk_v10.commom.SearchPage.CommPgrAty;
import branevel.com.lmzx_android_sdk_v10.commom.UIhelper;
import branevel.com.lmzx_android_sdk_v10.ui.CreditBillSearchActivity;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;
import branevel.com.lmzx_android_sdk_v10.util.EdittextClearCtx;
import branevel.com.lmzx_android_sdk_v10.util.SharedpreferenceUtils;
import branevel.com.lmzx_android_sdk_v10.util.StringUtils;

/**
 * 信用卡
 */
public class CreditBillController implements View.OnClickListener, BaseController {

	public TextView tvAgree;
	public LinearLayout llTop;
	public EditText etName, etPwd;
	public LinearLayout relBackColor;
	public ImageView img;
	public Button btnSubmit;
	public CheckBox cbCredit;
	public Context mContext;
	public TextView tvyumi;
	/**
	 * Mailbox domain picked by setSuffix from the bean type; it is shown beside the account field
	 * and added to the username in toNext.
	 */
	public String suffix = null;
	public String searchType;
	public String callback;
	public LoginBean bean;

	public CreditBillController(Context context, LoginBean bean, String searchType, String callback) {
		this.mContext = context;
		this.bean = bean;
		this.searchType = searchType;
		this.callback = callback;

	}

	public void initiliza() {
		// Each lookup casts mContext, so the context passed to the constructor must be a
		// CreditBillSearchActivity, or a ClassCastException is thrown.
		etName = ((CreditBillSearchActivity) mContext).findViewById(R.id.etcreditname);
		etPwd = ((CreditBillSearchActivity) mContext).findViewById(R.id.etcreditpwdd);
		tvAgree = ((CreditBillSearchActivity) mContext).findViewById(R.id.tvcreditAgred);
		btnSubmit = ((CreditBillSearchActivity) mContext).findViewById(R.id.btnCredit);
		cbCredit = ((CreditBillSearchActivity) mContext).findViewById(R.id.cbCredit);
		llTop = ((CreditBillSearchActivity) mContext).findViewById(R.id.ll_base_name);
		img = ((CreditBillSearchActivity) mContext).findViewById(R.id.iv_img);
		// Kept local because it is only needed to pair a clear icon with the password field below.
		ImageView imageView = ((CreditBillSearchActivity) mContext).findViewById(R.id.imageView);
		tvyumi = ((CreditBillSearchActivity) mContext).findViewById(R.id.tvyumi);
		relBackColor = ((CreditBillSearchActivity) mContext).findViewById(R.id.relBackColor);

		cbCredit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Changing the input type can move the cursor, so it is put back at the trimmed
				// length: for "ab  " (length 4) it lands at 2, before the trailing spaces, and
				// never goes past the end of the text.
				etPwd.setSelection(etPwd.getText().toString().trim().length());

			}
		});

		btnSubmit.setOnClickListener(this);
		tvAgree.setOnClickListener(this);

		// Each field gets its own helper instance, pairing each clear icon with one field.
		new EdittextClearCtx().clear(img, etName);

		new EdittextClearCtx().clear(imageView, etPwd);

		ColorUtils.setTextColor(mContext, new View[] { tvAgree });

		String agreeText = SharedpreferenceUtils
				.getAgreeText(mContext);

		// A stored agreement name is wrapped in 《》; with no stored name the default label is used.
		if (!StringUtils.isEmpty(agreeText)) {
			tvAgree.setText("《" + agreeText + "》");
		} else {
			tvAgree.setText("《授权协议》");
		}
		// After the generic agreement text, so that setSuffix() can replace it with the credit title.
		setSuffix(tvyumi, bean);
		ColorUtils.setButtonColor(mContext, new View[] { btnSubmit });

	}

	private void setSuffix(TextView tvyumi, LoginBean bean) {
		if (bean.getType().contains("139")) {
			suffix = "@139.com";
		}
		if (bean.getType().contains("126")) {
			suffix = "@126.com";
		}
		if (bean.getType().contains("163")) {
			suffix = "@163.com";
		}
		if (bean.getType().toLowerCase().contains("qq")) {
			suffix = "@qq.com";
		}
		if (bean.getType().toLowerCase().contains("sina")) {
			suffix = "@sina.com";
		}
		tvyumi.setText(suffix);

		int type = SharedpreferenceUtils
				.getSubType(mContext);
		// && binds tighter than ||, so each stored subtype pairs with one domain: 10001 qq, 10002
		// 163, 10003 126, 10004 139, 10005 sina. Only a matching pair, such as 10002 with
		// "@163.com", swaps the label for the credit title.
		if (type == 10003 && suffix.contains("126") || type == 10004
				&& suffix.contains("139") || type == 10002 && suffix.contains("163")
				|| type == 10001 && suffix.contains("qq") || type == 10005 && suffix.contains("sina")) {
			tvAgree.setText(SharedpreferenceUtils
					.getCreditTitle(mContext));
		}
	}

	/**
	 * Checks the account first and then the password, and shows a toast only for the first empty
	 * one; it returns true only when both hold text.
	 */
	public static boolean isNotEmpty(EditText etUser, EditText etPwd,
			Context context) {
		if (StringUtils.isEmpty(etUser.getText().toString())) {
			Toast.makeText(context, "账号不为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(etPwd.getText().toString())) {
			Toast.makeText(context, "密码不为空", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Two separate id checks, so a view matches at most one branch.
		if (v.getId() == R.id.btnCredit) {
			toNext();
		}

		if (v.getId() == R.id.tvcreditAgred) {

			toAgreement();
		}
	}


	/**
	 * Despite the name, true means both fields are filled, and toNext goes on only then.
	 */
	public boolean isNull() {
		return isNotEmpty(etName, etPwd, mContext);
	}

	public void toAgreement() {
		UIhelper.getInstance().toCreditBill(mContext, "creditbill", bean);
	}

	public void toNext() {
		if (isNull()) {
			Map<String, String> dataMap = new HashMap<String, String>();
			IntentData intentData = new IntentData();
			dataMap.put("bizType", BaseUrl.CREDITCARD);
			dataMap.put("title", "信用卡账单");
			dataMap.put("username", etName.getText().toString().concat(suffix));
			dataMap.put("password", etPwd.getText().toString());
			dataMap.put("cookie", "");
			dataMap.put("loginType", "normal");
			dataMap.put("suffix", suffix);
			dataMap.put("signType", "67");
			dataMap.put("searchType", searchType);
			dataMap.put("callback", callback);

			intentData.setMap(dataMap);
			// Unlike the Didi and JD controllers, no network check is made before the progress
			// screen opens.
			UIhelper.getInstance().toCommPgrDlg(mContext, CommPgrAty.class, intentData);
		}
	}

}
