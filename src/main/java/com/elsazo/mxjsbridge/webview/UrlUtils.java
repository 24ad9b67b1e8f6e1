/*
 * Three string cutters. The first two remove the return prefix and split at the first slash: the
 * key is what comes before it and the data is what comes after. The third removes the script
 * prefix and the trailing call, which gives the key that script's answer will arrive under, so a
 * script can be matched with its later return link.
 */
package com.elsazo.mxjsbridge.webview;

/**
 * Reads the links the page navigates to when it answers a script call: mxbc://return/{function}/{data}.
 * The function name is the key the script's callback was stored under.
 */
public class UrlUtils {

    public static final String RETURN_PREFIX = "mxbc://return/";
    public static final String SCRIPT_PREFIX = "javascript:mx_native.";

    /**
     * mxbc://return/_fetchQueue/[...] gives _fetchQueue.
     */
    public static String getCallbackKey(String url) {
        // replace removes the prefix wherever it occurs, not only at the start.
        String rest = url.replace(RETURN_PREFIX, "");
        int split = rest.indexOf('/');
        return split < 0 ? rest : rest.substring(0, split);
    }

    /**
     * Everything after the function name; null when the link carries no data.
     */
    public static String getReturnData(String url) {
        String rest = url.replace(RETURN_PREFIX, "");
        int split = rest.indexOf('/');
        return split < 0 ? null : rest.substring(split + 1);
    }

    /**
     * javascript:mx_native._fetchQueue(); gives _fetchQueue, the name its answer comes back under.
     */
    public static String getScriptCallbackKey(String script) {
        // The regex drops everything from the first parenthesis to the end, including an optional
        // semicolon: mx_native.f(1,2); gives f.
        return script.replace(SCRIPT_PREFIX, "").replaceAll("\\(.*\\);?$", "");
    }
}
