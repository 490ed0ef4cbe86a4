/*
 * Checks that ImageCompressAsyncTask hands back a Base64 JPEG no larger than a limit in KB, and
 * that it keeps quality 100 when that already fits.
 */
package com.sd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import com.raltanor.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class ImageCompressAsyncTaskTest {
    private String result;

    /**
     * Runs the task and waits up to 10000 for its callback. The result is reset first so that a
     * value from the previous call cannot end the wait.
     */
    private byte[] compress(Bitmap bitmap, double maxSize) throws Exception {
        result = null;
        new ImageCompressAsyncTask(base64 -> result = base64, maxSize).execute(bitmap);
        assertTrue(AppHost.idleUntil(() -> result != null, 10000));
        return Base64.decode(result, Base64.DEFAULT);
    }

    @Test
    public void qualityDropsUntilTheJpegFitsMaxSizeInKb() throws Exception {
        // Random opaque pixels from a fixed seed compress poorly, so the JPEG is large and the
        // same on every run.
        int[] noise = new int[200 * 200];
        Random random = new Random(5);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        Bitmap bitmap = Bitmap.createBitmap(noise, 200, 200, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream best = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, best);

        // Fits at once: quality 100 is kept.
        assertEquals(best.size(), compress(bitmap, 4096).length);
        // Too big at 100: lower qualities until it is within maxSize KB.
        double maxSize = best.size() / 1024.0 / 2;
        // The limit is half the quality-100 size in KB, so at least one lower quality must be
        // tried.
        byte[] smaller = compress(bitmap, maxSize);
        assertTrue(smaller.length <= maxSize * 1024);
        // 0xD8 is the second byte of the JPEG start marker FF D8, so this shows the output is
        // still a JPEG.
        assertEquals((byte) 0xD8, smaller[1]);
    }
}
