package com.sd.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Compresses a bitmap to JPEG off the main thread, lowering the quality until the bytes fit
 * maxSize (in KB), and hands the base64 string of them to the callback on the main thread.
 */
public class ImageCompressAsyncTask extends AsyncTask<Bitmap, Void, String> {

    public interface ImageCompressCallback {
        void onCompressFinish(String base64String);
    }

    private final ImageCompressCallback callback;
    private final double maxSize;

    public ImageCompressAsyncTask(ImageCompressCallback callback, double maxSize) {
        this.callback = callback;
        this.maxSize = maxSize;
    }

    @Override
    protected String doInBackground(Bitmap... bitmaps) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmaps[0].compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Step the quality down by 10 while the image is over maxSize KB; 0 is the last try.
        while (out.size() / 1024.0 > maxSize && quality > 0) {
            quality -= 10;
            out.reset();
            bitmaps[0].compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    protected void onPostExecute(String base64String) {
        callback.onCompressFinish(base64String);
    }
}
