// Stand-in for the OCR scanner's tip dialog (com.turui.ocr.scanner, outside code, not served): a plain
// dialog telling that the taken picture is being recognised; built with new f.a(context).a().
package com.turui.ocr.scanner;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class f extends Dialog {

    private f(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("正在识别，请稍候");
        setContentView(text);
    }

    public static class a {
        private final Context context;

        public a(Context context) {
            this.context = context;
        }

        public f a() {
            return new f(context);
        }
    }
}
