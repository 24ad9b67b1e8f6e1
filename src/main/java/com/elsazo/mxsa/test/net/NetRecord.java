/*
 * A data holder for one recorded call, filled by NetworkInterceptor and kept as a Serializable
 * bean with public fields plus getters and setters. Identity covers only method and url, so code,
 * time, detail and path never affect equality or hashing.
 */
package com.elsazo.mxsa.test.net;

import java.io.Serializable;
import java.util.Objects;

/**
 * One recorded network call, stored as JSON in a file under net_record; time is
 * yyyy-MM-dd HH:mm:ss. Calls to the same method and url share a hash, which groups them on the
 * screen.
 */
public class NetRecord implements Serializable {

    public String method;
    public String url;
    public int code;
    /**
     * Set from the body's JSON code matching NetworkErrors.SESSION_EXPIRED, not from the HTTP
     * status.
     */
    public boolean error401;
    public String time;
    public String detail;
    /**
     * NetworkInterceptor does not set this field.
     */
    public String path;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean is401Error() {
        return error401;
    }

    public void set401Error(boolean error401) {
        this.error401 = error401;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int hashCode() {
        return Objects.hash(method, url);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares hash codes, so two records with the same method and url count as equal
        // whatever their other fields hold.
        return obj instanceof NetRecord && obj.hashCode() == hashCode();
    }
}
