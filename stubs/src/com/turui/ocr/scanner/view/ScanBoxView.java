// Stand-in for the OCR scanner's scan box (com.turui.ocr.scanner, outside code: native engine + camera,
// not served): keeps the box sizes and the tip text it is given.
package com.turui.ocr.scanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ScanBoxView extends View {
    private int mBarcodeRectWidth;
    private int mBarcodeRectHeight;
    private int mQRCodeRectWidth;
    private int mQRCodeRectHeight;
    private String myTipText;

    public ScanBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmBarcodeRectWidth(int width) {
        mBarcodeRectWidth = width;
    }

    public void setBarcodeRectHeight(int height) {
        mBarcodeRectHeight = height;
    }

    public void setmQRCodeRectWidth(int width) {
        mQRCodeRectWidth = width;
    }

    public void setmQRCodeRectHeight(int height) {
        mQRCodeRectHeight = height;
    }

    public void setMyTipText(String tipText) {
        myTipText = tipText;
    }

    public String getMyTipText() {
        return myTipText;
    }
}
