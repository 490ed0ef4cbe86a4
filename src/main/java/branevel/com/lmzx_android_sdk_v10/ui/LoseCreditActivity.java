package branevel.com.lmzx_android_sdk_v10.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.controller.LoseCreditController;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;

/**
 * The lost-credit (dishonest debtor) search screen. Its controller handles the form; the extras "searchType" and "callback" travel with the
 * request it sends.
 */
public class LoseCreditActivity extends AppCompatActivity {

    public LoseCreditController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lmzx_activity_lose_credit);
        TextView title = findViewById(R.id.lmzx_core_title);
        title.setText("失信被执行");
        ColorUtils.setBanner(this, findViewById(R.id.lmzx_core_banner), title);
        controller = new LoseCreditController(this, getIntent().getStringExtra("searchType"),
                getIntent().getStringExtra("callback"));
        controller.initiliza();
    }
}
