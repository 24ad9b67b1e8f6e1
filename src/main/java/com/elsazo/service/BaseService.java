/*
 * Both defaults can be overridden; version is 1 unless an implementation returns something else.
 */
package com.elsazo.service;

/**
 * What every service that {@link ServiceLocator} hands out is.
 */
public interface BaseService {

    /**
     * The implementation's class name, as its {@link ServiceRegistry} gives it.
     */
    default String serviceClassPath() {
        return getClass().getName();
    }

    default int version() {
        return 1;
    }
}
