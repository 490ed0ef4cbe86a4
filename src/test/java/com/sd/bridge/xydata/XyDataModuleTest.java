/*
 * Tests the XyDataManager bridge module and VelleTixActivity. setUp writes a login config for type
 * "taobao" into the velletix folder, with a login page, a success page, one script, a domain and a
 * user agent, and also writes the script file. The first test follows the web flow from the login
 * page to the success page; the second uses a type with no config entry. The default
 * uncaught-exception handler is captured when the test object is built and put back after each
 * test.
 */
package com.sd.bridge.xydata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.raltanor.MainActivity;
import com.raltanor.start.AppHost;
import com.velletix.bigdata.R;
import com.velletix.bigdata.VelleTixActivity;
import com.velletix.bigdata.base.businessbase.BaseWebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XyDataModuleTest {
    private static final String SITE = "http://test.open.example/velletix/";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        File dir = folder.newFolder("velletix");
        // The config's jsUrl script is evaluated when the login page finishes loading, and the
        // successUrl page settles the promise.
        Files.write(new File(dir, "login_config.json").toPath(), ("[{\"type\":\"taobao\",\"userAgent\":\"VxUA\","
                + "\"loginUrl\":\"" + SITE + "login.html\",\"successUrl\":\"" + SITE + "success.html\","
                + "\"jsUrl\":[\"" + SITE + "fill.js\"],\"domains\":[\"" + SITE + "\"]}]").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "fill.js").toPath(), "fill(1);".getBytes(StandardCharsets.UTF_8));
        main = AppHost.launch(folder.getRoot()).get();
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    private Map<String, Object> accredit(String type) {
        // Keys and values alternate in one flat array and are read two at a time by the loop
        // below.
        String[] fields = {"memberid", "m1", "terminalid", "t1", "mainColor", "f5f5f5", "textColor", "333333",
                "txnType", type, "orderNumber", "ord-7", "realname", "张三", "idcard", "110101199001011234"};
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            map.put(fields[i], fields[i + 1]);
        }
        return map;
    }

    private VelleTixActivity openScreen() {
        return Robolectric.buildActivity(VelleTixActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void accreditOpensTheScreenAndResolvesAtTheSuccessPage() throws Exception {
        AppHost.call("XyDataManager", "initXySdk");
        PromiseImpl promise = AppHost.call("XyDataManager", "startToAccredit", accredit("taobao"));
        VelleTixActivity screen = openScreen();

        TextView title = screen.findViewById(R.id.velletix_title_id);
        // Both colours are applied with full alpha.
        assertEquals(0xFF333333, title.getCurrentTextColor());
        assertEquals(0xFFF5F5F5, ((ColorDrawable) screen.findViewById(R.id.velletix_toolbar).getBackground()).getColor());

        // The web fragment is added after setup, so the test waits for it before reading its
        // WebView.
        AppHost.idleUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.velletix_container) != null, 5000);
        WebView webView = ((BaseWebViewFragment) screen.getSupportFragmentManager().findFragmentById(R.id.velletix_container)).webView;
        ShadowWebView web = shadowOf(webView);
        assertEquals(SITE + "login.html", web.getLastLoadedUrl());
        assertEquals("VxUA", webView.getSettings().getUserAgentString());
        web.getWebViewClient().onPageFinished(webView, SITE + "login.html");
        // Finishing the login page evaluates the contents of fill.js.
        assertEquals("fill(1);", web.getLastEvaluatedJavascript());
        assertFalse(promise.isSettled());

        // The success URL still matches with a query string appended. The promise resolves with
        // orderNumber as taskId, and the screen stays open.
        web.getWebViewClient().onPageFinished(webView, SITE + "success.html?ticket=1");
        assertTrue(promise.isResolved());
        assertEquals("授权成功", ((ReadableMap) promise.getValue()).getString("message"));
        assertEquals("ord-7", ((ReadableMap) promise.getValue()).getString("taskId"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aTypeWithoutConfigRejects() throws Exception {
        PromiseImpl promise = AppHost.instanceManager().callNative("XyDataManager", "startToAccredit",
                accredit("unknown"));
        VelleTixActivity screen = openScreen();
        // A type with no config entry rejects with "XyError" and finishes the screen.
        AppHost.idleUntil(promise::isSettled, 5000);
        assertEquals("XyError", promise.getCode());
        assertEquals("授权异常", promise.getMessage());
        assertTrue(screen.isFinishing());
    }
}
