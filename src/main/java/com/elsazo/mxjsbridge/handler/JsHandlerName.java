/*
 * Names a handler class; kept at runtime so the registry's dex scan can map the name to the class.
 */
package com.elsazo.mxjsbridge.handler;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface JsHandlerName {
    String name();
}
