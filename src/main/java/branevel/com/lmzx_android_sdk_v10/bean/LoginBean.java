package branevel.com.lmzx_android_sdk_v10.bean;

import java.io.Serializable;

/**
 * The mailbox a credit-card bill search logs in to; type names it ("qq", "163", "126", "139",
 * "sina").
 */
public class LoginBean implements Serializable {

    private String type;

    public LoginBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
