/*
 * Carries the launch parameters for one session: environment, member and terminal ids, trade
 * number, user identity and phone details, carrier input switches, error and quit behaviour, and
 * callback type. It also holds a nested TitleConfig and LoginBean. Several string fields start
 * with defaults that hold when the object is built with the no-argument constructor and filled
 * through setters. The whole object can pass through a Parcel: writeToParcel and the Parcel
 * constructor keep one field order, and the two nested objects travel as parcelables together with
 * their class names.
 */
package com.velletix.bigdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功    能：启动参数相关类
 */

public class StartParams implements Parcelable {

    /**
     * 环境开发参数
     */
    private String environment = "product";
    /**
     * 会员号
     */
    private String mMemberId;
    /**
     * 终端号
     */
    private String mTerminaId;
    /**
     * 交易编号：用户请求运营商编号&客户请求编号
     */
    private String tradeNo;
    /**
     * 用户编号：即登录编号
     */
    private String user_id;
    /**
     * 真实姓名
     */
    private String realname;
    /**
     * 身份证
     */
    private String idcard;
    /**
     * 手机号
     */
    private String phoneNum;
    /**
     * 运营商服务代码
     */
    private String phoneServerCode;
    /**
     * YES：允许用户输入，NO：不允许用户修改，默认是YES
     */
    private String carrierCanInput = "YES";
    /**
     * 是否隐藏基础登录界面身份证号码和姓名：YES:显示；NO:隐藏;为空默认NO
     */
    private String carrierIDandNameShow = "NO";
    /**
     * 提交时候的异步通知地址
     */
    private String notify_url;
    /**
     * 业务界面（如登录）错误后的返回方式：backhome：直接返回回调界面，debug：调试界面，重试变更为其他服务密码
     */
    private String errorBackType = "backhome";
    /**
     * 登录成功后是否退出：YES：退出，NO：不退出
     */
    private String loginSuccessQuit = "NO";
    /**
     * 启动参数，逻辑类型，YES：登录+采集，即默认；NO:只需要采集
     */
    private String type;
    /**
     * 启动参数：回调类型，2：同步， 1：异步
     */
    private String jsType;
    /**
     * 自定义标题
     */
    private TitleConfig titleConfig;
    /**
     * 自定义错误接口返回信息
     */
    private String errorMsg = null;

    /**
     * 自定义的登录bean配置
     */
    private LoginBean loginBean;

    /**
     * Returns "YES" unless a setter or a parcel replaced it; any other string is passed back as
     * stored.
     */
    public String getCarrierCanInput() {
        return carrierCanInput;
    }

    public String getCarrierIDandNameShow() {
        return carrierIDandNameShow;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getErrorBackType() {
        return errorBackType;
    }

    /**
     * Null unless set, since the field starts as null.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getJsType() {
        return jsType;
    }

    /**
     * Returns the stored LoginBean itself; changes made on it are seen here and in later parcel
     * writes.
     */
    public LoginBean getLoginBean() {
        return loginBean;
    }

    public String getLoginSuccessQuit() {
        return loginSuccessQuit;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getPhoneServerCode() {
        return phoneServerCode;
    }

    public String getRealname() {
        return realname;
    }

    /**
     * Returns the stored TitleConfig itself, not a copy; it is null until set or read from a
     * parcel.
     */
    public TitleConfig getTitleConfig() {
        return titleConfig;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getmMemberId() {
        return mMemberId;
    }

    public String getmTerminaId() {
        return mTerminaId;
    }

    /**
     * Setters store values as given with no check, so null or a value other than YES or NO
     * replaces the default.
     */
    public void setCarrierCanInput(String carrierCanInput) {
        this.carrierCanInput = carrierCanInput;
    }

    public void setCarrierIDandNameShow(String carrierIDandNameShow) {
        this.carrierIDandNameShow = carrierIDandNameShow;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setErrorBackType(String errorBackType) {
        this.errorBackType = errorBackType;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setJsType(String jsType) {
        this.jsType = jsType;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }

    public void setLoginSuccessQuit(String loginSuccessQuit) {
        this.loginSuccessQuit = loginSuccessQuit;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPhoneServerCode(String phoneServerCode) {
        this.phoneServerCode = phoneServerCode;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setTitleConfig(TitleConfig titleConfig) {
        this.titleConfig = titleConfig;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setmMemberId(String mMemberId) {
        this.mMemberId = mMemberId;
    }

    public void setmTerminaId(String mTerminaId) {
        this.mTerminaId = mTerminaId;
    }

    /**
     * Keeps the field defaults: environment "product", carrierCanInput "YES", carrierIDandNameShow
     * "NO", errorBackType "backhome", loginSuccessQuit "NO"; every other field starts null.
     */
    public StartParams() {
    }

    /**
     * Overwrites every field, defaults included, with what was written. For example, a null
     * written for environment reads back as null rather than "product".
     */
    protected StartParams(Parcel in) {
        environment = in.readString();
        mMemberId = in.readString();
        mTerminaId = in.readString();
        tradeNo = in.readString();
        user_id = in.readString();
        realname = in.readString();
        idcard = in.readString();
        phoneNum = in.readString();
        // carrierCanInput and carrierIDandNameShow come before phoneServerCode here, unlike the
        // field declarations; the read order must follow writeToParcel, not the declaration order.
        carrierCanInput = in.readString();
        carrierIDandNameShow = in.readString();
        phoneServerCode = in.readString();
        notify_url = in.readString();
        errorBackType = in.readString();
        loginSuccessQuit = in.readString();
        type = in.readString();
        jsType = in.readString();
        // readParcelable reads the class name that writeParcelable stored and loads it with the
        // TitleConfig class loader; a null TitleConfig comes back as null.
        titleConfig = in.readParcelable(TitleConfig.class.getClassLoader());
        errorMsg = in.readString();
        // LoginBean is read last, matching its place at the end of writeToParcel.
        loginBean = in.readParcelable(LoginBean.class.getClassLoader());
    }

    /**
     * Lets the platform rebuild a StartParams from a parcel; newArray only allocates an array of
     * null slots.
     */
    public static final Creator<StartParams> CREATOR = new Creator<StartParams>() {
        @Override
        public StartParams createFromParcel(Parcel in) {
            return new StartParams(in);
        }

        @Override
        public StartParams[] newArray(int size) {
            return new StartParams[size];
        }
    };

    @Override
    public int describeContents() {
        // Nothing written here holds a file descriptor, so zero is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the layout the Parcel constructor reads; inserting or
        // moving one write throws off every later read.
        dest.writeString(environment);
        dest.writeString(mMemberId);
        dest.writeString(mTerminaId);
        dest.writeString(tradeNo);
        dest.writeString(user_id);
        dest.writeString(realname);
        dest.writeString(idcard);
        dest.writeString(phoneNum);
        dest.writeString(carrierCanInput);
        dest.writeString(carrierIDandNameShow);
        dest.writeString(phoneServerCode);
        dest.writeString(notify_url);
        dest.writeString(errorBackType);
        dest.writeString(loginSuccessQuit);
        dest.writeString(type);
        dest.writeString(jsType);
        // The flags are passed on, so the nested TitleConfig writes its own fields into this same
        // parcel under the same flags.
        dest.writeParcelable(titleConfig, flags);
        dest.writeString(errorMsg);
        // The nested LoginBean is written last, inside this parcel, and the constructor reads it
        // back last.
        dest.writeParcelable(loginBean, flags);
    }
}
