package branevel.com.lmzx_android_sdk_v10.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.controller.DidiController;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;

/**
 * The Didi login screen. Its controller handles the form; the extras "searchType" and "callback" travel with the
 * request it sends.
 */
public class DidiActivity extends AppCompatActivity {

    public DidiController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lmzx_activity_didi);
        TextView title = findViewById(R.id.lmzx_core_title);
        title.setText("滴滴出行");
        ColorUtils.setBanner(this, findViewById(R.id.lmzx_core_banner), title);
        controller = new DidiController(this, getIntent().getStringExtra("searchType"),
                getIntent().getStringExtra("callback"));
        controller.initiliza();
    }
}
