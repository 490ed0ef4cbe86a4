/*
 * Describes how the title bar and related screens look and behave: icon resource ids for the left
 * and right buttons and their pressed states, background and colour strings, status bar switches,
 * title and left text, agreement entry text and address, user agent, and a few YES/NO behaviour
 * flags. The no-argument constructor and the field initialisers supply defaults, and the Parcel
 * constructor replaces all of them with the written values. writeToParcel and the Parcel
 * constructor share one field order, and clone gives a field-by-field copy.
 */
package com.velletix.bigdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功    能：titleBar设置类
 */

public class TitleConfig implements Parcelable, Cloneable {
    /**
     * 图片资源id，用于修改默认的返回按钮
     */
    private int leftImgResId;
    /**
     * 图片资源id，用于修改默认的刷新按钮
     */
    private int rightImgResId;
    /**
     * 图片资源id，用于修改默认的返回按钮按下时的图标
     */
    private int leftImgPressedResId;
    /**
     * 图片资源id，用于修改默认的刷新按钮按下时的图标
     */
    private int rightImgPressedResId;

    /**
     * titlebar背景，用于修改默认titlebar背景
     */
    private String backgroundDrawable;
    /**
     * 沉浸模式：设置是否透过 Status Bar 显示页面
     */
    private boolean immersedEnable;
    /**
     * 是否改变statusbar颜色；true：改变；不改变，使用默认颜色，部分手机不支持
     */
    private boolean rendererStatusbar = true;
    /**
     * titlebar 名称
     */
    private String mTitle;
    /**
     * 文字颜色，传颜色的字符串值，如：titleColor=“#FFFFFF”;
     */
    private String titleColor = "#FFFFFF";
    /**
     * 左侧字段：返回时，如果有文字，则显示文字会清除图标，否则显示图标清除文字
     */
    private String leftText;
    /**
     * 主色值，传颜色的字符串值，如：themecolor=“#FFFFFF”;,点击时候变化深浅
     */
    private String themecolor = "#00BCD4";
    /**
     * 背景主色
     */
    private String toolbarbgcolor = "#00BCD4";

    /**
     * 转菊花页面背景色
     */
    private String animViewColor = "";
    /**
     * 结果页颜色
     */
    private String resultPageBackColor = "";

    /**
     * 授权协议作为任务里面最后个的显示文字
     */
    private String agreementEntryText;
    /**
     * 授权协议url地址
     */
    private String agreementUrl;

    /**
     * UA，用于WebView和H5接口
     */
    private String userAgent = "";


    /**
     * 错误返回参数
     */
    private String errorBackType = "backhome";

    /***
     * 登录成功后是否退出：YES：退出，NO：不退出
     */
    private String loginSuccessQuit = "NO";
    /**
     * 是否打开assist密码栏：YES：打开，NO，不打开
     */
    private String alipaAssist = "NO";

    /**
     * Sets the default agreement address and entry text. Other defaults come from the field
     * initialisers: titleColor "#FFFFFF", themecolor and toolbarbgcolor "#00BCD4",
     * rendererStatusbar true, immersedEnable false, and resource ids 0.
     */
    public TitleConfig() {
        agreementUrl = "https://open.example/blank/agreementH5";
        agreementEntryText = "授权协议";
    }

    /**
     * The field initialisers still run first, but every field is then overwritten. A default
     * survives only if that same value was written, and the agreement defaults from the
     * no-argument constructor are not applied here.
     */
    protected TitleConfig(Parcel in) {
        leftImgResId = in.readInt();
        rightImgResId = in.readInt();
        leftImgPressedResId = in.readInt();
        rightImgPressedResId = in.readInt();
        backgroundDrawable = in.readString();
        // Each boolean travels as one byte; 1 means true, 0 means false, and any non-zero byte
        // reads as true.
        immersedEnable = in.readByte() != 0;
        rendererStatusbar = in.readByte() != 0;
        mTitle = in.readString();
        titleColor = in.readString();
        leftText = in.readString();
        themecolor = in.readString();
        toolbarbgcolor = in.readString();
        animViewColor = in.readString();
        resultPageBackColor = in.readString();
        // agreementUrl is read before agreementEntryText, the reverse of their declaration order,
        // to match writeToParcel.
        agreementUrl = in.readString();
        agreementEntryText = in.readString();
        userAgent = in.readString();
        errorBackType = in.readString();
        loginSuccessQuit = in.readString();
        alipaAssist = in.readString();
    }

    /**
     * Lets the platform, and readParcelable in StartParams, rebuild a TitleConfig; newArray only
     * allocates an array of null slots.
     */
    public static final Creator<TitleConfig> CREATOR = new Creator<TitleConfig>() {
        @Override
        public TitleConfig createFromParcel(Parcel in) {
            return new TitleConfig(in);
        }

        @Override
        public TitleConfig[] newArray(int size) {
            return new TitleConfig[size];
        }
    };

