// Stand-in for the OCR scanner's base screen (com.turui.ocr.scanner, outside code: native engine + camera
// device, not served). It sets the layout its subclass gives, reads the engine and TengineID from the
// intent, takes the subclass's scan box and preview surface, and keeps the mode and the torch state. The
// camera frames and what the engine recognises in them come from the caller (a test or the start) through
// recognised(), which stores the bitmap in takeBitmap and hands both to resultCallBack.
package com.turui.ocr.scanner;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceView;

import com.idcard.TRECAPI;
import com.idcard.TengineID;
import com.turui.ocr.scanner.engine.InfoCollection;
import com.turui.ocr.scanner.view.ScanBoxView;

public abstract class CaptureActivity extends AppCompatActivity {
    /** The picture of the last recognised card. */
    public static Bitmap takeBitmap;

    /** 1: scan mode (frames are recognised as they come), 2: take mode (a picture is taken first). */
    protected int mode;
    /** In take mode: recognise only within the scan box. */
    protected boolean isDecodeInRect;

    private TRECAPI engine;
    private TengineID tengineID;
    private ScanBoxView scanBoxView;
    private SurfaceView surfaceView;
    private boolean flashLightOpen;

    protected abstract int getPortraitContentViewIDByCustom();

    protected abstract int getLandscapeContentViewIDByCustom();

    @NonNull
    protected abstract ScanBoxView getScanBoxViewByCustom();

    @NonNull
    protected abstract SurfaceView getSurfaceViewByCustom();

    protected abstract void resultCallBack(@NonNull InfoCollection info, Bitmap bitmap);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = (TRECAPI) getIntent().getSerializableExtra(TRECAPI.class.getSimpleName());
        tengineID = (TengineID) getIntent().getSerializableExtra(TengineID.class.getSimpleName());
        mode = getIntent().getIntExtra("MODE", 1);
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setContentView(landscape ? getLandscapeContentViewIDByCustom() : getPortraitContentViewIDByCustom());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        scanBoxView = getScanBoxViewByCustom();
        surfaceView = getSurfaceViewByCustom();
    }

    public TengineID getTengineID() {
        return tengineID;
    }

    protected void setScanMode() {
        mode = 1;
    }

    protected void setTakeMode() {
        mode = 2;
    }

    protected void openFlashLight() {
        flashLightOpen = true;
    }

    protected void closeFlashLight() {
        flashLightOpen = false;
    }

    /** The camera's shot; the engine's result for it comes from the caller through recognised(). */
    protected void takePicture() {
    }

    /** The engine recognised a card in the picture: the caller hands the fields and the picture. */
    public void recognised(InfoCollection info, Bitmap bitmap) {
        takeBitmap = bitmap;
        resultCallBack(info, bitmap);
    }
}
