package com.elsazo.mxsa.network;

import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Codes for failures that happen before the server's own code is known, and the session code.
 */
public class NetworkErrors {
    public static final int SUCCESS = 0;
    public static final int NETWORK_UNAVAILABLE = -1;
    public static final int TIMEOUT = -2;
    public static final int PARSE_ERROR = -3;
    public static final int UNKNOWN = -4;
    /** Server code for a token that is missing or no longer valid. */
    public static final int SESSION_EXPIRED = 401;

    public static int codeOf(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return TIMEOUT;
        }
        if (e instanceof HttpException) {
            return ((HttpException) e).code();
        }
        if (e instanceof UnknownHostException || e instanceof IOException) {
            return NETWORK_UNAVAILABLE;
        }
        if (e instanceof JSONException) {
            return PARSE_ERROR;
        }
        return UNKNOWN;
    }

    /**
     * Failures of the connection itself, which the user may try again.
     */
    public static boolean isRetryable(int code) {
        return code == NETWORK_UNAVAILABLE || code == TIMEOUT;
    }

    public static String getMessage(int code) {
        switch (code) {
            case NETWORK_UNAVAILABLE:
                return "网络连接失败，请检查网络";
            case TIMEOUT:
                return "网络请求超时，请稍后重试";
            case PARSE_ERROR:
                return "数据解析失败";
            case SESSION_EXPIRED:
                return "登录已失效，请重新登录";
            default:
                return "网络异常，请稍后重试";
        }
    }
}
