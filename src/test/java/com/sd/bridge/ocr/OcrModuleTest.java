/*
 * Tests the OcrManager bridge module and its CustomWOcrActivity scanner screen. open calls a
 * launch method from JS, checks that the main activity started the scanner for a result, and
 * builds that screen from the same intent. recognise hands the screen a recognised name and number
 * with a bitmap. finished passes the screen's result code and intent back through handBack, which
 * waits for the promise. The static TRECAPIImpl.startUpStatus decides whether the engine starts,
 * so setUp resets it to TR_OK before each test.
 */
package com.sd.bridge.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.idcard.TFieldID;
import com.idcard.TRECAPIImpl;
import com.idcard.TStatus;
import com.raltanor.MainActivity;
import com.raltanor.start.AppHost;
import com.turui.ocr.scanner.engine.InfoCollection;
import com.turui.ocr.scanner.view.ScanBoxView;
import com.wzt.ocrlibrary.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OcrModuleTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity main;
    private PromiseImpl promise;
    private Intent started;

    @Before
    public void setUp() throws Exception {
        TRECAPIImpl.startUpStatus = TStatus.TR_OK;
        main = AppHost.launch(folder.getRoot()).get();
    }

    /** JS calls the method; the promise stays open while the screen the app started is built. */
    private CustomWOcrActivity open(String method) throws Exception {
        promise = AppHost.instanceManager().callNative("OcrManager", method);
        // Idling lets the module post its start request before the next started activity is read.
        AppHost.idle();
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CustomWOcrActivity.class.getName(), next.intent.getComponent().getClassName());
        // The intent is kept because receiveResult must be given the request it answers.
        started = next.intent;
        return Robolectric.buildActivity(CustomWOcrActivity.class, started).setup().get();
    }

    /** The screen's result handed back to the app; waits for the promise. */
    private void handBack(int resultCode, Intent data) throws Exception {
        shadowOf(main).receiveResult(started, resultCode, data);
        assertTrue(AppHost.idleUntil(promise::isSettled, 10000));
    }

    private void finished(CustomWOcrActivity screen) throws Exception {
        assertTrue(screen.isFinishing());
        handBack(shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private void recognise(CustomWOcrActivity screen) throws Exception {
        InfoCollection info = new InfoCollection();
        info.setFieldString(TFieldID.NAME, "张三");
        info.setFieldString(TFieldID.NUM, "110101199001011234");
        screen.recognised(info, Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        // Recognition sets result code 601 before the screen finishes.
        assertEquals(601, shadowOf(screen).getResultCode());
        finished(screen);
    }

    @Test
    public void cardFrontResolvesNameCardAndImage() throws Exception {
        CustomWOcrActivity screen = open("launchCardFront");
        // In front-card mode the take-picture button starts hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.capture_takepic).getVisibility());
        assertEquals("将身份证放入框内，并对齐边缘",
                ((ScanBoxView) screen.findViewById(R.id.scanboxview)).getMyTipText());
        recognise(screen);

        assertTrue(promise.toString(), promise.isResolved());
        ReadableMap map = (ReadableMap) promise.getValue();
        assertEquals("张三", map.getString("name"));
        assertEquals("110101199001011234", map.getString("card"));
        assertFalse(map.getString("image").isEmpty());
    }

    @Test
    public void cardBackResolvesImageOnlyThoughAnotherResultComesWhileCompressing() throws Exception {
        CustomWOcrActivity screen = open("launchCardBack");
        // Posted to the main looper so that a second result, for request 1 with code -1 and no
        // data, arrives while the scanner's result is handled. The promise must still resolve from
        // the scanner's result.
        new Handler(Looper.getMainLooper()).post(() -> AppHost.instanceManager().onActivityResult(main, 1, -1, null));
        recognise(screen);

        Map<String, Object> map = ((ReadableMap) promise.getValue()).toHashMap();
        // The back side resolves with "image" only, with no name or card.
        assertEquals(Collections.singleton("image"), map.keySet());
        assertFalse(((String) map.get("image")).isEmpty());
    }

    @Test
    public void closeMissingInfoAndFailedEngineReject() throws Exception {
        CustomWOcrActivity screen = open("launchCardFront");
        // The close button finishes the screen with a result that rejects as error_cancel.
        screen.findViewById(R.id.capture_close).performClick();
        finished(screen);
        assertEquals("error_cancel", promise.getCode());

        open("launchCardBack");
        // Code 601 with an intent that carries no recognised fields rejects as error_fail.
        handBack(601, new Intent());
        assertEquals("error_fail", promise.getCode());

        // When the engine fails to start, the call rejects with error_init_fail before any scanner
        // is started.
        TRECAPIImpl.startUpStatus = TStatus.TR_FAIL;
        promise = AppHost.call("OcrManager", "launchCardFront");
        assertEquals("error_init_fail", promise.getCode());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void flashlightAndModeButtonsSwitch() throws Exception {
        CustomWOcrActivity screen = open("launchCardFront");
        ImageView flash = screen.findViewById(R.id.capture_flashlight);
        View takePic = screen.findViewById(R.id.capture_takepic);

        // Each flashlight click toggles the icon between its open and closed drawables.
        flash.performClick();
        assertEquals(R.drawable.screen_highlight_open, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertEquals(R.drawable.screen_highlight_close, shadowOf(flash.getDrawable()).getCreatedFromResId());

        // Mode change shows the take-picture button; clicking it disables it and shows a dialog,
        // and a second mode change hides it again.
        screen.findViewById(R.id.capture_mode_change).performClick();
        assertEquals(View.VISIBLE, takePic.getVisibility());
        takePic.performClick();
        assertFalse(takePic.isEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.capture_mode_change).performClick();
        assertEquals(View.GONE, takePic.getVisibility());
    }
}
