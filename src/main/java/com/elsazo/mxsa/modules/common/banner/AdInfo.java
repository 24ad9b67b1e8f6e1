/*
 * Plain Serializable holder for one ad. Public fields and matching accessors let callers use
 * either style, and adPlaceName names the place the ad belongs to.
 */
package com.elsazo.mxsa.modules.common.banner;

import java.io.Serializable;

/**
 * One ad of an ad place as the server sends it in adInfoList: its image, its link and its title.
 */
public class AdInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    public String adImg;
    public String adUrl;
    public String adTitle;
    /**
     * Goes beyond the image, link and title: the name of the ad place.
     */
    public String adPlaceName;

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdPlaceName() {
        return adPlaceName;
    }

    public void setAdPlaceName(String adPlaceName) {
        this.adPlaceName = adPlaceName;
    }
}
