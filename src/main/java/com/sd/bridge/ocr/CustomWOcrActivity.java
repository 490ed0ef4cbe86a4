/*
 * Shows a camera capture screen on top of CaptureActivity. It supplies the portrait and landscape
 * layouts, the preview surface and a scan box whose frame size and prompt depend on the engine ID,
 * and it wires the close, flashlight, mode-change and take-picture buttons. The launching intent's
 * MODE extra decides whether the take-picture button starts hidden. When recognition delivers a
 * result, the fields go back into the launching intent and the screen finishes with code 601,
 * which OcrModule reads as success.
 */
package com.sd.bridge.ocr;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.idcard.TengineID;
import com.turui.ocr.scanner.CaptureActivity;
import com.turui.ocr.scanner.engine.InfoCollection;
import com.turui.ocr.scanner.f;
import com.turui.ocr.scanner.view.ScanBoxView;
import com.wzt.ocrlibrary.R;

public class CustomWOcrActivity extends CaptureActivity implements View.OnClickListener {
    private SurfaceView surfaceView;
    private ScanBoxView scanBoxView;
    private InfoCollection info;
    private boolean isFlashlightOpen;
    f tip;

    static {
        // Runs once when the class loads, so vector drawables referenced from resources can be
        // inflated through AppCompat on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected int getPortraitContentViewIDByCustom() {
        return R.layout.activity_w_ocr_portrait_new;
    }

    @Override
    protected int getLandscapeContentViewIDByCustom() {
        return R.layout.activity_w_ocr_landscape_new;
    }

    @NonNull
    @Override
    protected ScanBoxView getScanBoxViewByCustom() {
        // The scan box found in onCreate is returned after two adjustments keyed on the engine ID:
        // frame sizes first, then the prompt text. Both helpers modify and return the same
        // instance.
        return setTipText(setWidthHeight(scanBoxView));
    }

    @NonNull
    @Override
    protected SurfaceView getSurfaceViewByCustom() {
        return surfaceView;
    }

    @Override
    protected void resultCallBack(@NonNull InfoCollection infoCollection, Bitmap bitmap) {
        // The InfoCollection goes into the launching intent under "info". Result code 601 is not
        // RESULT_CANCELED, so OcrModule takes its success path and reads that extra.
        info = infoCollection;
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        intent.putExtras(bundle);
        setResult(601, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanBoxView = findViewById(R.id.scanboxview);
        surfaceView = findViewById(R.id.capture_preview_view);
        tip = new f.a(this).a();

        findViewById(R.id.capture_close).setOnClickListener(this);
        findViewById(R.id.capture_flashlight).setOnClickListener(this);
        findViewById(R.id.capture_mode_change).setOnClickListener(this);
        findViewById(R.id.capture_takepic).setOnClickListener(this);

        // Unboxes the "MODE" extra, so a launch without it throws a NullPointerException here.
        // OcrModule always sends 1, which hides the take-picture button.
        int mode = (Integer) getIntent().getSerializableExtra("MODE");
        if (mode == 1) {
            findViewById(R.id.capture_takepic).setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the flashlight button's space in the layout on devices
        // without a flash.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            findViewById(R.id.capture_flashlight).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // isFlashlightOpen starts false, so the first press turns the light on. The icon is
        // swapped together with the flag so the two stay in step.
        if (id == R.id.capture_flashlight) {//切换闪光灯
            if (isFlashlightOpen) {//关闭闪光灯
                closeFlashLight();
                ((ImageView) findViewById(R.id.capture_flashlight)).setImageResource(R.drawable.screen_highlight_close);
                isFlashlightOpen = false;
            } else {//开启闪光灯
                openFlashLight();
                ((ImageView) findViewById(R.id.capture_flashlight)).setImageResource(R.drawable.screen_highlight_open);
                isFlashlightOpen = true;
            }

        } else if (id == R.id.capture_mode_change) {//切换识别模式
            // mode here is not the local read in onCreate but a member inherited from
            // CaptureActivity. Value 2 leads to setScanMode and hides the shutter button; any
            // other value leads to setTakeMode and shows it.
            if (mode == 2) {//识别模式
                setScanMode();
                findViewById(R.id.capture_takepic).setVisibility(View.GONE);
            } else {//拍照模式
                setTakeMode();
                // A missing extra defaults to true, and OcrModule never sets it, so launches from
                // there get true.
                isDecodeInRect = getIntent().getBooleanExtra("IS_DECODE_IN_RECT", true);//拍照模式下是否框内识别
                findViewById(R.id.capture_takepic).setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.capture_close) {
              this.finish();

        } else if (id == R.id.capture_takepic) {//点击拍照
            // The button is disabled right after the picture is requested, and nothing in this
            // class enables it again.
            takePicture();
            findViewById(R.id.capture_takepic).setEnabled(false);
            tip.show();
        }
    }

    @Override
    protected void onPause() {
        // Only forwards to the base class. isFlashlightOpen is not reset, so it keeps its value
        // across pause and resume.
        super.onPause();
    }

    /**
     * Only TIDLPR, TIDJSZCARD and TIDXSZCARD get custom frame sizes, and the two card types share
     * identical values. Every other engine, including TIDCARD2 chosen by OcrModule, keeps the
     * box's existing sizes.
     */
    private ScanBoxView setWidthHeight(ScanBoxView scanBoxView) {
        if (getTengineID() == TengineID.TIDLPR) {
            scanBoxView.setmBarcodeRectWidth(85);
            scanBoxView.setBarcodeRectHeight(35);
            scanBoxView.setmQRCodeRectWidth(65);
            scanBoxView.setmQRCodeRectHeight(35);
        } else if (getTengineID() == TengineID.TIDJSZCARD) {
            scanBoxView.setmBarcodeRectWidth(85);
            scanBoxView.setBarcodeRectHeight(67);
            scanBoxView.setmQRCodeRectWidth(65);
            scanBoxView.setmQRCodeRectHeight(67);
        } else if (getTengineID() == TengineID.TIDXSZCARD) {
            scanBoxView.setmBarcodeRectWidth(85);
            scanBoxView.setBarcodeRectHeight(67);
            scanBoxView.setmQRCodeRectWidth(65);
            scanBoxView.setmQRCodeRectHeight(67);
        }
        return scanBoxView;
    }

    /**
     * Sets a prompt of the form "place the X in the frame and align its edges" for five engine
     * IDs; for any other ID the box keeps the text it already had. OcrModule selects TIDCARD2,
     * which gets the ID-card prompt.
     */
    private ScanBoxView setTipText(ScanBoxView scanBoxView) {
        if (getTengineID() == TengineID.TIDLPR) {
            scanBoxView.setMyTipText("将车牌放入框内，并对齐边缘");
        } else if (getTengineID() == TengineID.TIDBANK) {
            scanBoxView.setMyTipText("将银行卡放入框内，并对齐边缘");
        } else if (getTengineID() == TengineID.TIDCARD2) {
            scanBoxView.setMyTipText("将身份证放入框内，并对齐边缘");
        } else if (getTengineID() == TengineID.TIDXSZCARD) {
            scanBoxView.setMyTipText("将行驶证放入框内，并对齐边缘");
        } else if (getTengineID() == TengineID.TIDJSZCARD) {
            scanBoxView.setMyTipText("将驾驶证放入框内，并对齐边缘");
        }
        return scanBoxView;
    }

}
