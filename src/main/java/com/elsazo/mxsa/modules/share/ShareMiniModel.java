/*
 * Carries a mini program share as a bean. The four overridden getters give any ShareData consumer
 * the common card fields, and the two extra getters are reached only by code that knows this
 * class. All fields start null and are set one at a time through the setters.
 */
package com.elsazo.mxsa.modules.share;

import java.io.Serializable;

/**
 * A WeChat mini program card: title, text, cover image, the fallback web link, and the mini
 * program's id and page path.
 */
public class ShareMiniModel implements ShareData, Serializable {

    private static final long serialVersionUID = 1L;

    private String image;
    private String title;
    private String content;
    private String url;
    private String miniProgramId;
    private String miniProgramPath;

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
     * Not part of ShareData, so a caller that holds only a ShareData must cast to this class to
     * reach the mini program's id and path.
     */
    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }
}
