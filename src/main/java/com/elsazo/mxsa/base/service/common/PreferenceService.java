/*
 * The contract for persistent key-value storage. Saved values must be Serializable, and reads are
 * generic, so the caller states the type it expects.
 */
package com.elsazo.mxsa.base.service.common;

import com.elsazo.service.BaseService;

import java.io.Serializable;

/**
 * Values kept across runs of the app, each under a key.
 */
public interface PreferenceService extends BaseService {

    <T> T getProperty(String key);

    <T> T getProperty(String key, T defaultValue);

    void saveProperty(String key, Serializable value);

    void deleteProperty(String key);
}
