/*
 * Passes each broadcast to a ThreadPoolManager thread, which reads availability and network type
 * from NetworkMonitor and calls every still-reachable listener in a static list. Listeners are
 * held through weak references. Cleared references stay in the list and are skipped.
 */
package com.elsazo.mxsa.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.NetworkMonitor;
import com.elsazo.threadpool.ThreadPoolManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public class NetStateReceiver extends BroadcastReceiver {

    /**
     * Weak references let a listener be collected without removal; the list is copy-on-write,
     * since it is read on a pool thread.
     */
    public static List<WeakReference<NetStateListener>> listeners = new CopyOnWriteArrayList<>();

    /**
     * 接口回调
     */
    public interface NetStateListener {
        void onNetworkChanged(int netType, boolean available);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.error("test", "net change");
        // Listeners are therefore called on a pool thread, not on the thread that received the
        // broadcast.
        ThreadPoolManager.getInstance().execute(this::notifyListeners);
    }

    private void notifyListeners() {
        // Availability is read once per broadcast, but the network type is read again for each
        // listener, so the two can disagree if the state changes during the loop.
        boolean available = NetworkMonitor.getInstance().isAvailable();
        for (WeakReference<NetStateListener> reference : listeners) {
            if (reference.get() != null) {
                reference.get().onNetworkChanged(NetworkMonitor.getInstance().getNetType(), available);
            }
        }
    }

    /**
     * Duplicates are not checked, so adding the same listener twice gets it notified twice.
     */
    public static void addListener(NetStateListener listener){
        if (listener != null) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Only the first reference whose referent equals the listener is removed. If none matches,
     * target stays null and the remove call finds nothing to remove.
     */
    public static void removeListener(NetStateListener listener){
        if (listener != null) {
            WeakReference target = null;
            for (WeakReference<NetStateListener> reference : listeners) {
                if (listener.equals(reference.get())) {
                    target = reference;
                    break;
                }
            }
            listeners.remove(target);
        }
    }
}
