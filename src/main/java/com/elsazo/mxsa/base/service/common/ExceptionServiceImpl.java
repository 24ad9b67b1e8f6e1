package com.elsazo.mxsa.base.service.common;

import android.util.Log;

import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.service.ServiceRegistry;

@ServiceRegistry(serviceApi = ExceptionService.class, servicePath = "com.elsazo.mxsa.base.service.common.ExceptionServiceImpl")
public class ExceptionServiceImpl implements ExceptionService {

    @Override
    public void catchException(Throwable throwable) {
        Logger.error("exception", Log.getStackTraceString(throwable));
    }
}
