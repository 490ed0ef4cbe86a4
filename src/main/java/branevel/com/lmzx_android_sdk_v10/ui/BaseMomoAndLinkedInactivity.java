package branevel.com.lmzx_android_sdk_v10.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import branevel.com.lmzx_android_sdk_v10.R;
import branevel.com.lmzx_android_sdk_v10.controller.MomoLinkenInController;
import branevel.com.lmzx_android_sdk_v10.util.ColorUtils;

/**
 * The Maimai or LinkedIn login screen: the extra "tag" ("maimai", anything else for LinkedIn)
 * picks which one; "searchType" and "callback" travel with the request.
 */
public class BaseMomoAndLinkedInactivity extends AppCompatActivity {

    public MomoLinkenInController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lmzx_activity_momo);
        String tag = getIntent().getStringExtra("tag");
        controller = new MomoLinkenInController(this, tag, getIntent().getStringExtra("searchType"),
                getIntent().getStringExtra("callback"));
        controller.initiliza();
        TextView title = findViewById(R.id.lmzx_core_title);
        title.setText(controller.loadTitle(tag));
        ColorUtils.setBanner(this, findViewById(R.id.lmzx_core_banner), title);
    }
}
