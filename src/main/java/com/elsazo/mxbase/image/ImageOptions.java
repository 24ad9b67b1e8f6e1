/*
 * Holds the settings ImageLoader reads when loading into an ImageView: source URL, placeholder and
 * error resource ids, corner radius and type, and crop flags. Instances come either from the
 * constructor, which leaves every setting at its default, or from Builder, which copies each of
 * its fields into a new instance.
 */
package com.elsazo.mxbase.image;

import android.widget.ImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType;

public class ImageOptions {

    public ImageView target;
    public String url;
    /**
     * Placeholder and error are drawable resource ids, 0 when unset; for an empty URL, ImageLoader
     * shows error only when it is above 0.
     */
    public int placeholder;
    public int error;
    /**
     * Read only when cornerType is set; ImageLoader passes it as the corner radius to
     * RoundedCornersTransformation.
     */
    public int radius;
    public boolean circle;
    public boolean noTransform;
    public boolean dontAnimate;
    /**
     * True here but false in a fresh Builder, so options made by the constructor and options made
     * by the Builder crop differently unless setCenterCrop is called.
     */
    public boolean centerCrop = true;
    public CornerType cornerType;

    public ImageOptions(ImageView target, String url) {
        this.target = target;
        this.url = url;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getError() {
        return error;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isCircle() {
        return circle;
    }

    public boolean isNoTransform() {
        return noTransform;
    }

    public ImageView getTarget() {
        return target;
    }

    public String getUrl() {
        return url;
    }

    public CornerType getCornerType() {
        return cornerType;
    }

    public boolean useDefaultTransform() {
        return true;
    }

    /**
     * Carries over only target and url; every other setting starts at the Builder defaults, so the
     * result is not a full copy.
     */
    public Builder toBuilder() {
        return new Builder(target, url);
    }

    /**
     * Each setter returns the builder for chaining, and they can be called in any order. build can
     * be called more than once, each time giving a new, independent ImageOptions.
     */
    public static class Builder {
        public ImageView target;
        public String url;

        public int placeholder;
        public int error;
        public int radius;
        public boolean circle;
        public boolean noTransform;
        public boolean centerCrop;
        public boolean dontAnimate;
        public CornerType cornerType;

        public Builder(ImageView target, String url) {
            this.target = target;
            this.url = url;
        }

        public Builder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setError(int error) {
            this.error = error;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public Builder setNoTransform(boolean noTransform) {
            this.noTransform = noTransform;
            return this;
        }

        public Builder setDontAnimate(boolean dontAnimate) {
            this.dontAnimate = dontAnimate;
            return this;
        }

        public Builder setCornerType(CornerType cornerType) {
            this.cornerType = cornerType;
            return this;
        }

        public Builder setCenterCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public ImageOptions build() {
            ImageOptions imageOptions = new ImageOptions(target, url);
            imageOptions.placeholder = this.placeholder;
            imageOptions.error = this.error;
            imageOptions.circle = this.circle;
            imageOptions.radius = this.radius;
            imageOptions.cornerType = this.cornerType;
            imageOptions.noTransform = this.noTransform;
            imageOptions.dontAnimate = this.dontAnimate;
            imageOptions.centerCrop = this.centerCrop;
            return imageOptions;
        }
    }
}
