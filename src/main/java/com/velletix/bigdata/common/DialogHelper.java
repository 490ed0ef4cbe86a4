package com.velletix.bigdata.common;

import android.app.ProgressDialog;
import android.view.Window;

import com.velletix.bigdata.R;

/**
 * 功    能: 界面的加载框
 */

public class DialogHelper {

    /**
     * The screen that shows the dialogs; its window gives the dialog its context.
     */
    public interface Host {
        Window getWindow();

        boolean isDestroyedCompat();
    }

    private final Host host;
    private ProgressDialog loadingDialog;

    public DialogHelper(Host host) {
        this.host = host;
    }

    public void showLoading() {
        if (loadingDialog == null && !host.isDestroyedCompat()) {
            loadingDialog = new ProgressDialog(host.getWindow().getContext());
            loadingDialog.setMessage(host.getWindow().getContext().getString(R.string.velletix_loading));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
