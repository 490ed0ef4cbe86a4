package com.velletix.bigdata.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletix.bigdata.R;
import com.velletix.bigdata.bean.TitleConfig;
import com.velletix.bigdata.utils.StatusBarHelper;
import com.velletix.bigdata.utils.StatusBarUtils;
import com.velletix.bigdata.utils.ToastUtils;

import java.lang.reflect.Field;

/**
 * Inflates getLayoutId(), wires an optional velletix_toolbar with a back button, then calls initView
 * and initData.
 */
public abstract class BaseFragment extends BaseCoreFragment {
    private Toolbar toolbar;
    public ImageView backButton;
    private StatusBarHelper statusBarHelper;
    private boolean toolbarReady = false;
    private int menuFlags = 0;
    private boolean menuVisible;
    public boolean viewCreated;
    private View rootView;
    protected boolean toolbarInitialized = false;
    public ImageView rightImageButton;


    public void applyTitleConfig(TitleConfig config) {
        if (null != config) {
            if (!TextUtils.isEmpty(config.getmTitle())) {
                setTitleText(config.getmTitle());
            }
            if (!TextUtils.isEmpty(config.getTitleColor())) {
                // The left menu is shown before it is coloured, since setLeftMenuColor skips it
                // otherwise.
                showToolbarButtons(BaseActivity.FLAG_LEFT_MENU2);
                setTitleColor(Color.parseColor(config.getTitleColor()));
                setLeftMenuColor(Color.parseColor(config.getTitleColor()));
                // Requires backButton and rightImageButton, which are set only when the layout
                // contains velletix_toolbar.
                backButton.setColorFilter(Color.parseColor(config.getTitleColor()));
                rightImageButton.setColorFilter(Color.parseColor(config.getTitleColor()));
            }
            if (!TextUtils.isEmpty(config.getLeftText())) {
                setLeftMenuText(config.getLeftText());
            }
            if (!TextUtils.isEmpty(config.getToolbarbgcolor())) {
                setToolbarColor(Color.parseColor(config.getToolbarbgcolor()));
                if (config.isRendererStatusbar()) {
                    boolean isLight = false;
                    try {
                        String rgbColor = config.getToolbarbgcolor();
                        // Same brightness test as BaseActivity: "#80112233" is trimmed to
                        // "#112233", then compared with 0xFFE5E5E5.
                        if (rgbColor.length() > 7) {
                            rgbColor = rgbColor.substring(rgbColor.length() - 6, rgbColor.length());
                            rgbColor = "#" + rgbColor;
                        }
                        isLight = Color.parseColor("#e5e5e5") < Color.parseColor(rgbColor);
                    } catch (Exception ignored) {
                    }
                    StatusBarUtils.setStatusBarColor(getBaseActivity(), Color.parseColor(config.getToolbarbgcolor()), isLight);
                } else {
                    StatusBarUtils.setStatusBarColor(getBaseActivity(), Color.BLACK, false);
                }


            }

        }
    }

