package com.velletix.bigdata.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velletix.bigdata.R;
import com.velletix.bigdata.bean.TitleConfig;
import com.velletix.bigdata.common.DialogHelper;
import com.velletix.bigdata.utils.StatusBarHelper;
import com.velletix.bigdata.utils.StatusBarUtils;

/**
 * Inflates getLayoutId(), wires the optional velletix_toolbar, then calls initData and initListeners
 * in that order.
 */
public abstract class BaseActivity extends BaseCoreActivity implements DialogHelper.Host {
    public Toolbar toolbar;
    private StatusBarHelper barHelper;
    private boolean toolbarReady = false;
    private int menuFlags = 0;
    public DialogHelper dialogHelper;
    protected boolean destroyed = false;

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void applyTitleConfig(TitleConfig config) {
        if (null != config) {
            if (!TextUtils.isEmpty(config.getmTitle())) {
                setTitleText(config.getmTitle());
            }
            if (!TextUtils.isEmpty(config.getLeftText())) {
                // Shown first because setLeftMenuText and setLeftMenuColor do nothing until
                // FLAG_LEFT_MENU2 is in menuFlags.
                showToolbarButtons(BaseActivity.FLAG_LEFT_MENU2);
                setLeftMenuText(config.getLeftText());
            }
            if (!TextUtils.isEmpty(config.getTitleColor())) {
                setTitleColor(Color.parseColor(config.getTitleColor()));
                setLeftMenuColor(Color.parseColor(config.getTitleColor()));
            }
            if (!TextUtils.isEmpty(config.getToolbarbgcolor())) {
                setToolbarColor(Color.parseColor(config.getToolbarbgcolor()));
                if (config.isRendererStatusbar()) {
                    boolean isLight = false;
                    try {
                        String rgbColor = config.getToolbarbgcolor();
                        // For "#AARRGGBB" only RRGGBB is kept, e.g. "#80112233" becomes "#112233",
                        // so alpha does not affect the comparison.
                        if (rgbColor.length() > 7) {
                            rgbColor = rgbColor.substring(rgbColor.length() - 6, rgbColor.length());
                            rgbColor = "#" + rgbColor;
                        }
                        // Both values parse with alpha FF, so the int comparison orders by the
                        // RRGGBB number. "#ffffff" (0xFFFFFFFF) is above 0xFFE5E5E5 and counts as
                        // light. A parse failure leaves isLight false.
                        isLight = Color.parseColor("#e5e5e5") < Color.parseColor(rgbColor);

                    } catch (Exception ignored) {
                    }
                    StatusBarUtils.setStatusBarColor(this, Color.parseColor(config.getToolbarbgcolor()), isLight);
                } else {
                    // Opaque black when the config does not ask for a tinted status bar.
                    StatusBarUtils.setStatusBarColor(this, Color.BLACK, false);
                }


            }

        }
    }

    public void initDialogHelper() {
        dialogHelper = new DialogHelper(this);
    }

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }


    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initListeners();

    public void setTitleText(String title) {
        if (toolbarReady) {
            TextView titleTextView = toolbar.findViewById(R.id.velletix_title_id);
            titleTextView.setText(title);
        }
    }

    public void setTitleColor(int textColor) {
        if (toolbarReady) {
            TextView titleTextView = toolbar.findViewById(R.id.velletix_title_id);
            titleTextView.setTextColor(textColor);
        }
    }

    /**
     * Bit flags combined with |. menuFlags keeps every flag ever shown, and nothing clears them.
     */
    protected static final int FLAG_TOOLBAR_LEFT_BUTTON = 1;
    protected static final int FLAG_RIGHT_TEXT = 1 << 1;
    protected static final int FLAG_RIGHT_IMAGE = 1 << 3;
    protected static final int FLAG_LEFT_MENU2 = 1 << 4;


    /**
     * Requires a non-null toolbar; unlike the text setters it does not check toolbarReady.
     */
    protected void showToolbarButtons(int flags) {
        menuFlags |= flags;
        if ((flags & FLAG_TOOLBAR_LEFT_BUTTON) != 0) {
            toolbar.findViewById(R.id.velletix_back).setVisibility(View.VISIBLE);
            toolbar.findViewById(R.id.velletix_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }

        if ((flags & FLAG_RIGHT_TEXT) != 0) {
            toolbar.findViewById(R.id.velletix_toolbar_right_text).setVisibility(View.VISIBLE);
            toolbar.findViewById(R.id.velletix_toolbar_right_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClick();
                }
            });
        }

        if ((flags & FLAG_RIGHT_IMAGE) != 0) {
            toolbar.findViewById(R.id.velletix_toolbar_right_image).setVisibility(View.VISIBLE);
            toolbar.findViewById(R.id.velletix_toolbar_right_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClick();
                }
            });
        }
        if ((flags & FLAG_LEFT_MENU2) != 0) {
            toolbar.findViewById(R.id.velletix_tv_left_menu).setVisibility(View.VISIBLE);
            toolbar.findViewById(R.id.velletix_tv_left_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftMenuClick();
                }
            });
        }
    }

    protected void goBack() {
        finish();
    }

    protected void onRightClick() {

    }

    protected void onLeftMenuClick() {

    }

    protected void setLeftMenuText(CharSequence text) {
        if (toolbarReady && (menuFlags & FLAG_LEFT_MENU2) != 0) {
            ((TextView) toolbar.findViewById(R.id.velletix_tv_left_menu)).setText(text);
        }
    }

    protected void setToolbarColor(int color) {
        // The toolbar's own id is velletix_toolbar, so this colours the toolbar view itself.
        // Requires a non-null toolbar.
        toolbar.findViewById(R.id.velletix_toolbar).setBackgroundColor(color);
    }

    protected void setLeftMenuColor(int color) {
        if (toolbarReady
                && (menuFlags & FLAG_LEFT_MENU2) != 0) {
            ((TextView) toolbar.findViewById(R.id.velletix_tv_left_menu)).setTextColor(color);
        }
    }

    public boolean isDestroyedCompat() {
        // Also true while finishing, before onDestroy has run.
        return destroyed || isFinishing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar lookup. A layout without velletix_toolbar leaves
        // toolbarReady false, and the title setters then do nothing.
        setContentView(getLayoutId());
        barHelper = new StatusBarHelper(this);
        toolbar = findViewById(R.id.velletix_toolbar);
        if (toolbar != null) {
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbarReady = true;
        }
        // The dialog helper and toolbar exist before initData, so subclasses may use them there.
        initDialogHelper();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so anything triggered during teardown already sees it.
        destroyed = true;
        barHelper = null;
        super.onDestroy();
    }

}
