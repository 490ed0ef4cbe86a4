package com.velletix.bigdata;

import com.velletix.bigdata.base.BaseActivity;
import com.velletix.bigdata.bean.LoginBean;
import com.velletix.bigdata.bean.StartParams;
import com.velletix.bigdata.bean.TitleConfig;
import com.velletix.bigdata.bean.VelletixCallBackData;
import com.velletix.bigdata.config.BaseConfigLoader;

/**
 * 功    能: 授权界面：按启动参数设置标题栏，加载登录配置，用该类型的登录页完成授权
 */

public class VelleTixActivity extends BaseActivity {
    public static final String EXTRA_START_PARAMS = "velletix_start_params";
    private StartParams startParams;

    @Override
    public int getLayoutId() {
        return R.layout.velletix_activity;
    }

    @Override
    public void initData() {
        startParams = getIntent().getParcelableExtra(EXTRA_START_PARAMS);
        TitleConfig titleConfig = startParams.getTitleConfig();
        // The theme colour paints the toolbar unless the caller chose a toolbar colour of its own.
        if (titleConfig != null && new TitleConfig().getToolbarbgcolor().equals(titleConfig.getToolbarbgcolor())) {
            titleConfig.setToolbarbgcolor(titleConfig.getThemecolor());
        }
        applyTitleConfig(titleConfig);
        dialogHelper.showLoading();
        BaseConfigLoader.loadConfig(new BaseConfigLoader.OnLoadListener() {
            @Override
            public void onLoaded() {
                if (isDestroyedCompat()) {
                    return;
                }
                dialogHelper.dismissLoading();
                // No configuration at all and a type it does not name both leave no bean.
                LoginBean loginBean = BaseConfigLoader.findByType(startParams.getType());
                if (loginBean == null) {
                    onLoadFailed();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.velletix_container, LoginWebFragment.newInstance(loginBean))
                            .commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void initListeners() {
        showToolbarButtons(FLAG_TOOLBAR_LEFT_BUTTON);
    }

    /**
     * The login page reached the configured success URL.
     */
    void onLoginSuccess() {
        endTask(VelletixCallBackData.CODE_SUCCESS);
        TitleConfig titleConfig = startParams.getTitleConfig();
        if (titleConfig != null && "YES".equals(titleConfig.getLoginSuccessQuit())) {
            finish();
        }
    }

    void onLoadFailed() {
        showToast(getString(R.string.velletix_load_failed));
        endTask(VelletixCallBackData.CODE_FAIL);
        finish();
    }

    private void endTask(int code) {
        VelleTixSDK.getInstance().endTask(new VelletixCallBackData(code, startParams.getTradeNo()));
    }

    @Override
    protected void onDestroy() {
        dialogHelper.dismissLoading();
        // Leaving before the task ended (back button, back key) ends it as not done.
        if (isFinishing()) {
            endTask(VelletixCallBackData.CODE_CANCEL);
        }
        super.onDestroy();
    }
}
