// Stand-in for the Weibo SDK (not served): the web page part of a Weibo share.
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String title;
    public String description;
    public String actionUrl;
    public byte[] thumbData;
}