    public void showToast(final String message) {
        // Requires a host activity. The toast is posted to the UI thread, so this may be called
        // from any thread.
        getActivityOrNull().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getBaseActivity(), message);
            }
        });
    }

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

    protected <T extends View> T findViewOf(int id) {
        // rootView is set in onCreateView, so lookups work only after it has inflated a layout.
        return rootView.findViewById(id);
    }

    public StatusBarHelper getStatusHelper() {
        if (statusBarHelper == null) {
            statusBarHelper = new StatusBarHelper(getBaseActivity());
        }
        return statusBarHelper;
    }

    public BaseActivity getActivityOrNull() {
        // Gives the attached activity, or after detach the one remembered from onAttach.
        return (getBaseActivity() == null || !(getBaseActivity() instanceof BaseActivity)) ? null : getBaseActivity();
    }

    protected static final int FLAG_TOOLBAR_LEFT_BUTTON = 1;
    protected static final int FLAG_RIGHT_TEXT = 1 << 1;
    protected static final int FLAG_RIGHT_IMAGE = 1 << 3;
    protected static final int FLAG_LEFT_MENU2 = 1 << 4;


    /**
     * Requires a non-null toolbar. Flags accumulate in menuFlags and are never cleared.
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
            // Uses velletix_toolbar_left_button2, not BaseActivity's velletix_tv_left_menu, so
            // fragment layouts must provide that id.
            toolbar.findViewById(R.id.velletix_toolbar_left_button2).setVisibility(View.VISIBLE);
            toolbar.findViewById(R.id.velletix_toolbar_left_button2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the right-click hook first, then finishes the host activity.
                    onRightClick();
                    goBack();
                }
            });
        }
    }

    private ProgressDialog loadingDialog = null;

    /**
     * 子类获取布局的id重写
     *
     * @return
     */
    protected int getLayoutId() {
        // -1 means no layout. rootView then stays what Fragment.onCreateView returns, null by
        // default.
        return -1;
    }

    public abstract void initView(View rootView);

    public abstract void initData();

    protected void goBack() {
        // Requires a host, and finishes the whole activity, not just this fragment.
        getActivityOrNull().finish();
    }

    protected void onRightClick() {

    }


    protected void setToolbarColor(int color) {
        // The toolbar's own id is velletix_toolbar, so this colours the toolbar view itself.
        toolbar.findViewById(R.id.velletix_toolbar).setBackgroundColor(color);
    }

    public void initToolbar() {
        // Does not set toolbarReady; the title and left-menu setters depend on the lookup in
        // onCreateView.
        toolbar = findViewOf(R.id.velletix_toolbar);
        if (toolbar != null) {
            toolbar.setContentInsetsAbsolute(0, 0);
        }
    }

    public void toggleMenu() {
        // Only flips menuVisible. The right image's visibility changes only in showMenu.
        if (menuVisible) {
            hideMenu();
            menuVisible = false;
        } else {
            resumeMenu();
            menuVisible = true;
        }
    }

    public void showMenu() {
        menuVisible = true;
        rightImageButton.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    public void hideMenu() {
        if (menuVisible) {
            menuVisible = false;
        }
    }

    public void resumeMenu() {
        // No-op once the fragment has been destroyed.
        if (!menuVisible && !destroyed) {
            menuVisible = true;
        }
    }

    protected void setLeftMenuText(CharSequence text) {
        if (toolbarReady && (menuFlags & FLAG_LEFT_MENU2) != 0) {
            ((TextView) toolbar.findViewById(R.id.velletix_toolbar_left_button2)).setText(text);
        }
    }

    protected void setLeftMenuColor(int color) {
        if (toolbarReady && (menuFlags & FLAG_LEFT_MENU2) != 0) {
            ((TextView) toolbar.findViewById(R.id.velletix_toolbar_left_button2)).setTextColor(color);
        }
    }

    public void dismissLoading() {
        // Skipped while the activity is finishing, in which case the dialog reference is kept.
        if (loadingDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (-1 != getLayoutId()) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        toolbar = findViewOf(R.id.velletix_toolbar);
        if (toolbar != null) {
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbarReady = true;
            backButton = findViewOf(R.id.velletix_back);
            rightImageButton = findViewOf(R.id.velletix_toolbar_right_image);
            // A layout with a toolbar must also contain velletix_toolbar_right_image. Its click only
            // toggles the menu flag.
            rightImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleMenu();
                }
            });
            // The back button is shown for every layout that has a toolbar.
            showToolbarButtons(FLAG_TOOLBAR_LEFT_BUTTON);
        }
        // rootView and the toolbar are ready before initView and initData run.
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy has already set destroyed to true at this point.
        dismissLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Repeats the clearing done in BaseCoreFragment.onDetach, with the same field-name
            // dependency.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;

        // Subclasses set toolbarInitialized to skip this second lookup of velletix_toolbar.
        if (!toolbarInitialized) {
            initToolbar();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


    }

    private Handler handler = null;
    private Runnable pendingTask = null;


}
