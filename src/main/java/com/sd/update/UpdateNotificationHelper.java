/*
 * Shows the notifications for an APK download. An ongoing progress notification comes first,
 * followed by either a success notice that opens the installer when tapped or a failure notice.
 * createUpdateNotification must run first, since it stores the progress id and builder that
 * updateNotification refreshes and that the result calls cancel.
 */
package com.sd.update;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.sd.utils.AppUtils;

/**
 * 下载 APK 的通知：进度、完成（点击安装）、失败
 */
public class UpdateNotificationHelper {
    private static final String CHANNEL_ID = "sd_update";
    private Activity activity;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder progressBuilder;
    /**
     * Kept so the result notification can remove the progress one even when it is posted under
     * another id.
     */
    private int progressId;

    public UpdateNotificationHelper(Activity activity) {
        this.activity = activity;
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; on earlier versions the channel id passed to the
        // builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
    }

    private NotificationCompat.Builder newBuilder(String title) {
        // Every notification uses the app's own icon as its small icon.
        return new NotificationCompat.Builder(activity, CHANNEL_ID)
                .setSmallIcon(activity.getApplicationInfo().icon)
                .setContentTitle(title);
    }

    public void createUpdateNotification(int id) {
        progressId = id;
        progressBuilder = newBuilder("正在下载新版本")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        notificationManager.notify(id, progressBuilder.build());
    }

    public void updateNotification(int total, int progress) {
        // Does nothing until createUpdateNotification has built the progress builder.
        if (progressBuilder != null) {
            // total must be above zero since the percentage divides by it; with integer division,
            // total 2048 and progress 512 show 25%.
            progressBuilder.setProgress(total, progress, false).setContentText(progress * 100 / total + "%");
            notificationManager.notify(progressId, progressBuilder.build());
        }
    }

    public void createSuccessNotification(String path, int id) {
        notificationManager.cancel(progressId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // The id doubles as the request code, so install intents for different ids stay distinct.
        PendingIntent installIntent = PendingIntent.getActivity(activity, id, AppUtils.getInstallIntent(activity, path), flags);
        notificationManager.notify(id, newBuilder("新版本下载完成")
                .setContentText("点击安装")
                .setContentIntent(installIntent)
                .setAutoCancel(true)
                .build());
    }

    public void createFailNotification(int id) {
        // Cancels the progress notification first, so the failure notice takes its place.
        notificationManager.cancel(progressId);
        notificationManager.notify(id, newBuilder("新版本下载失败")
                .setAutoCancel(true)
                .build());
    }
}
