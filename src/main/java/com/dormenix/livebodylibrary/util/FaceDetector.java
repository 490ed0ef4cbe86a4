package com.dormenix.livebodylibrary.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.dormenix.FaceUtilityLib.FaceEngine;
import com.dormenix.livebodylibrary.R;

import java.io.File;
import java.io.IOException;

/**
 * A single shared detector. init() must run before instance().
 */
public class FaceDetector {


	private static final String TAG = FaceDetector.class.getSimpleName();
	private static volatile FaceDetector instance;
	private FaceEngine engine;
	private Context context;

	private FaceDetector(Context context) {
		this.context = context;
		initEngine();
	}

	private void initEngine() {
		AssetManager assetManager = context.getAssets();
		//copy
		File modelDir = new File(context.getFilesDir(), "dormenix");
		if (!modelDir.exists()) {
			modelDir.mkdir();
			Log.d(TAG, "create dir." + modelDir.getAbsolutePath());
		}
		String modelName = context.getString(R.string.model_name);
		String modelPath = modelDir.getAbsolutePath() + File.separator + modelName;

		try {
			// The model is copied from assets each time the detector is created. If the copy
			// fails, no engine is built and init() throws.
			FileUtil.copyToFile(assetManager.open(modelName, AssetManager.ACCESS_UNKNOWN), modelPath);
		} catch (IOException e) {
			e.printStackTrace();
			throw new IllegalStateException("Cannot copy face model " + modelName, e);
		}

		engine = new FaceEngine(modelPath, 100, 400);
	}

	public static FaceDetector init(Context context) {
		// Only the first call creates the detector. Later calls return it and ignore their
		// context.
		if (instance == null) {
			synchronized (FaceDetector.class) {
				if (instance == null) {
					instance = new FaceDetector(context);
				}
			}
		}
		return instance;
	}

	public static FaceDetector instance() {
		if (instance == null) {
			// Throws until init() has been called.
			throw new RuntimeException("FaceEngine is not init");
		}
		return instance;
	}

	public int detect(final byte[] data, int width, int height) {
		return engine.detect(data, width, height);
	}

	public String detectToString(final byte[] data, int width, int height, int format) {
		return engine.detectToString(data, width, height, format);
	}

	static {
		try {
			// gnustl_shared is loaded first so that face_utility can link against it. A failure to
			// load is only printed.
			System.loadLibrary("gnustl_shared");
			System.loadLibrary("face_utility");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

}
