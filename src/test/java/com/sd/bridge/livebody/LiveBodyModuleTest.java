/*
 * Tests the LiveBodyManager native module end to end. open calls launchLiveBody as JS would, takes
 * the liveness screen the main activity started for a result, builds it, and fires its surface
 * callbacks. Tests then feed NV21 frames to onPreviewFrame, and handBack returns the screen's
 * result to the main activity and waits for the JS promise to settle. A frame registered with
 * FaceEngine.addFace ends detection, while another frame does not. The tests check the resolved
 * JPEG, the rejection codes for cancel and failed detection, and a camera that cannot be opened.
 */
package com.sd.bridge.livebody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dormenix.FaceUtilityLib.FaceEngine;
import com.dormenix.livebodylibrary.DormeNixLivebodyActivity;
import com.dormenix.livebodylibrary.R;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.raltanor.MainActivity;
import com.raltanor.start.AppHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class LiveBodyModuleTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The launched app activity that starts the liveness screen and receives its result.
     */
    private MainActivity main;
    /**
     * Promise of the current launchLiveBody call, replaced on each open.
     */
    private PromiseImpl promise;
    /**
     * Intent the screen was started with; receiveResult needs it to route the result back.
     */
    private Intent started;

    /** A camera that can't be opened, as when another app holds it. */
    @Implements(Camera.class)
    public static class ShadowBusyCamera extends ShadowCamera {
        /**
         * Throws the RuntimeException Camera.open raises when it cannot reach the camera service,
         * so the module's camera-error path runs.
         */
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Before
    public void setUp() throws Exception {
        main = AppHost.launch(folder.getRoot()).get();
    }

    /** JS calls launchLiveBody; the screen the app started is built and its preview surface created. */
    private DormeNixLivebodyActivity open() throws Exception {
        promise = AppHost.instanceManager().callNative("LiveBodyManager", "launchLiveBody");
        // Idling lets the call run and start the screen before the started-for-result queue is
        // read.
        AppHost.idle();
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        started = next.intent;
        DormeNixLivebodyActivity screen = Robolectric.buildActivity(DormeNixLivebodyActivity.class, started).setup().get();
        // Robolectric creates no real surface, so the fake holder's callbacks run only when
        // invoked here by hand.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) screen.findViewById(R.id.livebody_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return screen;
    }

    private void handBack(int resultCode, Intent data) throws Exception {
        shadowOf(main).receiveResult(started, resultCode, data);
        // Waits up to 10000 ms after delivering the result for the promise to be resolved or
        // rejected.
        assertTrue(AppHost.idleUntil(promise::isSettled, 10000));
    }

    /** The screen finished: its own result goes back to the app. */
    private void finished(DormeNixLivebodyActivity screen) throws Exception {
        assertTrue(screen.isFinishing());
        handBack(shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** A 640x480 NV21 preview frame: dark top half, bright bottom half, grey chroma. */
    private static byte[] frame(int dark, int bright) {
        // NV21 is a width×height luma plane followed by interleaved chroma of half that size:
        // 307200 + 153600 = 460800 bytes. Luma indexes below 153600 (rows 0–239) get dark and the
        // rest get bright, while chroma 128 is neutral.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        for (int i = 0; i < nv21.length; i++) {
            nv21[i] = (byte) (i >= 640 * 480 ? 128 : i < 640 * 240 ? dark : bright);
        }
        return nv21;
    }

    @Test
    public void faceFrameResolvesBase64JpegOfThatFrame() throws Exception {
        DormeNixLivebodyActivity screen = open();
        byte[] face = frame(30, 220);
        FaceEngine.addFace(face);

        // A uniform frame not registered as a face leaves the screen open.
        screen.onPreviewFrame(frame(100, 100), null);
        assertFalse(screen.isFinishing());
        screen.onPreviewFrame(face, null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        finished(screen);

        assertTrue(promise.toString(), promise.isResolved());
        byte[] jpeg = Base64.decode(((ReadableMap) promise.getValue()).getString("image"), Base64.DEFAULT);
        // The decoded bytes start with the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(640, image.getWidth());
        assertEquals(480, image.getHeight());
        // Pixel (320,100) lies in the dark top half and (320,380) in the bright bottom half. With
        // neutral chroma, red follows luma, within 6 to allow for conversion and compression.
        assertEquals(30, Color.red(image.getPixel(320, 100)), 6);
        assertEquals(220, Color.red(image.getPixel(320, 380)), 6);
    }

    @Test
    public void closeAndFailedDetectionReject() throws Exception {
        DormeNixLivebodyActivity screen = open();
        screen.findViewById(R.id.livebody_close).performClick();
        finished(screen);
        // Closing the screen rejects the promise with "error_cancel".
        assertEquals("error_cancel", promise.getCode());

        open();
        // RESULT_OK carrying detectResultCode 2 still rejects with "error_fail", so the detect
        // code decides the outcome, not the result code.
        handBack(Activity.RESULT_OK, new Intent().putExtra("detectResultCode", 2));
        assertEquals("error_fail", promise.getCode());
    }

    @Test
    @Config(shadows = ShadowBusyCamera.class)
    public void unusableCameraRejectsWithoutScreen() throws Exception {
        // With the busy-camera shadow, the call rejects at once with "error_camera" and no screen
        // is started.
        promise = AppHost.call("LiveBodyManager", "launchLiveBody");
        assertEquals("error_camera", promise.getCode());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
