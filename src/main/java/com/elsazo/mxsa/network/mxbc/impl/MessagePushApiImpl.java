/*
 * Builds request maps for push registration, the news-centre list and push-click reporting, and
 * sends each through a Retrofit proxy of the nested MessagePushApi interface. Each public method
 * first offers the call to PatchProxy and returns the dispatched result when one is supported.
 * Otherwise it fills a new HashMap, passes it to the inherited prepareParams, and hands the
 * proxy's Observable to the inherited wrap. The only instance state is the api proxy.
 */
package com.elsazo.mxsa.network.mxbc.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.network.base.BaseApi;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.RecordApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.POST;

public class MessagePushApiImpl extends BaseApi implements RecordApi {
    /**
     * Passed, together with a fixed numeric id per method, into every PatchProxy.isSupport and
     * accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Retrofit endpoint declarations: each posts the given map as the request body and returns the
     * raw ResponseBody, so parsing is left to the subscriber.
     */
    public interface MessagePushApi {
        /**
         * 注册推送
         */
        @POST("/api/v1/msgpush/reg")
        Observable<ResponseBody> registerPush(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 查询消息中心列表
         */
        @POST("/api/v1/msg/listPageOfNews")
        Observable<ResponseBody> listNewsPage(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 上报推送点击
         */
        @POST("/api/v1/msgpush/click")
        Observable<ResponseBody> reportClick(
                @retrofit2.http.Body Map<String, Object> params
        );
    }

    /**
     * Built from the ApiClient singleton when each instance is constructed; all three request
     * methods go through this proxy.
     */
    public MessagePushApi api = ApiClient.getInstance().createService(MessagePushApi.class);

    @Override
    public Observable<ResponseBody> registerPush(String clientId) {
        // When PatchProxy supports this method, its dispatched result is returned and the map
        // building below is skipped.
        if (PatchProxy.isSupport(new Object[]{clientId}, this, changeQuickRedirect, false, 6339, new Class[]{String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{clientId}, this, changeQuickRedirect, false, 6339, new Class[]{String.class}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("clientId", clientId);
        // clientType is the string "1" in both registerPush overloads, so the two requests differ
        // only in regId and regType.
        params.put("clientType", "1");
        return wrap(api.registerPush(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> registerPush(String clientId, String regId, int regType) {
        if (PatchProxy.isSupport(new Object[]{clientId, regId, regType}, this, changeQuickRedirect, false, 6340, new Class[]{String.class, String.class, Integer.TYPE}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{clientId, regId, regType}, this, changeQuickRedirect, false, 6340, new Class[]{String.class, String.class, Integer.TYPE}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("clientId", clientId);
        params.put("clientType", "1");
        params.put("regId", regId);
        params.put("regType", regType);
        return wrap(api.registerPush(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> listNewsPage(int pageNumber, int pageSize) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageNumber), new Integer(pageSize)}, this, changeQuickRedirect, false, 6341, new Class[]{Integer.TYPE, Integer.TYPE}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{new Integer(pageNumber), new Integer(pageSize)}, this, changeQuickRedirect, false, 6341, new Class[]{Integer.TYPE, Integer.TYPE}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>();
        // Both values are passed through unchecked as Integers, so the caller decides whether
        // pages start at 0 or 1.
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        return wrap(api.listNewsPage(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> reportPushClick(String pushTaskId) {
        if (PatchProxy.isSupport(new Object[]{pushTaskId}, this, changeQuickRedirect, false, 6342, new Class[]{String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{pushTaskId}, this, changeQuickRedirect, false, 6342, new Class[]{String.class}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pushTaskId", pushTaskId);
        return wrap(api.reportClick(prepareParams(params)));
    }
}
