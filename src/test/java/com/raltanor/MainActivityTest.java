/*
 * Launches the app through AppHost, with a temporary folder as its backend, and checks
 * MainActivity's startup state. It checks the application class, a visible splash dialog, the root
 * view, the exact set of registered native modules and the loaded bundle. It also checks the push
 * lifecycle calls and the update listeners. It then runs pause, stop and destroy and checks that
 * the listeners are cleared and that push recorded onPause.
 */
package com.raltanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.raltanor.start.AppHost;
import com.sd.update.UpdateManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder backend = new TemporaryFolder();

    @Test
    public void startsThroughMainApplicationAndClearsListenersOnDestroy() throws Exception {
        // JPushInterface.calls keeps entries across tests, so it is cleared first for the exact
        // list comparisons to hold.
        JPushInterface.calls.clear();
        ActivityController<MainActivity> controller = AppHost.launch(backend.getRoot());
        MainActivity activity = controller.get();

        assertTrue(activity.getApplication() instanceof MainApplication);
        // The first shown dialog is taken as the splash, and it must still be showing after
        // launch.
        Dialog splash = ShadowDialog.getShownDialogs().get(0);
        assertTrue(splash.isShowing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("raltanor", content.getChildAt(0).getContentDescription());
        // The module set is compared exactly, so adding or removing a module fails this check.
        assertEquals(new HashSet<>(Arrays.asList("CommonModule", "LiveBodyManager", "OcrManager", "XyDataManager",
                "LmDataManager", "MxDataManager", "UmengAnalyticsManager")),
                AppHost.instanceManager().getNativeModules().keySet());
        assertEquals("assets://index.android.bundle", AppHost.instanceManager().getLoadedBundle());
        assertEquals(Arrays.asList("init", "onResume"), JPushInterface.calls);
        assertNotNull(UpdateManager.getInstance().getRestartListener());
        assertNotNull(UpdateManager.getInstance().getUpdateListener());

        // After the full teardown the update listeners are null, and push has recorded onPause but
        // no call for stop or destroy.
        controller.pause().stop().destroy();
        assertNull(UpdateManager.getInstance().getRestartListener());
        assertNull(UpdateManager.getInstance().getUpdateListener());
        assertEquals(Arrays.asList("init", "onResume", "onPause"), JPushInterface.calls);
    }
}
