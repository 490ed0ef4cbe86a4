/*
 * Calls CommonModule methods through AppHost.call as JS would, and reads each resolved ReadableMap
 * as a HashMap. The first test checks the channel, package and phone answers. It also checks that
 * cacheImage copies a file served from the temporary backend folder into the app cache's "images"
 * directory and leaves an existing copy untouched. The second test checks when a saved hot-update
 * version appears in the package info.
 */
package com.sd.bridge.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.facebook.react.bridge.ReadableMap;
import com.raltanor.start.AppHost;
import com.sd.update.codepush.CodePushSharedUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommonModuleTest {
    @Rule
    public TemporaryFolder backend = new TemporaryFolder();

    /**
     * Expects the promise value to be a ReadableMap. Any other type fails the cast, and null fails
     * at toHashMap.
     */
    private static Map<String, Object> resolved(String method, Object... args) throws Exception {
        return ((ReadableMap) AppHost.call("CommonModule", method, args).getValue()).toHashMap();
    }

    /**
     * Expected package info for the test build. Only hotVersion varies between cases, and every
     * value is a string.
     */
    private static Map<String, Object> packageMap(String hotVersion) {
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", "com.raltanor");
        map.put("versionCode", "1");
        map.put("versionName", "1.0.0");
        map.put("hotVersion", hotVersion);
        return map;
    }

    @Test
    public void answersChannelPackagePhoneAndCachesImages() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // The image is written before launch so the backend folder already serves it.
        Files.write(backend.newFolder("img").toPath().resolve("a.png"), png);
        AppHost.launch(backend.getRoot());

        assertEquals("official", resolved("getNativeChannel").get("channel"));
        assertEquals(packageMap("0"), resolved("getNativePackageInfo"));
        Map<String, Object> all = resolved("getNativeAll");
        assertEquals("official", all.get("channel"));
        assertEquals(packageMap("0"), all.get("package"));
        Map<String, Object> phone = resolved("getPhoneInfo");
        assertEquals(Build.VERSION.RELEASE, phone.get("androidVersionName"));
        assertEquals("" + Build.VERSION.SDK_INT, phone.get("androidVersionSDK"));
        assertEquals(Build.MODEL, phone.get("model"));
        assertEquals(Build.BRAND, phone.get("brand"));

        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images");
        AppHost.call("CommonModule", "cacheImage", AppHost.backend.url("img/a.png"));
        // cacheImage finishes asynchronously, so the test idles up to 10000 ms until the directory
        // holds a file of the full PNG length, which also rules out a partly written file.
        assertTrue(AppHost.idleUntil(() -> images.list() != null && images.listFiles()[0].length() == png.length, 10000));
        File cached = images.listFiles()[0];
        assertArrayEquals(png, Files.readAllBytes(cached.toPath()));
        // Cached: a second call finds it and leaves it as it is, even with the source gone.
        new File(backend.getRoot(), "img/a.png").delete();
        // A known modification time lets the test tell whether the second call rewrote the file.
        cached.setLastModified(1000);
        AppHost.call("CommonModule", "cacheImage", AppHost.backend.url("img/a.png"));
        // The second call gives no completion to wait on, so the test sleeps 300 ms before
        // checking that the timestamp and bytes are unchanged.
        Thread.sleep(300);
        assertEquals(1000, cached.lastModified());
        assertArrayEquals(png, Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void hotVersionCountsOnlyForTheInstalledVersionCode() throws Exception {
        AppHost.launch(backend.getRoot());
        // The second argument is compared with the installed versionCode "1". With "1" the hot
        // version "5" is reported; with "0" it is ignored and hotVersion falls back to "0".
        CodePushSharedUtil.saveCurrentVersion("5", "1");
        assertEquals(packageMap("5"), resolved("getNativePackageInfo"));
        CodePushSharedUtil.saveCurrentVersion("5", "0");
        assertEquals(packageMap("0"), resolved("getNativePackageInfo"));
    }
}
