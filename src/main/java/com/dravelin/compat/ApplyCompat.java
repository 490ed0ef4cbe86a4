package com.dravelin.compat;

import android.content.SharedPreferences;

import java.lang.reflect.Method;

public class ApplyCompat {
    /**
     * The holder class delays the lookup until first use and runs it only once.
     */
    private static class ApplyMethodHolder {
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            Method method = null;

            try {
                // Stays null if Editor has no apply method.
                method = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fail silently
            }

            return method;
        }
    }
}
