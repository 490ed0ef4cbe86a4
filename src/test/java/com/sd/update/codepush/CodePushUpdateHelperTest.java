/*
 * Drives a whole app launch against a temporary back-end folder and checks the code-push update
 * flow from end to end. The test lays out a release APK and bundle files, starts the app host at
 * that root and waits for the reload dialog. It then checks the stored version codes, the copied
 * bundle file, and which bundle the React instance manager has loaded before and after the
 * positive button is clicked.
 */
package com.sd.update.codepush;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.raltanor.start.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CodePushUpdateHelperTest {
    @Rule
    public TemporaryFolder backend = new TemporaryFolder();

    @Test
    public void newerBundleIsStoredThenReloadDialogSwapsTheBundleLoader() throws Exception {
        // The back end's release is the installed one; bundles 2 and 3 exist for 1.0.0, 9 for 1.0.1.
        File releases = backend.newFolder("release", "com.raltanor");
        Files.write(new File(releases, "1.0.0.apk").toPath(), "apk".getBytes());
        File bundles = backend.newFolder("bundle", "com.raltanor", "1.0.0");
        Files.write(new File(bundles, "2.bundle").toPath(), "bundle 2".getBytes());
        Files.write(new File(bundles, "3.bundle").toPath(), "bundle 3".getBytes());
        // Only bundle 3 has a properties file, and its desc value is what the dialog shows above
        // the fixed prompt.
        Files.write(new File(bundles, "3.properties").toPath(), "desc=修复问题".getBytes("UTF-8"));
        File other = backend.newFolder("bundle", "com.raltanor", "1.0.1");
        // Bundle 9 belongs to another app version, so it must not be picked even though its number
        // is higher.
        Files.write(new File(other, "9.bundle").toPath(), "bundle 9".getBytes());

        AppHost.launch(backend.getRoot());
        // Polls, with a limit of 10000, until the latest dialog is an AlertDialog.
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复问题\r\n\r\n刷新一下页面吧！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Of bundles 2 and 3 under the installed version, the higher number, 3, is the one
        // recorded.
        assertEquals("3", CodePushSharedUtil.readCurrentCodePushVersionCode());
        assertEquals("1", CodePushSharedUtil.readCurrentAppVersionCode());
        String stored = CodePushUtils.getJSBundleFile();
        assertTrue(stored.endsWith("/CodePush/index.android.bundle"));
        assertArrayEquals("bundle 3".getBytes(), Files.readAllBytes(new File(stored).toPath()));
        // Storing the bundle alone does not reload, so the manager still reports the asset bundle
        // until the user agrees.
        assertEquals("assets://index.android.bundle", AppHost.instanceManager().getLoadedBundle());

        // The click starts the reload, and idle() lets the queued work run before the loaded
        // bundle is read again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals(stored, AppHost.instanceManager().getLoadedBundle());
    }
}
