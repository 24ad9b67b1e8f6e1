/*
 * Maps each service interface to the class name of its implementation, read from the
 * ServiceRegistry annotation on the classes that ServiceTable lists, and keeps one instance per
 * interface. init fills the name map; getService builds an instance with the no-argument
 * constructor on the first request and caches it. Every path that touches the maps holds the class
 * lock, so two threads never build two instances of one service.
 */
package com.elsazo.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one instance of each service, found through the {@link ServiceRegistry} of the classes
 * that {@link ServiceTable} lists and created on first use.
 */
public class ServiceLocator {

    private static final Map<Class<?>, String> paths = new HashMap<>();
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static Context context;

    /**
     * Running init again re-reads ServiceTable and overwrites entries for the same interface.
     */
    public static synchronized void init(Context appContext, String packageName) {
        context = appContext;
        for (String path : ServiceTable.SERVICES) {
            try {
                Class<?> impl = Class.forName(path);
                ServiceRegistry registry = impl.getAnnotation(ServiceRegistry.class);
                if (registry != null) {
                    // If two listed classes name the same serviceApi, the later one stays in the
                    // map.
                    paths.put(registry.serviceApi(), registry.servicePath());
                }
            } catch (ClassNotFoundException ignored) {
                // a part that is not in this build
            }
        }
    }

    public static <T> T get(Class<T> api) {
        return getService(api);
    }

    /**
     * The service, created and cached on first use; null when no implementation serves the api.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> api) {
        Object service = services.get(api);
        if (service == null) {
            // If init was never called, the first lookup runs it itself with whatever context is
            // stored.
            if (paths.isEmpty()) {
                init(context, null);
            }
            String path = paths.get(api);
            if (path == null) {
                // Nothing is cached for an unknown api, so every later call repeats the lookup and
                // returns null again.
                return null;
            }
            try {
                // The implementation needs a no-argument constructor; any reflection failure
                // becomes an IllegalStateException naming the class.
                service = Class.forName(path).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + path, e);
            }
            services.put(api, service);
        }
        return (T) service;
    }

    /**
     * The service whose implementation has this class name.
     */
    public static synchronized Object getService(String servicePath) {
        // A linear search over the registered names; with no match, or before init has filled the
        // map, it returns null.
        for (Map.Entry<Class<?>, String> entry : paths.entrySet()) {
            if (entry.getValue().equals(servicePath)) {
                return getService(entry.getKey());
            }
        }
        return null;
    }

    /**
     * The same lookup as getService(Class): it creates and caches the instance if needed, then
     * returns it.
     */
    public static <T> T loadPathIntoCache(Class<T> api) {
        return getService(api);
    }
}
