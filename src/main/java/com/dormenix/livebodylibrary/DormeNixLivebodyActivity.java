package com.dormenix.livebodylibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dormenix.livebodylibrary.util.FaceDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The liveness screen: shows the camera preview and passes each frame to FaceDetector (init() must
 * have run). On a frame with a face it saves that frame as a JPEG and finishes with RESULT_OK and the
 * extras detectResultCode (1 when the image was saved) and imagePath. Back or close finishes with
 * RESULT_CANCELED.
 */
public class DormeNixLivebodyActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private Camera.Size previewSize;
	private boolean detected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.livebody_activity);
		((SurfaceView) findViewById(R.id.livebody_preview)).getHolder().addCallback(this);
		findViewById(R.id.livebody_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The front camera when there is one, else the first.
		int cameraId = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
				break;
			}
		}
		try {
			camera = Camera.open(cameraId);
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			previewSize = camera.getParameters().getPreviewSize();
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** Each preview frame (NV21) goes to the detector until one shows a face. */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (detected || FaceDetector.instance().detect(data, previewSize.width, previewSize.height) <= 0) {
			return;
		}
		detected = true;
		File file = new File(getFilesDir(), "dormenix" + File.separator + "livebody.jpg");
		Intent result = new Intent();
		try {
			saveFrame(data, previewSize.width, previewSize.height, file);
			result.putExtra("detectResultCode", 1);
			result.putExtra("imagePath", file.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
			result.putExtra("detectResultCode", 0);
		}
		setResult(RESULT_OK, result);
		finish();
	}

	/** Writes an NV21 frame to the file as a JPEG. */
	private static void saveFrame(byte[] nv21, int width, int height, File file) throws IOException {
		int[] argb = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int luma = nv21[y * width + x] & 0xff;
				int uv = width * height + (y >> 1) * width + (x & ~1);
				int v = (nv21[uv] & 0xff) - 128;
				int u = (nv21[uv + 1] & 0xff) - 128;
				int r = clamp(luma + 1.402f * v);
				int g = clamp(luma - 0.344f * u - 0.714f * v);
				int b = clamp(luma + 1.772f * u);
				argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
	}

	private static int clamp(float value) {
		return Math.max(0, Math.min(255, (int) value));
	}
}
