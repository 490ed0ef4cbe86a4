package branevel.com.lmzx_android_sdk_v10.bean;

/**
 * One state of a query: code "1" waiting, "2" logged in, "0" done (function names the bizType),
 * "3" a liveness picture, anything else failed (msg says why).
 */
public class MessageEvent {
    private String code;
    private String msg;
    private String function;
    private String token;
    private byte[] pic;

    public MessageEvent(String code, String msg, String function, String token, byte[] pic) {
        this.code = code;
        this.msg = msg;
        this.function = function;
        this.token = token;
        this.pic = pic;
    }

    public String getCode() {
        return code;
    }

    public String getFunction() {
        return function;
    }

    public byte[] getPic() {
        return pic;
    }

    @Override
    public String toString() {
        return "{code=" + code + ", msg=" + msg + ", function=" + function + ", token=" + token + "}";
    }
}
