package remoteconfig;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import configlistener.ConfigListener;
import prefs.PrefsUtils;

/**
 * Remote config values by key: a value that arrives is kept in {@link PrefsUtils} (where the
 * readers look it up at start) and, when it differs from the kept one, handed to the listeners
 * registered for its key.
 */
public final class RemoteConfigClient {

    private static volatile RemoteConfigClient instance;

    private final Context context;
    private final Map<String, List<ConfigListener>> listeners = new ConcurrentHashMap<>();

    private RemoteConfigClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RemoteConfigClient getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteConfigClient.class) {
                if (instance == null) {
                    instance = new RemoteConfigClient(context);
                }
            }
        }
        return instance;
    }

    public void registerListener(String key, ConfigListener listener) {
        List<ConfigListener> list = listeners.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            List<ConfigListener> existing = listeners.putIfAbsent(key, list);
            if (existing != null) {
                list = existing;
            }
        }
        list.add(listener);
    }

    /** Keeps a value received for key and tells the key's listeners when it changed. */
    public void update(String key, String value) {
        if (TextUtils.equals(PrefsUtils.getString(context, key, null), value)) {
            return;
        }
        PrefsUtils.putString(context, key, value);
        List<ConfigListener> list = listeners.get(key);
        if (list != null) {
            for (ConfigListener listener : list) {
                listener.onConfigChanged(key, value);
            }
        }
    }
}
