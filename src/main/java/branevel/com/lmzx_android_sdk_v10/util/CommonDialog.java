/*
 * Shows a two-button message dialog. The title must be given through the chained setTitle before
 * the dialog is shown, since onCreate reads it once. Touching outside does not close it, so the
 * buttons decide when it goes.
 */
package branevel.com.lmzx_android_sdk_v10.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import branevel.com.lmzx_android_sdk_v10.R;

/**
 * A message with cancel and confirm buttons; either button reports to the OnCloseListener, which
 * decides whether to dismiss. An empty title hides the title row.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final String content;
    private final OnCloseListener listener;
    private String title;

    public CommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Returns this for chaining; it only updates the field, so calling it after onCreate leaves
     * the shown title as it was.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lmzx_dialog_common);
        setCanceledOnTouchOutside(false);
        TextView tvTitle = findViewById(R.id.lmzx_dialog_title);
        tvTitle.setText(title);
        // TextUtils.isEmpty treats null as empty too, so a dialog built without setTitle has no
        // title row.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.lmzx_dialog_content)).setText(content);
        findViewById(R.id.lmzx_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.lmzx_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Confirm leaves the dialog open for the listener to dismiss; the cancel button reports
        // false and then dismisses. The listener must not be null, since both branches call it.
        if (v.getId() == R.id.lmzx_dialog_confirm) {
            listener.onClick(this, true);
        } else {
            listener.onClick(this, false);
            dismiss();
        }
    }
}
