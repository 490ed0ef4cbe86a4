/*
 * Tests the in-app update flow. The back-end folder holds release apks and a properties file for
 * 1.0.10, and launching the app finds that release and shows a hint dialog. confirm clicks the
 * hint's positive button and runs the UpdateIntentService the activity started. downloaded finds
 * the single saved apk, and assertInstallIntent checks the view intent built for it through the
 * FileProvider. The tests cover a normal update with notifications, a forced update with a
 * progress dialog, and two failed downloads.
 */
package com.sd.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.raltanor.MainActivity;
import com.raltanor.start.AppHost;
import com.sd.utils.FileUtils;
import com.sun.net.httpserver.HttpHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {
    @Rule
    public TemporaryFolder backend = new TemporaryFolder();
    private final byte[] apk = "apk 1.0.10".getBytes();
    private MainActivity activity;
    private AlertDialog hint;

    /** Releases 1.0.9 and 1.0.10 on the back end (installed: 1.0.0); launches and waits for the hint. */
    private void launchWithRelease(String properties) throws Exception {
        // FileProvider keeps its roots per authority in a static cache: drop the last test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File dir = backend.newFolder("release", "com.raltanor");
        // 1.0.9 is published too, and the hint must name 1.0.10. As plain strings "1.0.10" sorts
        // before "1.0.9", so versions have to be compared by their numeric parts.
        Files.write(new File(dir, "1.0.9.apk").toPath(), "old".getBytes());
        Files.write(new File(dir, "1.0.10.apk").toPath(), apk);
        // The properties file sets the hint's description text and, when is_coercive_update=1,
        // makes the update forced.
        Files.write(new File(dir, "1.0.10.properties").toPath(), properties.getBytes("UTF-8"));
        activity = AppHost.launch(backend.getRoot()).get();
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        hint = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's title and message are joined with a space, and the message is the desc
        // value.
        assertEquals("发现新版本 1.0.10", ((TextView) hint.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText()
                + " " + ((TextView) hint.findViewById(android.R.id.message)).getText());
    }

    /** Confirms the hint and runs the download service that it started. */
    private IntentServiceController<UpdateIntentService> confirm() {
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals("UPDATEAPK", service.getAction());
        return Robolectric.buildIntentService(UpdateIntentService.class, service).create().handleIntent();
    }

    private File downloaded() {
        File[] files = new File(FileUtils.getApkDownloadPath(activity)).listFiles();
        // Returns null unless exactly one file was saved, so a missing or extra download fails the
        // assertions.
        return files != null && files.length == 1 ? files[0] : null;
    }

    private void assertInstallIntent(Intent install, File file) throws Exception {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The content URI uses the provider authority, the "download" root name and the file under
        // Download.
        assertEquals("content://com.raltanor.fileprovider/download/Download/" + file.getName(), install.getData().toString());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void notForcedUpdateDownloadsWithNotificationsThenInstalls() throws Exception {
        launchWithRelease("desc=1.0.10\n");
        // A normal update shows the negative button so the user can decline.
        assertTrue(hint.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        IntentServiceController<UpdateIntentService> service = confirm();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 301 marks a finished download; 302 marks a failed one.
        assertTrue(AppHost.idleUntil(() -> shadowOf(notifications).getNotification(301) != null, 10000));
        service.destroy();

        assertInstallIntent(shadowOf(activity).getNextStartedActivity(), downloaded());
        assertInstallIntent(shadowOf(shadowOf(notifications).getNotification(301).contentIntent).getSavedIntent(), downloaded());
        // Only the finished notification remains.
        assertEquals(1, shadowOf(notifications).size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forcedUpdateShowsProgressDialogThenInstallsAndFinishes() throws Exception {
        launchWithRelease("is_coercive_update=1\ndesc=1.0.10\n");
        // A forced update hides the negative button, and the activity finishes after starting the
        // install.
        assertFalse(hint.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        IntentServiceController<UpdateIntentService> service = confirm();
        AppHost.idleUntil(activity::isFinishing, 10000);
        service.destroy();

        assertTrue(activity.isFinishing());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ProgressDialog).findFirst().get();
        // The progress dialog is dismissed before the install starts.
        assertFalse(progress.isShowing());
        assertInstallIntent(shadowOf(activity).getNextStartedActivity(), downloaded());
    }

    /** The back end answers the download with this handler; the service ends with the failure toast. */
    private void failedDownload(HttpHandler download) throws Exception {
        launchWithRelease("desc=1.0.10\n");
        // The route replaces the download handler before confirm, so the service receives this
        // handler's answer.
        AppHost.backend.route("/release/", download);
        IntentServiceController<UpdateIntentService> service = confirm();
        AppHost.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000);
        service.destroy();
        assertEquals("下载安装包失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorStatusIsAFailedDownload() throws Exception {
        failedDownload(exchange -> {
            byte[] body = "not found".getBytes();
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // After a 404, no install activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedDownloadShowsToastAndFailNotification() throws Exception {
        failedDownload(exchange -> { // the connection ends before the announced length
            // The handler announces 1000 bytes but sends only the 10-byte apk, so the read ends
            // early.
            exchange.sendResponseHeaders(200, 1000);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the failure notification, 302, remains.
        assertNotNull(shadowOf(notifications).getNotification(302));
        assertEquals(1, shadowOf(notifications).size());
    }
}
