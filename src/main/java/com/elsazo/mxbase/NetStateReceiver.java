/*
 * Broadcast receiver that passes network-change broadcasts on to listeners held by weak reference
 * in a shared static list. Each broadcast hands notifyListeners to ThreadPoolManager, which reads
 * connectivity once and calls every listener still alive. On API 30 and above the type argument is
 * always -1.
 */
package com.elsazo.mxbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elsazo.mxbase.utils.Logger;
import com.elsazo.mxbase.utils.NetworkUtils;
import com.elsazo.threadpool.ThreadPoolManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/** @noinspection ALL*/
public class NetStateReceiver extends BroadcastReceiver {
    /**
     * Weak references let a listener be collected without calling removeListener; cleared entries
     * stay in the list and are skipped. The copy-on-write list lets notification iterate while
     * listeners are added or removed.
     */
    public static List<WeakReference<NetStateListener>> listeners = new CopyOnWriteArrayList<>();

    private void notifyListeners() {
        boolean isConnected = NetworkUtils.getInstance().isConnected();
        for (WeakReference<NetStateListener> listenerWeakReference : listeners) {
            if (listenerWeakReference.get() != null) {
                //android 11及以上不传网络类型
                if (Build.VERSION.SDK_INT >= 30) {
                    listenerWeakReference.get().onNetStateChanged(-1, isConnected);
                } else {
                    listenerWeakReference.get().onNetStateChanged(NetworkUtils.getInstance().getNetworkType(), isConnected);
                }
            }
        }
    }

    /**
     * Removes the first entry whose referent equals the listener; when nothing matches, target
     * stays null and the remove call changes nothing.
     */
    public static void removeListener(NetStateListener listener) {
        if (listener != null) {
            WeakReference<NetStateListener> target = null;
            for (WeakReference<NetStateListener> listenerWeakReference : listeners) {
                if (listener.equals(listenerWeakReference.get())) {
                    target = listenerWeakReference;
                    break;
                }
            }
            listeners.remove(target);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("test", "net change");
        ThreadPoolManager.getInstance().execute(this::notifyListeners);
    }

    /**
     * Duplicates are not checked, so adding the same listener twice gets it notified twice per
     * change.
     */
    public static void addListener(NetStateListener listener) {
        if (listener != null) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    public interface NetStateListener {
        void onNetStateChanged(int type, boolean isConnected);
    }
}
