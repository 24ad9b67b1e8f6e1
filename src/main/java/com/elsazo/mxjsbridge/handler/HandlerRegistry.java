package com.elsazo.mxjsbridge.handler;

import com.elsazo.mxbase.MxBase;
import com.elsazo.mxbase.utils.Logger;

import dalvik.system.DexFile;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry {

    public static final Map<String, String> handlerMap = new HashMap<>();

    // 扫描应用 dex 中带 JsHandlerName 注解的类，按名称登记类名
    static {
        try {
            DexFile dexFile = new DexFile(MxBase.getApplication().getPackageCodePath());
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String className = entries.nextElement();
                if (className.startsWith("com.elsazo")) {
                    try {
                        // Loading each candidate class runs its static initialisers.
                        Class<?> clazz = Class.forName(className);
                        JsHandlerName jsHandlerName = clazz.getAnnotation(JsHandlerName.class);
                        if (jsHandlerName != null) {
                            // If two classes use the same name, the one found later in dex order
                            // wins.
                            handlerMap.put(jsHandlerName.name(), className);
                            if (MxBase.debug) {
                                Logger.debug("JsBridge", jsHandlerName.name() + ": " + className);
                            }
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // If the dex cannot be opened or read (there is none when the app runs from class
            // files), the map stays empty and every lookup returns null until handlers are entered.
            e.printStackTrace();
        }
    }

    /**
     * The map holds class names, not instances. It returns null when the name is unknown.
     */
    public static String getHandlerClassName(String handler) {
        return handlerMap.get(handler);
    }

}
