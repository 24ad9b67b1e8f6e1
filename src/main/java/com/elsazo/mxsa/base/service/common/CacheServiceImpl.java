/*
 * Keeps each value in a ConcurrentHashMap along with its expiry time on the elapsedRealtime clock,
 * which counts from boot and does not move when the wall clock changes. Expired entries are not
 * swept; getCache drops one only when it reads it. Saving null removes the key, so a stored null
 * and a missing key read the same.
 */
package com.elsazo.mxsa.base.service.common;

import android.os.SystemClock;

import com.elsazo.service.ServiceRegistry;

import java.util.concurrent.ConcurrentHashMap;

@ServiceRegistry(serviceApi = CacheService.class, servicePath = "com.elsazo.mxsa.base.service.common.CacheServiceImpl")
public class CacheServiceImpl implements CacheService {

    private static final class Entry {
        final Object value;
        final long expiresAt;

        Entry(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private final ConcurrentHashMap<String, Entry> cache = new ConcurrentHashMap<>();

    @Override
    public void saveCache(String key, Object value) {
        saveCache(key, value, 0);
    }

    @Override
    public void saveCache(String key, Object value, long expireMillis) {
        if (value == null) {
            cache.remove(key);
        } else {
            // An expiry of 0 or less is stored as Long.MAX_VALUE, which the clock never reaches.
            // Saving at 5000 ms with 3000 gives expiresAt 8000.
            cache.put(key, new Entry(value, expireMillis > 0 ? SystemClock.elapsedRealtime() + expireMillis : Long.MAX_VALUE));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getCache(String key) {
        Entry entry = cache.get(key);
        if (entry == null) {
            return null;
        }
        if (SystemClock.elapsedRealtime() >= entry.expiresAt) {
            // The two-argument remove deletes only this exact entry, so a value saved again by
            // another thread in the meantime is kept.
            cache.remove(key, entry);
            return null;
        }
        // This is an unchecked cast: asking for the wrong type throws ClassCastException where the
        // caller assigns or uses the value.
        return (T) entry.value;
    }

    @Override
    public <T> T getCacheWithDefault(String key, T defaultValue) {
        T value = getCache(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public void clearKey(String key) {
        cache.remove(key);
    }
}
