package branevel.com.lmzx_android_sdk_v10.util.callback;

import branevel.com.lmzx_android_sdk_v10.bean.MessageEvent;
import branevel.com.lmzx_android_sdk_v10.bean.SignEvent;

/**
 * What the host app registers (LmzxSdkImpl.registEvent): it signs requests and hears each state of
 * a query.
 */
public interface DataCallBack {
    void signData(SignEvent signEvent);

    void messageData(MessageEvent messageEvent);
}
