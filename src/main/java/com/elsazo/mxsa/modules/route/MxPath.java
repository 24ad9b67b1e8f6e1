/*
 * Parses a URL string into a route path and a map of query parameters. It flags whether the path
 * is one RoutePaths.isKnownRoute accepts. Public fields and setters let callers overwrite any
 * result after parsing.
 */
package com.elsazo.mxsa.modules.route;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MxPath implements Serializable {

    public static final long serialVersionUID = -5731659153462125382L;

    public String url;
    public String path;
    public boolean match;
    /**
     * Stays null when the URL has no "?" or no parameter names.
     */
    public Map<String, String> params;

    /**
     * Leaves every field null and match false until the setters are used.
     */
    public MxPath() {}

    public MxPath(String mUrl) {
        url = mUrl;
        // url is stored even when empty. In that case initPath returns at once, so path stays null
        // and match stays false.
        initPath(mUrl);
    }

    private void initPath(String rawUrl) {
        if (TextUtils.isEmpty(rawUrl)) {
            return;
        }
        Uri uri = Uri.parse(rawUrl);
        if (rawUrl.contains("?")) {
            Set<String> names = uri.getQueryParameterNames();
            if (names != null && !names.isEmpty()) {
                this.params = new HashMap<>();
                for (String name : names) {
                    // For repeated names, Android's getQueryParameter returns the first value.
                    this.params.put(name, uri.getQueryParameter(name));
                }
            }
        }
        if (rawUrl.startsWith("http")) {
            this.path = uri.getPath();
        } else {
            if (rawUrl.contains("?")) {
                // Cuts the query off before replacing Router.SCHEME_PREFIX with "/", so the path
                // never contains parameters.
                rawUrl = rawUrl.substring(0, rawUrl.indexOf("?")).replace(Router.SCHEME_PREFIX, "/");
            } else {
                rawUrl = rawUrl.replace(Router.SCHEME_PREFIX, "/");
            }
            this.path = rawUrl;
        }
        // A null path compares unequal to every constant, so match is false.
        this.match = RoutePaths.isKnownRoute(this.path);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMatch() {
        return match;
    }

    public void setMatch(boolean match) {
        this.match = match;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
