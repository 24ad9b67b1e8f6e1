/*
 * Runs on every call: it rebuilds the request with fixed headers, sends it, learns the server time
 * from the answer, and may record the call. Test panel headers are applied after the fixed ones
 * with header(), which replaces, so a panel header with the same name overrides Access-Token,
 * Version-Code or Platform. The Date header updates ServerTime, which BaseApi reads when it stamps
 * "t" on later requests.
 */
package com.elsazo.mxsa.network.mxbc.interceptor;

import com.alibaba.fastjson.JSON;
import com.elsazo.mxsa.base.utils.AppInfoUtils;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.network.NetworkErrors;
import com.elsazo.mxsa.network.ServerTime;
import com.elsazo.mxsa.test.net.NetRecord;
import com.elsazo.mxsa.test.net.NetRecordService;
import com.elsazo.mxsa.test.net.header.NetHeaderBean;
import com.elsazo.service.ServiceLocator;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the session token, the app version and the test panel's headers to each request, keeps
 * the server clock from the answers' Date header, and hands each call to the test panel's
 * network log while the net record switch is on.
 */
public class NetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // A null service means no implementation is registered, which turns off both the custom
        // headers and recording.
        NetRecordService recordService = ServiceLocator.getService(NetRecordService.class);
        Request.Builder builder = chain.request().newBuilder()
                .header("Access-Token", UserSession.getToken())
                .header("Version-Code", String.valueOf(AppInfoUtils.getVersionCode()))
                .header("Platform", "android");
        if (recordService != null) {
            for (NetHeaderBean header : recordService.getNetHeader()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        Request request = builder.build();
        Response response = chain.proceed(request);
        // HTTP dates have one-second resolution, so the ServerTime offset is only that precise.
        Date date = response.headers().getDate("Date");
        if (date != null) {
            ServerTime.update(date.getTime());
        }
        // Recording defaults to on when the preference has never been set.
        if (recordService != null && PreferenceUtils.getInstance().getBoolean("switch_net_record", true)) {
            // peekBody copies at most 1 MiB without consuming the body, so the caller still reads
            // the full response; longer bodies are cut short in the record.
            String text = response.peekBody(1024L * 1024L).string();
            NetRecord record = new NetRecord();
            record.setMethod(request.method());
            record.setUrl(request.url().toString());
            record.setCode(response.code());
            // Only text beginning with '{' is parsed, so arrays and non-JSON bodies are recorded
            // with the flag false.
            record.set401Error(text.startsWith("{") && JSON.parseObject(text).getIntValue("code") == NetworkErrors.SESSION_EXPIRED);
            record.setTime(DateUtils.formatDateTimeMillis(System.currentTimeMillis()));
            // detail holds the request headers as sent, Access-Token included, followed by the
            // response text.
            record.setDetail(request.headers() + "\n" + text);
            recordService.saveRecord(record);
        }
        return response;
    }
}
