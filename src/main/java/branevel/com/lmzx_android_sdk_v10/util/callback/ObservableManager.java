package branevel.com.lmzx_android_sdk_v10.util.callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands data to whoever is registered under a key (the host app answers "sign" through it).
 */
public class ObservableManager {

    public interface Observer {
        void update(Object data);
    }

    private static ObservableManager instance;
    private final Map<String, Observer> observers = new HashMap<>();

    public static synchronized ObservableManager getInstance() {
        if (instance == null) {
            instance = new ObservableManager();
        }
        return instance;
    }

    public synchronized void register(String key, Observer observer) {
        observers.put(key, observer);
    }

    public synchronized void unregister(String key) {
        observers.remove(key);
    }

    /**
     * Data for a key nobody listens to is dropped.
     */
    public void doLogic(String key, Object data) {
        Observer observer;
        synchronized (this) {
            observer = observers.get(key);
        }
        if (observer != null) {
            observer.update(data);
        }
    }
}
