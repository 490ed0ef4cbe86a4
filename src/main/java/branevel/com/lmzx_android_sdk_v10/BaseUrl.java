package branevel.com.lmzx_android_sdk_v10;

/**
 * The bizType of each query the forms send to the gateway.
 */
public class BaseUrl {
    public static final String CREDITCARD = "creditcard";
    public static final String MOBILE = "mobile";
    public static final String JD = "jd";
    public static final String Education = "education";
    public static final String LOST_CREDIT = "lostcredit";
    public static final String MaiMai = "maimai";
    public static final String LinkedIn = "linkedin";
    public static final String DIDI = "didi";
    public static final String XIECHENG = "ctrip";
}
