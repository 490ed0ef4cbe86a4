/*
 * Builds the Ctrip screen's controller from the launch extras, then titles and colours the banner.
 */
package branevel.com.lmzx_android_sdk_v10.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.controller.XiechengController;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;

/**
 * The Ctrip login screen. Its controller handles the form; the extras "searchType" and "callback" travel with the
 * request it sends.
 */
public class XieChengActivity extends AppCompatActivity {

    public XiechengController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lmzx_activity_xiecheng);
        controller = new XiechengController(this, getIntent().getStringExtra("searchType"),
                getIntent().getStringExtra("callback"));
        // Initialised before the title is set, because the title text comes from the controller
        // rather than a fixed string as on the other screens.
        controller.initiliza();
        TextView title = findViewById(R.id.lmzx_core_title);
        title.setText(controller.getTitle());
        // Coloured after the text is set; the title takes the saved banner text colour, white by
        // default.
        ColorUtils.setBanner(this, findViewById(R.id.lmzx_core_banner), title);
    }
}
