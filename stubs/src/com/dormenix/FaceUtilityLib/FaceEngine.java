// Stand-in for the liveness library's native face engine (com.dormenix.FaceUtilityLib, a native
// library, not served): it finds no faces itself; a frame holds a face when the caller (a test or
// the start) has told it so with addFace.
package com.dormenix.FaceUtilityLib;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FaceEngine {

    private static final List<byte[]> facesFrames = new CopyOnWriteArrayList<>();

    /** Tells the engine that this frame (by its bytes) shows a face. */
    public static void addFace(byte[] frame) {
        facesFrames.add(frame.clone());
    }

    public FaceEngine(String modelPath, int minFaceSize, int maxFaceSize) {
    }

    /** The number of faces in the frame: 1 for a frame told to hold a face, else 0. */
    public int detect(byte[] data, int width, int height) {
        for (byte[] frame : facesFrames) {
            if (Arrays.equals(frame, data)) {
                return 1;
            }
        }
        return 0;
    }

    public String detectToString(byte[] data, int width, int height, int format) {
        return String.valueOf(detect(data, width, height));
    }
}
