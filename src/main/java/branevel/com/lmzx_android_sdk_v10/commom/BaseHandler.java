package branevel.com.lmzx_android_sdk_v10.commom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that passes its messages to a callback. The callback is held weakly, so a
 * handler kept in a static field does not keep its screen alive.
 */
public class BaseHandler extends Handler {

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }

    private final WeakReference<HandlerCallback> callback;

    public BaseHandler(HandlerCallback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerCallback c = callback.get();
        if (c != null) {
            c.handleMessage(msg);
        }
    }
}
