/*
 * Binds the operator-credit form widgets found on the hosting OperatorCreditAnalysisActivity. It
 * handles password visibility and shows each field's clear icon only while that field has both
 * focus and text. It also keeps an in-memory list of at most three emergency contacts, rendered as
 * rows in a container layout. initiliza must run before any click or contact update, because every
 * view field is looked up there. addContact, modifyContact and the delete dialog all change
 * contactInfos and then call addView, which rebuilds every row. Row buttons either open
 * AddContactActivity with request code 2 or ask for confirmation, with deleteIndex carrying the
 * chosen row to onCloseListener.
 */
package branevel.com.lmzx_android_sdk_v10.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.bean.ContactInfo;
import branevel.com.lmzx_android_sdk_v10.commom.BaseHandler;
import branevel.com.lmzx_android_sdk_v10.commom.UIhelper;
import branevel.com.lmzx_android_sdk_v10.ui.AddContactActivity;
import branevel.com.lmzx_android_sdk_v10.ui.OperatorCreditAnalysisActivity;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;
import branevel.com.lmzx_android_sdk_v10.util.CommonDialog;
import branevel.com.lmzx_android_sdk_v10.util.SharedpreferenceUtils;
import branevel.com.lmzx_android_sdk_v10.util.StringUtils;
import branevel.com.lmzx_android_sdk_v10.widget.TextViewBorder;

public class OperatorCreditAnalysisController implements View.OnClickListener, BaseHandler.HandlerCallback,BaseController {

    private ImageView ivPhone,ivDcard,ivOperatorName;
    private EditText etPhone,etIDcard,etOperatorName,etOperatorPwd;
    private TextView tvagree;
    private Button btnOperatorLogin;
    private TextViewBorder tip;
    private LinearLayout addContact_LLayout;

    public Context mContext;//上下文
    /**
     * Static and reassigned by every constructor call, so it always holds the handler of the most
     * recently created controller.
     */
    public static BaseHandler uiHandler;
    private CheckBox cbIsSHow;
    /**
     * Mirrors of each field's focus, written by the focus listeners and read by the text watchers,
     * since a text change alone does not say whether the field is focused.
     */
    private boolean operatorNameFocus,iDCardFocus,phoneFocus;
    public String searchType,callback;
    /**
     * Order matches the row order built by addView, and row buttons are tagged with these indices;
     * addContact and the tip click keep the size at 3 or below.
     */
    public ArrayList<ContactInfo> contactInfos=new ArrayList<>();

    public OperatorCreditAnalysisController(Context context,String searchType,String callback) {
        this.mContext = context;
        // The handler calls back into this controller's handleMessage.
        uiHandler = new BaseHandler(this);
        this.searchType=searchType;
        this.callback=callback;
    }

    @Override
    public void handleMessage(Message msg) {

    }


    @Override
    public void onClick(View v) {
        // Emptying the field triggers its text watcher, which then hides this icon because the
        // text is empty.
        if (v.getId() == R.id.ivPhone) {
            etPhone.setText("");

        }else if (v.getId() == R.id.ivDcard) {
            etIDcard.setText("");

        }else if (v.getId() == R.id.ivOperatorName) {
            etOperatorName.setText("");

        }else if (v.getId() == R.id.btnOperatorLoginTest){
            // 登录按钮在此不做处理
        }else if (v.getId() == R.id.tip){
            // Checked before launching so the add screen cannot open once three contacts exist;
            // request code 1 marks a new contact, while the edit button uses 2.
            if (contactInfos.size()>=3)
                Toast.makeText(mContext, "最多可新增3个紧急联系人", Toast.LENGTH_LONG).show();
            else
                ((OperatorCreditAnalysisActivity)mContext).startActivityForResult(new Intent(mContext,AddContactActivity.class),1);
        }
    }

    public void doUpdate(Map<String, Object> map) {

    }

