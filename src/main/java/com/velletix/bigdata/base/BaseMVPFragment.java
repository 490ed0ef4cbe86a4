package com.velletix.bigdata.base;

/**
 * 功    能: 业务界面 fragment 的基类，界面逻辑由子类自己承担
 */

public abstract class BaseMVPFragment extends BaseFragment {
}
