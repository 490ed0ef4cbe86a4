package com.sd.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {

    /** The image file at path as a bitmap; null when it can't be decoded. */
    public static Bitmap imageToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
