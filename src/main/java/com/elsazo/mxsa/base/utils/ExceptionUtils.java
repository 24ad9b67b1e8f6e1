/*
 * Sends exceptions to the ExceptionService obtained from ServiceLocator and, in debug mode, shows
 * their message as a toast.
 */
package com.elsazo.mxsa.base.utils;

import com.elsazo.mxsa.base.service.common.ExceptionService;
import com.elsazo.service.ServiceLocator;

/**
 * 异常信息的工具类，提供一些异常信息的通用方法
 */
public class ExceptionUtils {

    /**
     * The two checks are independent. Release builds forward the throwable to the service, and the
     * app config's debug mode shows the message, so either, both or neither can happen.
     */
    public static void reportException(Throwable throwable) {
        if (!BuildConfigUtils.isDebug()) {
            ServiceLocator.getService(ExceptionService.class).catchException(throwable);
        }
        if (AppConfig.getInstance().isDebugMode()) {
            ToastUtils.showSafely(throwable.getMessage());
        }
    }

    /**
     * Forwards in every build type, unlike reportException, and shows no toast.
     */
    public static void reportIllegalParam(IllegalParamException illegalParamException) {
        ServiceLocator.getService(ExceptionService.class).catchException(illegalParamException);
    }
}
