/*
 * The contract for an in-memory key-value store with optional expiry. Implementations supply save,
 * get and clear, and the default getCache(key, remove) combines getCache and clearKey for
 * read-once values.
 */
package com.elsazo.mxsa.base.service.common;

import com.elsazo.service.BaseService;

/**
 * Values kept in memory for this run of the app, each under a key, some only for a while.
 */
public interface CacheService extends BaseService {

    void saveCache(String key, Object value);

    /**
     * Kept for expireMillis; after that the key reads as absent.
     */
    void saveCache(String key, Object value, long expireMillis);

    <T> T getCache(String key);

    <T> T getCacheWithDefault(String key, T defaultValue);

    /**
     * With remove set, the key is cleared once read, so the value is handed on only once.
     */
    default <T> T getCache(String key, boolean remove) {
        // The value is read before the key is cleared, so the caller gets what was stored before
        // removal; an absent key gives null either way.
        T value = getCache(key);
        if (remove) {
            clearKey(key);
        }
        return value;
    }

    void clearKey(String key);
}
