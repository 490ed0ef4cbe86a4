/*
 * Holds one login configuration: strings for type, status, category, logo, login mode, URLs and
 * user agent, plus lists of cookie domains and cookie flags and maps for domain and script
 * mapping. Values come in through setters or from a Parcel and go out through getters.
 * writeToParcel and the Parcel constructor must keep one field order, and CREATOR lets the
 * platform rebuild the object, for example when it is nested inside StartParams.
 */
package com.velletix.bigdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

/**
 * 功    能: 登录配置的bean
 */

public class LoginBean implements Parcelable {

    /**
     * Both type and status are free strings; no set of allowed values is checked in this class.
     */
    private String type;
    private String status;
    /**
     * "mobile": 手机号登录，即手机号-服务密码登录
     * "web": 登录地址，即PC登录页，c端登录页
     */
    private String category;
    /**
     * 如果type是其他：登录显示的logo
     */
    private String logo;
    /**
     * 登录方式：如果为1则为手机appID登录；2：设置useragent，webview登录
     */
    private String loginType;
    /**
     * 登录成功URL
     */
    private String successUrl;
    /**
     * 是否web登录：1：是。2：否
     */
    private String isWebLogin;
    /**
     * 用户代理
     */
    private String userAgent;
    /**
     * 登录地址
     */
    private String loginUrl;
    /**
     * 用于拦截cookie的域名
     */
    private List<String> domains;
    /**
     * 是否设置HTTPOnly，0false ，1true，为空默认不配置该属性
     */
    private List<String> HTTPOnlyboolean;
    /**
     * 是否设置Secure属性，0 false，1 true，为空默认不配置该属性
     */
    private List<String> secure;
    /**
     * 客户自定义js链接
     */
    private List<String> jsUrl;
    /**
     * 用于修改cookie中的domain，修改cookie中domain为映射字段
     */
    private Map<String,String> domainMapping;
    /**
     * 注入HTML中自定义js名称
     */
    private Map<String,String> jsMapping;

    public String getCategory() {
        return category;
    }

    /**
     * Returns the stored map itself, so a caller's changes show up in this bean and in its next
     * parcel write.
     */
    public Map<String, String> getDomainMapping() {
        return domainMapping;
    }

    /**
     * Returns the stored list itself; null stays null when nothing was set or a null list was read
     * from a parcel.
     */
    public List<String> getDomains() {
        return domains;
    }

    public List<String> getHTTPOnlyboolean() {
        return HTTPOnlyboolean;
    }

    public String getIsWebLogin() {
        return isWebLogin;
    }

    public Map<String, String> getJsMapping() {
        return jsMapping;
    }

    public List<String> getJsUrl() {
        return jsUrl;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getLogo() {
        return logo;
    }

    public List<String> getSecure() {
        return secure;
    }

    public String getStatus() {
        return status;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public String getType() {
        return type;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDomainMapping(Map<String, String> domainMapping) {
        this.domainMapping = domainMapping;
    }

    public void setDomains(List<String> domains) {
        this.domains = domains;
    }

    /**
     * Stores the list unchecked; a null list is written to the parcel as null and comes back as
     * null.
     */
    public void setHTTPOnlyboolean(List<String> HTTPOnlyboolean) {
        this.HTTPOnlyboolean = HTTPOnlyboolean;
    }

    public void setIsWebLogin(String isWebLogin) {
        this.isWebLogin = isWebLogin;
    }

    public void setJsMapping(Map<String, String> jsMapping) {
        this.jsMapping = jsMapping;
    }

    public void setJsUrl(List<String> jsUrl) {
        this.jsUrl = jsUrl;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSecure(List<String> secure) {
        this.secure = secure;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Only declared constructor, so every instance is built through it. It reads in exactly the
     * order writeToParcel writes.
     */
    protected LoginBean(Parcel in) {
        type = in.readString();
        status = in.readString();
        category = in.readString();
        logo = in.readString();
        loginType = in.readString();
        successUrl = in.readString();
        isWebLogin = in.readString();
        userAgent = in.readString();
        loginUrl = in.readString();
        // A list written as null comes back as null here, so any of the four list fields can be
        // null after a round trip.
        domains = in.createStringArrayList();
        HTTPOnlyboolean = in.createStringArrayList();
        secure = in.createStringArrayList();
        jsUrl = in.createStringArrayList();
        // readHashMap returns a HashMap whose entries keep the types writeMap stored; it is
        // assigned unchecked to the Map<String,String> field.
        jsMapping = in.readHashMap(Map.class.getClassLoader());
        // Must stay after jsMapping, because writeToParcel writes jsMapping first; swapping either
        // side would put each map into the other's field.
        domainMapping = in.readHashMap(Map.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the layout read by the Parcel constructor: nine strings,
        // four string lists, then the JS and domain maps.
        dest.writeString(type);
        dest.writeString(status);
        dest.writeString(category);
        dest.writeString(logo);
        dest.writeString(loginType);
        dest.writeString(successUrl);
        dest.writeString(isWebLogin);
        dest.writeString(userAgent);
        dest.writeString(loginUrl);
        // Lists go out with writeStringList so the constructor can rebuild them with
        // createStringArrayList; changing the call on one side alone would throw off every later
        // read.
        dest.writeStringList(domains);
        dest.writeStringList(HTTPOnlyboolean);
        dest.writeStringList(secure);
        dest.writeStringList(jsUrl);
        // writeMap stores the entry count and then the entries; a null map is read back as null by
        // readHashMap.
        dest.writeMap(jsMapping);
        dest.writeMap(domainMapping);
    }

    @Override
    public int describeContents() {
        // None of the written fields holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Used by the platform, and by readParcelable in StartParams, to rebuild a LoginBean; newArray
     * only allocates an array whose slots are all null.
     */
    public static final Creator<LoginBean> CREATOR = new Creator<LoginBean>() {
        @Override
        public LoginBean createFromParcel(Parcel in) {
            return new LoginBean(in);
        }

        @Override
        public LoginBean[] newArray(int size) {
            return new LoginBean[size];
        }
    };
}
