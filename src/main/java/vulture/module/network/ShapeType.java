package vulture.module.network;

import com.valvirex.shared.call.NetworkState;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide hub of network state changes: NetstateChangeReceiver reports each change here and
 * every registered NetworkStateListener (the NetworkModule) gets it.
 */
public final class ShapeType {

    private static final ShapeType INSTANCE = new ShapeType();

    private final CopyOnWriteArrayList<NetworkStateListener> listeners = new CopyOnWriteArrayList<NetworkStateListener>();

    private ShapeType() {
    }

    public static ShapeType getInstance() {
        return INSTANCE;
    }

    void addListener(NetworkStateListener listener) {
        listeners.addIfAbsent(listener);
    }

    void notifyNetworkStateChanged(NetworkState state) {
        for (NetworkStateListener listener : listeners) {
            listener.onNetworkStateChanged(state);
        }
    }
}
