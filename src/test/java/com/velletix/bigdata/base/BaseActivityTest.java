/*
 * Builds a minimal BaseActivity subclass through Robolectric and checks how applyTitleConfig sets
 * the status-bar colour and chooses light status-bar icons from the toolbar colour.
 */
package com.velletix.bigdata.base;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velletix.bigdata.R;
import com.velletix.bigdata.bean.TitleConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Screen supplies only a layout, and its empty init hooks keep setup free of any other work.
     */
    public static class Screen extends BaseActivity {
        @Override
        public int getLayoutId() {
            return R.layout.velletix_activity;
        }

        @Override
        public void initData() {
        }

        @Override
        public void initListeners() {
        }
    }

    /**
     * Applies a config with the given toolbar colour and renderer flag, then reports whether the
     * decor view carries the light-status-bar flag.
     */
    private static boolean lightStatusBar(BaseActivity screen, String toolbarColor, boolean renderer) {
        TitleConfig config = new TitleConfig();
        config.setToolbarbgcolor(toolbarColor);
        config.setRendererStatusbar(renderer);
        screen.applyTitleConfig(config);
        return (screen.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Test
    public void statusBarIsLightOnlyAboveE5E5E5IgnoringAlpha() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(true, lightStatusBar(screen, "#F0F0F0", true));
        assertEquals(0xFFF0F0F0, screen.getWindow().getStatusBarColor());
        assertEquals(false, lightStatusBar(screen, "#e5e5e5", true));
        // #10FFFFFF has a low alpha yet counts as light, so only the RGB part is compared. #e5e5e5
        // itself is not above the bound.
        assertEquals(true, lightStatusBar(screen, "#10FFFFFF", true));
        assertEquals(false, lightStatusBar(screen, "#FF112233", true));
        // With the renderer flag off, the bar turns black and its icons stay light, whatever the
        // toolbar colour.
        assertEquals(false, lightStatusBar(screen, "#FFFFFF", false));
        assertEquals(0xFF000000, screen.getWindow().getStatusBarColor());
    }
}
