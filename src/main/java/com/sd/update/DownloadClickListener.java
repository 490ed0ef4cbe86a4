/*
 * Dialog click listener that starts the download through listener, whichever button was pressed.
 */
package com.sd.update;

import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {
    UpdateDialogHelper.OnDialogOperateListener listener;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        listener.onStartDownload();
    }
}
