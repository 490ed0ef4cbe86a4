package branevel.com.lmzx_android_sdk_v10.bean;

/**
 * A request string the host app must sign; the sign comes back through ObservableManager under
 * "sign".
 */
public class SignEvent {
    private String signStr;

    public SignEvent(String signStr) {
        this.signStr = signStr;
    }

    public String getSignStr() {
        return signStr;
    }
}
