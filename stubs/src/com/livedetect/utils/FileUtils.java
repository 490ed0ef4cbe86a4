// Stand-in for the liveness library's FileUtils (outside code, not served): decodes the picture
// bytes it is handed, sampled down by the scale.
package com.livedetect.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class FileUtils {
    public static Bitmap getBitmapByBytesAndScale(byte[] bytes, int scale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
