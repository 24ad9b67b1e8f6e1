/*
 * Carries one image URL as a Serializable, and its getter drops a query string when the path
 * before it names a png, jpg or webp file.
 */
package com.elsazo.mxsa.modules.imageviewer;

import android.text.TextUtils;

import java.io.Serializable;

public class ImageBean implements Serializable {
    public static final long serialVersionUID = 6536321507452972160L;
    public String imageUrl;

    public ImageBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        // The check needs a '?' after index 0, so "a/b.jpg?w=100" yields "a/b.jpg", while
        // "a/b?x=1" and "?x" come back unchanged.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.indexOf('?') > 0) {
            String url = imageUrl.substring(0, imageUrl.indexOf('?'));

            if (!TextUtils.isEmpty(url) && (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".webp"))) {
                return url;
            }
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
