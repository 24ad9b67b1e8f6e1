/*
 * Holds the settings for loading one image into an ImageView: the view, the url, and integer,
 * boolean and corner-type options. Callers fill a Builder with chained with* calls, then call
 * build(), which copies each Builder field into a new config through the static set* helpers. The
 * fields stay public and mutable after building, so a config can still be changed in place.
 * toBuilder() goes back the other way but carries only the view and the url.
 */
package com.elsazo.mxsa.base.utils;

import android.widget.ImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载配置
 */
public class ImageLoadConfig {

    /**
     * Target view and source address; both come only from the constructor and are never checked
     * for null here.
     */
    public ImageView imageView;
    public String url;
    /**
     * Unset ints default to 0, unset booleans to false, and cornerType to null, so a config built
     * without a with* call carries those values.
     */
    public int cornerRadius;
    public int margin;
    public int borderWidth;
    public boolean centerCrop;

    public boolean oval;

    public boolean square;

    public RoundedCornersTransformation.CornerType cornerType;

    public ImageLoadConfig(ImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSquare() {
        return square;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isOval() {
        return oval;
    }

    public int getMargin() {
        return margin;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public RoundedCornersTransformation.CornerType getCornerType() {
        return cornerType;
    }

    /**
     * The returned Builder holds only imageView and url; every other option starts again at 0,
     * false or null. Re-apply options with with* before build() to keep them.
     */
    public Builder toBuilder() {
        return new Builder(imageView, url);
    }

    /**
     * 设置圆角半径
     */
    public static int setCornerRadius(ImageLoadConfig imageLoadConfig, int cornerRadius) {
        // Each static set* helper writes one field and returns the value it was given, so build()
        // can ignore the return value.
        imageLoadConfig.cornerRadius = cornerRadius;
        return cornerRadius;
    }

    /**
     * 设置裁切部署
     */
    public static int setMargin(ImageLoadConfig imageLoadConfig, int margin) {
        imageLoadConfig.margin = margin;
        return margin;
    }

    /**
     * 设置边框宽度
     */
    public static int setBorderWidth(ImageLoadConfig imageLoadConfig, int borderWidth) {
        imageLoadConfig.borderWidth = borderWidth;
        return borderWidth;
    }

    /**
     * 居中裁剪
     */
    public static boolean setCenterCrop(ImageLoadConfig imageLoadConfig, boolean centerCrop) {
        imageLoadConfig.centerCrop = centerCrop;
        return centerCrop;
    }

    /**
     * 是否为正方形
     */
    public static boolean setSquare(ImageLoadConfig imageLoadConfig, boolean square) {
        imageLoadConfig.square = square;
        return square;
    }

    /**
     * 是否为圆形
     */
    public static boolean setOval(ImageLoadConfig imageLoadConfig, boolean oval) {
        imageLoadConfig.oval = oval;
        return oval;
    }

    /**
     * 圆角的位置
     */
    public static RoundedCornersTransformation.CornerType setCornerType(ImageLoadConfig imageLoadConfig, RoundedCornersTransformation.CornerType cornerType) {
        imageLoadConfig.cornerType = cornerType;
        // Returns the field after assignment, which equals the argument passed in.
        return imageLoadConfig.cornerType;
    }

    /**
     * Mutable, chainable builder: every with* call overwrites one field and returns the same
     * instance, so a later call for the same option wins.
     */
    public static class Builder {

        public ImageView imageView;
        public String url;
        public int cornerRadius;
        public int margin;
        public int borderWidth;
        public boolean centerCrop;
        public RoundedCornersTransformation.CornerType cornerType;

        public boolean oval;

        public boolean square;

        /**
         * Only the view and the url are required; the other fields keep Java defaults until a
         * with* call sets them.
         */
        public Builder(ImageView imageView, String url) {
            this.imageView = imageView;
            this.url = url;
        }

        /**
         * 加载失败时的图片资源 (ImageLoader reads margin as the error drawable)
         */
        public Builder withMargin(int margin) {
            this.margin = margin;
            return this;
        }

        /**
         * 占位图资源 (ImageLoader reads cornerRadius as the placeholder drawable)
         */
        public Builder withCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * 圆角半径 (ImageLoader reads borderWidth as the radius of the rounded corners)
         */
        public Builder withBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        /**
         * 圆角的位置
         */
        public Builder withCornerType(RoundedCornersTransformation.CornerType cornerType) {
            this.cornerType = cornerType;
            return this;
        }

        /**
         * 居中裁剪
         */
        public Builder withCenterCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        /**
         * 裁成圆形
         */
        @Deprecated
        public Builder withOval(boolean oval) {
            this.oval = oval;
            return this;
        }

        /**
         * 裁成正方形
         */
        public Builder withSquare(boolean square) {
            this.square = square;
            return this;
        }

        /**
         * Makes a new config on each call, so one Builder can produce several independent configs;
         * changing the Builder afterwards does not affect configs already built.
         */
        public ImageLoadConfig build() {
            ImageLoadConfig imageLoadConfig = new ImageLoadConfig(imageView, url);
            ImageLoadConfig.setCornerRadius(imageLoadConfig, cornerRadius);
            ImageLoadConfig.setMargin(imageLoadConfig, margin);
            ImageLoadConfig.setCenterCrop(imageLoadConfig, centerCrop);
            ImageLoadConfig.setBorderWidth(imageLoadConfig, borderWidth);
            ImageLoadConfig.setCornerType(imageLoadConfig, cornerType);
            ImageLoadConfig.setSquare(imageLoadConfig, square);
            ImageLoadConfig.setOval(imageLoadConfig, oval);
            return imageLoadConfig;
        }
    }
}
