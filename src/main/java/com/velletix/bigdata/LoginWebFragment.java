package com.velletix.bigdata;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velletix.bigdata.base.businessbase.BaseWebViewFragment;
import com.velletix.bigdata.bean.LoginBean;

/**
 * 功    能: 网页登录：用登录配置的 userAgent 打开登录页，注入配置的 js，到达成功页即授权成功
 */

public class LoginWebFragment extends BaseWebViewFragment {
    private static final String ARG_LOGIN_BEAN = "login_bean";
    private LoginBean loginBean;

    static LoginWebFragment newInstance(LoginBean loginBean) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_LOGIN_BEAN, loginBean);
        LoginWebFragment fragment = new LoginWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.velletix_fragment_login;
    }

    @Override
    public void initView(View rootView) {
        webView = findViewOf(R.id.velletix_web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (url.startsWith(loginBean.getSuccessUrl())) {
                    host().onLoginSuccess();
                } else if (loginBean.getJsUrl() != null) {
                    // In the configured order; a script that failed to load is not in the mapping.
                    for (String jsUrl : loginBean.getJsUrl()) {
                        String js = loginBean.getJsMapping().get(jsUrl);
                        if (js != null) {
                            view.evaluateJavascript(js, null);
                        }
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                host().onLoadFailed();
            }
        });
    }

    @Override
    public void initData() {
        loginBean = getArguments().getParcelable(ARG_LOGIN_BEAN);
        webView.setUserAgent(loginBean.getUserAgent());
        webView.loadUrl(loginBean.getLoginUrl());
    }

    private VelleTixActivity host() {
        return (VelleTixActivity) getActivityOrNull();
    }
}
