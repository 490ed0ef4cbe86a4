package com.sd.utils;

import android.hardware.Camera;

public class CameraUtils {

    /**
     * Opens the camera and releases it again; false when the camera can't be opened or used
     * (none there, held by another app, or no permission).
     */
    public static boolean isCameraUseable() {
        boolean canUse = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            // Camera.open() gives null on a device without a back camera.
            camera.setParameters(camera.getParameters());
        } catch (Exception e) {
            canUse = false;
        }
        if (camera != null) {
            camera.release();
        }
        return canUse;
    }
}
