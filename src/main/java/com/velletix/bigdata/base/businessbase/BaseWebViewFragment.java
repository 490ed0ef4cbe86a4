/*
 * Abstract fragment base with a shared public CustomWebView field; by default it reports that no
 * title bar is wanted.
 */
package com.velletix.bigdata.base.businessbase;

import com.velletix.bigdata.base.BaseMVPFragment;
import com.velletix.bigdata.widget.CustomWebView;

/**
 * 功    能: 业务界面fragment
 */

public abstract class BaseWebViewFragment extends BaseMVPFragment {
    public CustomWebView webView;

    public boolean shouldShowTitleBar() {
        return false;
    }
}
