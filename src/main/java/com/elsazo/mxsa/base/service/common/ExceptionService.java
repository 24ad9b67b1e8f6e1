/*
 * A single entry point for any code holding a caught Throwable to report it.
 */
package com.elsazo.mxsa.base.service.common;

import com.elsazo.service.BaseService;

/**
 * Where the app reports the exceptions it catches.
 */
public interface ExceptionService extends BaseService {

    void catchException(Throwable throwable);
}
