/*
 * Checks that UmengAnalyticsManager forwards counted events and custom errors to MobclickAgent,
 * whose told list records each call as one line of text. It also checks that nothing is recorded
 * once the main activity is destroyed. The list is cleared after launch so only the calls under
 * test remain.
 */
package com.sd.bridge.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltanor.MainActivity;
import com.raltanor.start.AppHost;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UmengAnalyticsModuleTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ActivityController<MainActivity> controller;

    @Before
    public void launch() throws Exception {
        controller = AppHost.launch(folder.getRoot());
        MobclickAgent.told().clear();
    }

    @Test
    public void eventAndErrorReachAgent() throws Exception {
        // The JSON argument is recorded in map form, {from=home}, after the event name.
        AppHost.call("UmengAnalyticsManager", "onCountEvenet", "login", new JSONObject().put("from", "home"));
        AppHost.call("UmengAnalyticsManager", "customErrorAnalytics", "boom");
        assertEquals(Arrays.asList("onEvent login {from=home}", "reportError boom"), MobclickAgent.told());
    }

    @Test
    public void nothingSentWithoutCurrentActivity() throws Exception {
        // Destroying the activity leaves the module no current activity, so both calls that follow
        // are dropped.
        controller.pause().stop().destroy();
        AppHost.call("UmengAnalyticsManager", "onCountEvenet", "login", new JSONObject().put("from", "home"));
        AppHost.call("UmengAnalyticsManager", "customErrorAnalytics", "boom");
        assertTrue(MobclickAgent.told().isEmpty());
    }
}
