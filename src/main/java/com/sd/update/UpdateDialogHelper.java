/*
 * Shows the update prompt and, for forced updates, a horizontal progress dialog, both tied to one
 * Context. Confirming the prompt calls the listener's onStartDownload. In forced mode the progress
 * dialog is created first, so the later show, update and dismiss calls can find it. In optional
 * mode progressDialog stays null and those three calls do nothing.
 */
package com.sd.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.sd.SdManager;

public class UpdateDialogHelper {
    private Context context;
    private ProgressDialog progressDialog;

    public UpdateDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Because the dialog is not cancelable, only dismissProgressDialog closes it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在更新...");
        progressDialog.setIcon(SdManager.getInstance().getLogo());
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }


    public void showUpdateHintDialog(String msg, final boolean isForce, final OnDialogOperateListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty msg falls back to the default prompt text.
        String hint = TextUtils.isEmpty(msg) ? "快进行更新吧" : msg;

        builder.setTitle("发现新版本");
        builder.setMessage(hint);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (isForce) {
                    initProgressDialog();
                    listener.onStartDownload();
                } else {
                    listener.onStartDownload();
                }
            }
        });
        // A forced prompt has no cancel button and cannot be dismissed with back or an outside
        // touch, so confirming is the only way out.
        if (!isForce) {
            builder.setNegativeButton("取消", null);
        }
        if (isForce) {
            builder.setCancelable(false);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void updateProgressDialog(int total, int current) {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Only a visible dialog is updated; callers pass a total of 100 and a percent, so
            // (100, 40) shows 40 of 100.
            progressDialog.setProgress(current);
            progressDialog.setMax(total);
        }
    }

    public void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public interface OnDialogOperateListener {
        void onStartDownload();
    }
}
