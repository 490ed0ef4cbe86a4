package branevel.com.lmzx_android_sdk_v10.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * The fields of one query, handed from a form to CommPgrAty in the intent.
 */
public class IntentData implements Serializable {
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
