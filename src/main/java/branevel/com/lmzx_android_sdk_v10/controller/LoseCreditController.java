/*
 * Drives the lost-credit query screen hosted by LoseCreditActivity and also acts as that screen's
 * click listener. initiliza binds the two input fields and attaches clear icons to them. It routes
 * the search button and the agreement text to onClick, which dispatches to toNext or toAgreement.
 * toNext validates both fields with isNull and sends a newly built request map through UIhelper to
 * CommPgrAty. initiliza must run before clicks can reach this controller.
 */
package branevel.com.lmzx_android_sdk_v10.controller;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import branevel.com.lmzx_android_sdk_v10.BaseUrl;
import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.bean.IntentData;
import branevel.com.lmzx_android_sdk_v10.commom.SearchPage.CommPgrAty;
import branevel.com.lmzx_android_sdk_v10.commom.UIhelper;
import branevel.com.lmzx_android_sdk_v10.ui.LoseCreditActivity;
import branevel.com.lmzx_android_sdk_v10.util.EdittextClearCtx;
import branevel.com.lmzx_android_sdk_v10.util.SharedpreferenceUtils;
import branevel.com.lmzx_android_sdk_v10.util.StringUtils;

public class LoseCreditController implements View.OnClickListener, BaseController {

	public Context mContext;
	public EditText etName;
	public EditText etpwd;
	public Button btnLogin;
	public String rootUrl;
	public String callBack;
	public String searchType;

	public ImageView img;
	public ImageView images;

	public LoseCreditController(Context context,String searchType, String callback){
		this.mContext = context;
		this.searchType = searchType;
		this.callBack = callback;
		// The environment setting is read once here; toNext replaces it with a fixed default when
		// it is empty.
		rootUrl = SharedpreferenceUtils.getEnv(context);
	}
	public void initiliza(){
		// The casts require mContext to be a LoseCreditActivity; any other Context throws
		// ClassCastException.
		etName=((LoseCreditActivity)mContext).findViewById(R.id.etlosecdtAcc);
		etpwd=((LoseCreditActivity)mContext).findViewById(R.id.etloseadtNum);

		img = ((LoseCreditActivity)mContext).findViewById(R.id.iv_img);
		images = ((LoseCreditActivity)mContext).findViewById(R.id.images);

		btnLogin=((LoseCreditActivity)mContext).findViewById(R.id.btnloseedtSearch);


    	new EdittextClearCtx().clear(img,etName);
		new EdittextClearCtx().clear(images,etpwd);


		 btnLogin.setOnClickListener(this);
		((LoseCreditActivity)mContext).findViewById(R.id.tvcreditAgred).setOnClickListener(this);


	}


	//非空判断
	@Override
	public boolean isNull() {
		// Both fields are tested as typed, without trimming, so a value of only spaces passes and
		// is sent unchanged. The name is checked first, giving one toast at most.
		boolean ret = true;
		if (StringUtils.isEmpty(etName.getText().toString())) {
			ret = false;
			Toast.makeText(mContext, "名称不为空", Toast.LENGTH_SHORT).show();
		}
		else if (StringUtils.isEmpty(etpwd.getText().toString())) {
			ret = false;
			Toast.makeText(mContext, "号码不为空", Toast.LENGTH_SHORT).show();
		}

		return ret;
	}


	@Override
	public void toAgreement() {
		UIhelper.getInstance().toAgreement(mContext,"");
	}


	@Override
	public void toNext() {
		if (isNull()) {
			if (StringUtils.isEmpty(rootUrl)){
				rootUrl = "https://api.credit-gateway.example/api/gateway";
			}
			// A new map and IntentData are built on every call, so no values carry over between
			// searches.
			IntentData intentData=new IntentData();
			Map<String,String> map=new HashMap<String,String>();
			map.put("title","失信被执行");
			map.put("username",etName.getText().toString());
			map.put("password",etpwd.getText().toString());
			map.put("bizType",BaseUrl.LOST_CREDIT);
			map.put("signType","225");
			map.put("searchType",searchType);
			map.put("callback",callBack);
			intentData.setMap(map);
			UIhelper.getInstance().toCommPgrDlg(mContext, CommPgrAty.class, intentData);
		}
	}


	@Override
	public void onClick(View v) {
		// The two checks are independent ifs, but a view has a single id, so at most one branch
		// runs per click.
		if (v.getId() == R.id.btnloseedtSearch)
		{
			toNext();
		}

		if(v.getId() == R.id.tvcreditAgred){
			toAgreement();
		}

	}

}
