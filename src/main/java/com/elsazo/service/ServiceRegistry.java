/*
 * Declares a class-level marker kept at run time, so reflection can read which API type a class
 * serves and the path string it gives.
 */
package com.elsazo.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service implementation: the interface it serves and its class name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceRegistry {

    Class<?> serviceApi();

    String servicePath();
}
