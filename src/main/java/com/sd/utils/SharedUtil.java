package com.sd.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sd.SdManager;

/**
 * 应用保存的数据
 */
public class SharedUtil {
    private static final String SHARED_NAME = "sd_shared";
    private static final String KEY_CHANNEL = "channel";

    private static SharedPreferences getShared() {
        return SdManager.getInstance().getContext().getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 渠道：首次从 manifest 读取后保存
     */
    public static String readChannel() {
        String channel = getShared().getString(KEY_CHANNEL, null);
        if (TextUtils.isEmpty(channel)) {
            channel = AppUtils.getChannel(SdManager.getInstance().getContext());
            if (!TextUtils.isEmpty(channel)) {
                getShared().edit().putString(KEY_CHANNEL, channel).apply();
            }
        }
        return channel;
    }
}
