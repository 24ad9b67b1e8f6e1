/*
 * Carries one share request as a bean: the four ShareData getters give the common fields, and type
 * picks the channel. Whether it is an image share is worked out from url on each call rather than
 * stored.
 */
package com.elsazo.mxsa.modules.share;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * What a page asks to share (from the H5 share call or the app): the channel type, and the image,
 * title, text and link. Without a link the share is a picture share.
 */
public class ShareModel implements ShareData, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * type is free text naming the channel; no value is checked here.
     */
    private String type;
    private String image;
    private String title;
    private String content;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The channels send the image alone when there is no link (see ShareServiceImpl).
     */
    public boolean isImageShare() {
        // TextUtils.isEmpty is true for both null and "", so an unset url and an empty one both
        // make an image share, while a url made only of spaces does not.
        return TextUtils.isEmpty(url);
    }
}