    public String getAgreementEntryText() {
        return agreementEntryText;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getAlipaAssist() {
        return alipaAssist;
    }

    public String getAnimViewColor() {
        return animViewColor;
    }

    public String getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public String getErrorBackType() {
        return errorBackType;
    }

    /**
     * The resource ids are 0 when no id was set, because int fields start at zero.
     */
    public int getLeftImgPressedResId() {
        return leftImgPressedResId;
    }

    public int getLeftImgResId() {
        return leftImgResId;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getLoginSuccessQuit() {
        return loginSuccessQuit;
    }

    public String getResultPageBackColor() {
        return resultPageBackColor;
    }

    public int getRightImgPressedResId() {
        return rightImgPressedResId;
    }

    public int getRightImgResId() {
        return rightImgResId;
    }

    public String getThemecolor() {
        return themecolor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getToolbarbgcolor() {
        return toolbarbgcolor;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getmTitle() {
        return mTitle;
    }

    public boolean isImmersedEnable() {
        return immersedEnable;
    }

    public boolean isRendererStatusbar() {
        return rendererStatusbar;
    }

    /**
     * Setters store values unchecked; colour strings are kept as text, and no parsing happens in
     * this class.
     */
    public void setAgreementEntryText(String agreementEntryText) {
        this.agreementEntryText = agreementEntryText;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public void setAlipaAssist(String alipaAssist) {
        this.alipaAssist = alipaAssist;
    }

    public void setAnimViewColor(String animViewColor) {
        this.animViewColor = animViewColor;
    }

    public void setBackgroundDrawable(String backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    public void setErrorBackType(String errorBackType) {
        this.errorBackType = errorBackType;
    }

    /**
     * Each boolean setter changes only the stored flag; its byte in the parcel is written later by
     * writeToParcel.
     */
    public void setImmersedEnable(boolean immersedEnable) {
        this.immersedEnable = immersedEnable;
    }

    public void setLeftImgPressedResId(int leftImgPressedResId) {
        this.leftImgPressedResId = leftImgPressedResId;
    }

    public void setLeftImgResId(int leftImgResId) {
        this.leftImgResId = leftImgResId;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setLoginSuccessQuit(String loginSuccessQuit) {
        this.loginSuccessQuit = loginSuccessQuit;
    }

    public void setRendererStatusbar(boolean rendererStatusbar) {
        this.rendererStatusbar = rendererStatusbar;
    }

    public void setResultPageBackColor(String resultPageBackColor) {
        this.resultPageBackColor = resultPageBackColor;
    }

    public void setRightImgPressedResId(int rightImgPressedResId) {
        this.rightImgPressedResId = rightImgPressedResId;
    }

    public void setRightImgResId(int rightImgResId) {
        this.rightImgResId = rightImgResId;
    }

    public void setThemecolor(String themecolor) {
        this.themecolor = themecolor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setToolbarbgcolor(String toolbarbgcolor) {
        this.toolbarbgcolor = toolbarbgcolor;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public int describeContents() {
        // Only ints, bytes and strings are written, with no file descriptors, so zero is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the layout the Parcel constructor reads: four ints, one string, two
        // flag bytes, then thirteen strings ending with alipaAssist.
        dest.writeInt(leftImgResId);
        dest.writeInt(rightImgResId);
        dest.writeInt(leftImgPressedResId);
        dest.writeInt(rightImgPressedResId);
        dest.writeString(backgroundDrawable);
        // Each flag is packed into a byte as 1 or 0, and the constructor reads it back with
        // readByte.
        dest.writeByte((byte) (immersedEnable ? 1 : 0));
        dest.writeByte((byte) (rendererStatusbar ? 1 : 0));
        dest.writeString(mTitle);
        dest.writeString(titleColor);
        dest.writeString(leftText);
        dest.writeString(themecolor);
        dest.writeString(toolbarbgcolor);
        dest.writeString(animViewColor);
        dest.writeString(resultPageBackColor);
        dest.writeString(agreementUrl);
        dest.writeString(agreementEntryText);
        dest.writeString(userAgent);
        dest.writeString(errorBackType);
        dest.writeString(loginSuccessQuit);
        dest.writeString(alipaAssist);
    }

    @Override
    public TitleConfig clone() {
        // Object.clone makes a shallow copy. Every field is an int, a boolean or an immutable
        // String, so the copy shares no changeable state with the source.
        TitleConfig newTitleConfig = null;
        try {
            // The class implements Cloneable, so super.clone succeeds here and the method returns
            // the copy rather than null.
            newTitleConfig = (TitleConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newTitleConfig;
    }
}