    /**
     * Must be called after the activity's layout is set; mContext must be an
     * OperatorCreditAnalysisActivity or every cast here throws ClassCastException.
     */
    public void initiliza() {
        etOperatorName= ((OperatorCreditAnalysisActivity)mContext).findViewById(R.id.etOperatorName);
        etIDcard= ((OperatorCreditAnalysisActivity)mContext).findViewById(R.id.etIDcard);
        etPhone= ((OperatorCreditAnalysisActivity)mContext).findViewById(R.id.etPhone);
        etOperatorPwd= ((OperatorCreditAnalysisActivity)mContext).findViewById(R.id.etOperatorPwd);
        ivOperatorName= ((OperatorCreditAnalysisActivity)mContext).findViewById(R.id.ivOperatorName);
        ivOperatorName.setOnClickListener(this);
        ivDcard= ((OperatorCreditAnalysisActivity)mContext).findViewById(R.id.ivDcard);
        ivDcard.setOnClickListener(this);
        ivPhone= ((OperatorCreditAnalysisActivity)mContext).findViewById(R.id.ivPhone);
        ivPhone.setOnClickListener(this);
        cbIsSHow= ((OperatorCreditAnalysisActivity)mContext).findViewById(R.id.cbIsSHow2);
        tvagree = ((OperatorCreditAnalysisActivity)mContext).findViewById(R.id.tv_base_agreements);
        tip= ((OperatorCreditAnalysisActivity)mContext).findViewById(R.id.tip);
        addContact_LLayout=((OperatorCreditAnalysisActivity)mContext).findViewById(R.id.AddContact_LLayout);
        tip.setOnClickListener(this);
        btnOperatorLogin= ((OperatorCreditAnalysisActivity)mContext).findViewById(R.id.btnOperatorLoginTest);
        ColorUtils.setTextColor(mContext, new View[]{ tvagree });
        ColorUtils.setBorderText(mContext,new View[]{ tip });
        // A stored agreement name is wrapped in book-title brackets; an empty or missing one falls
        // back to the default title.
        String agreeText = SharedpreferenceUtils.getAgreeText(mContext);
        if (!StringUtils.isEmpty(agreeText)) {
            tvagree.setText("《"+agreeText+"》");
        } else {
            tvagree.setText("《授权协议》");
        }
        ColorUtils.setButtonColor(mContext, new View[]{btnOperatorLogin });

        tvagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "operator" argument selects which agreement UIhelper opens.
                UIhelper.getInstance().toAgreement(mContext, "operator");
            }
        });
        cbIsSHow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    etOperatorPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    etOperatorPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back after the text;
                // the trimmed length never exceeds the real length, so the index stays in range,
                // e.g. "ab " has length 3 and the cursor lands at 2.
                etOperatorPwd.setSelection(etOperatorPwd.getText().toString().trim().length());

            }
        });
        //设置文本监听器
        etOperatorName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon appears only when the trimmed text is non-empty and the field has
                // focus; "  " counts as empty here.
                if (StringUtils.isEmpty(etOperatorName.getText().toString().trim())){
                    ivOperatorName.setVisibility(View.GONE);
                }else if (operatorNameFocus){
                    ivOperatorName.setVisibility(View.VISIBLE);
                }else {
                    ivOperatorName.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //设置文本监听器
        etIDcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(etIDcard.getText().toString().trim())){
                    ivDcard.setVisibility(View.GONE);
                }else if (iDCardFocus){
                    ivDcard.setVisibility(View.VISIBLE);
                }else {
                    ivDcard.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //设置文本监听器
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(etPhone.getText().toString().trim())){
                    ivPhone.setVisibility(View.GONE);
                }else if (phoneFocus){
                    ivPhone.setVisibility(View.VISIBLE);
                }else {
                    ivPhone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etOperatorName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The flag is stored first so later text changes see the current focus; losing
                // focus always hides the icon.
                operatorNameFocus = hasFocus;
                if (hasFocus) {
                    if (StringUtils.isEmpty(etOperatorName.getText().toString())) {
                        ivOperatorName.setVisibility(View.GONE);
                    } else {
                        ivOperatorName.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivOperatorName.setVisibility(View.GONE);
                }
            }
        });
        etIDcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iDCardFocus = hasFocus;
                if (hasFocus) {
                    if (StringUtils.isEmpty(etIDcard.getText().toString())) {
                        ivDcard.setVisibility(View.GONE);
                    } else {
                        ivDcard.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivDcard.setVisibility(View.GONE);
                }
            }
        });
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneFocus = hasFocus;
                if (hasFocus) {
                    if (StringUtils.isEmpty(etPhone.getText().toString())) {
                        ivPhone.setVisibility(View.GONE);
                    } else {
                        ivPhone.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivPhone.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A fourth contact is refused with a toast and the list is left unchanged; otherwise the
     * contact is appended and all rows are rebuilt.
     */
    public void addContact(ContactInfo contactInfo) {
        if (contactInfos.size()>=3){
            Toast.makeText(mContext, "最多可新增3个紧急联系人", Toast.LENGTH_LONG).show();
        }else{
            contactInfos.add(contactInfo);
            addView();
        }
    }

    /**
     * Copies the fields into the object already at index instead of replacing it; an index outside
     * 0..size-1 throws IndexOutOfBoundsException from get.
     */
    public void modifyContact(ContactInfo contactInfo,int index) {
        contactInfos.get(index).setID(contactInfo.getID());
        contactInfos.get(index).setRelation(contactInfo.getRelation());
        contactInfos.get(index).setPhone(contactInfo.getPhone());
        contactInfos.get(index).setName(contactInfo.getName());
        addView();
    }

    /**
     * Removes every row and re-inflates one per contact, so each button tag always equals the
     * contact's current position. For example, deleting row 0 of three makes the old rows 1 and 2
     * become rows 0 and 1.
     */
    public void addView() {
        addContact_LLayout.removeAllViews();
        for (int i = 0; i < contactInfos.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_contact, null);
            Button delete = view.findViewById(R.id.Delete);
            Button edit = view.findViewById(R.id.Edit);
            TextView name = view.findViewById(R.id.Name);
            TextView phone = view.findViewById(R.id.Phone);
            TextView id = view.findViewById(R.id.ID);
            TextView relation = view.findViewById(R.id.Relation);
            // The first three fields end with a comma as separators, and the ID is last, so it has
            // none.
            name.setText(contactInfos.get(i).getName()+",");
            phone.setText(contactInfos.get(i).getPhone()+",");
            relation.setText(contactInfos.get(i).getRelation()+",");
            id.setText(contactInfos.get(i).getID());
            delete.setTag(i);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Kept in a field because the single shared onCloseListener has no other way
                    // to learn which row was chosen.
                    deleteIndex=(int)v.getTag();
                    new CommonDialog(mContext, R.style.dialog, "确定要删除该联系人吗？", onCloseListener).setTitle("").show();
                }
            });
            edit.setTag(i);
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index= (int) v.getTag();
                    Intent intent=new Intent(mContext,AddContactActivity.class);
                    // The contact travels as an intent extra, and its index goes with it so the
                    // edited result can be applied with modifyContact.
                    intent.putExtra("ContactInfo",contactInfos.get(index));
                    intent.putExtra("Index",index);
                    ((OperatorCreditAnalysisActivity)mContext).startActivityForResult(intent,2);
                }
            });
            addContact_LLayout.addView(view);
        }
    }

    /**
     * A cancel press leaves the list and the rows untouched.
     */
    private CommonDialog.OnCloseListener onCloseListener = new CommonDialog.OnCloseListener() {
        @Override
        public void onClick(Dialog dialog, boolean confirm) {
            if (confirm) {
                // deleteIndex is an int, so this calls remove(int) and removes by position, not by
                // object equality.
                contactInfos.remove(deleteIndex);
                addView();
                dialog.dismiss();
            }
        }
    };

    /**
     * Set by a row's delete button just before the confirmation dialog is shown.
     */
    private int deleteIndex;
}
