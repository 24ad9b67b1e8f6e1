/*
 * Implements an application-wide event bus. post pushes any object into a single serialized
 * PublishSubject, and observe filters that stream by type, so subscribers see only events posted
 * after they subscribe. Sticky events are also kept in a map keyed by exact runtime class.
 * observeSticky merges the stored event of the requested class into the live stream, so a late
 * subscriber still receives it. Every method except releaseInstance first consults
 * PatchProxy.proxy and returns its result when isSupported.
 */
package com.elsazo.mxsa.base.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RxBus {
    public static volatile RxBus instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * toSerialized lets post be called from several threads at once. The PublishSubject keeps no
     * history for new subscribers.
     */
    public final Subject<Object> subject = PublishSubject.create().toSerialized();
    /**
     * Keys are event.getClass(). A lookup by a superclass or interface finds nothing, although the
     * live ofType stream does pass subclasses.
     */
    public final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 692, new Class[0], RxBus.class);
        if (proxyResult.isSupported) {
            return (RxBus) proxyResult.result;
        }
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 693, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        subject.onNext(event);
    }

    public <T> Observable<T> observe(Class<T> eventType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventType}, this, changeQuickRedirect, false, 694, new Class[]{Class.class}, Observable.class);
        // ofType filters with an instance check, so subscribers to a supertype also receive
        // subtype events.
        return proxyResult.isSupported ? (Observable) proxyResult.result : subject.ofType(eventType);
    }

    /**
     * Only the static reference is cleared. The next getInstance builds a new bus with an empty
     * subject and sticky map, while existing subscribers stay on the old one.
     */
    public void releaseInstance() {
        instance = null;
    }

    public boolean hasObservers() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 695, new Class[0], Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : subject.hasObservers();
    }

    public void postSticky(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 696, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (stickyEvents) {
            // The event must be non-null because its class is the key. A later event of the same
            // class replaces the stored one before the event is also posted live.
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    public <T> Observable observeSticky(final Class<T> eventType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventType}, this, changeQuickRedirect, false, 697, new Class[]{Class.class}, Observable.class);
        if (proxyResult.isSupported) {
            return (Observable) proxyResult.result;
        }
        synchronized (stickyEvents) {
            Observable observable = subject.ofType(eventType);
            // The stored event is read when observeSticky is called, not when the returned
            // Observable is subscribed.
            final Object event = stickyEvents.get(eventType);

            if (event != null) {
                // Replays the stored sticky event to the new subscriber
                return observable.mergeWith(Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                    if (PatchProxy.proxy(new Object[]{eventType, event, emitter}, null, changeQuickRedirect, true, 700, new Class[]{Class.class, Object.class, ObservableEmitter.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    emitter.onNext(eventType.cast(event));
                }));
            } else {
                return observable;
            }
        }
    }

    public <T> T removeSticky(Class<T> eventType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventType}, this, changeQuickRedirect, false, 698, new Class[]{Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        synchronized (stickyEvents) {
            // Returns the removed event, or null if none was stored. Live subscribers are
            // unaffected.
            return eventType.cast(stickyEvents.remove(eventType));
        }
    }

    public void removeAllSticky() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (stickyEvents) {
            stickyEvents.clear();
        }
    }
}
