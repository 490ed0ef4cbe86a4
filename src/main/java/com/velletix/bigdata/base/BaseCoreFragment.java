package com.velletix.bigdata.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

public abstract class BaseCoreFragment extends Fragment {
    protected BaseActivity hostActivity;
    public String tag = getClass().getSimpleName();
    protected boolean destroyed = false;

    public String getStringSafe(@StringRes int resId) {
        // When no activity is attached, falls back to the one kept from onAttach. Returns "" if
        // the string cannot be resolved.
        try {
            if (getBaseActivity() != null) {
                return getBaseActivity().getString(resId);
            } else {
                return getContext().getString(resId);
            }
        } catch (Exception e) {
            Log.e(tag, e.toString());
            return "";
        }
    }

    @Override
    public Context getContext() {
        // Null while detached.
        return getActivity();
    }

    public BaseActivity getBaseActivity() {
        // After detach this still returns the last BaseActivity seen in onAttach.
        return getActivity() != null ? (BaseActivity) getActivity() : hostActivity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseActivity) {
            hostActivity = (BaseActivity) activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            hostActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Clears the support Fragment's private child manager so a reattached fragment builds
            // a new one. This depends on that field name; if it is absent, detaching throws
            // RuntimeException.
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
        // Reset here, so destroyed is true only between onDestroy and a later onResume.
        destroyed = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


}
