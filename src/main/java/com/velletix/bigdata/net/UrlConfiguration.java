package com.velletix.bigdata.net;

/**
 * 功    能: 接口地址，按启动参数的环境（"test" 或 "product"）取主机
 */

public class UrlConfiguration {
    private static final String TEST_HOST = "http://test.open.example/";
    private static final String PRODUCT_HOST = "https://open.example/";
    private static final String BASE_CONFIG_PATH = "velletix/config/login";

    private static UrlConfiguration instance;
    private String environment = "product";

    public static UrlConfiguration getInstance() {
        if (instance == null) {
            instance = new UrlConfiguration();
        }
        return instance;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    /**
     * 登录配置地址
     */
    public String getBaseConfigUrl() {
        return ("test".equals(environment) ? TEST_HOST : PRODUCT_HOST) + BASE_CONFIG_PATH;
    }
}
