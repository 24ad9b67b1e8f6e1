package com.elsazo.mxsa.modules.share;

/**
 * Content that a share can carry: image, title, text and link.
 */
public interface ShareData {

    /**
     * 图片分享图
     *
     * @return 分享图片地址
     */
    String getImage();

    /**
     * 分享标题
     *
     * @return 分享标题
     */
    String getTitle();

    /**
     * 分享的文本
     *
     * @return 分享文本
     */
    String getContent();

    /**
     * 分享的链接
     *
     * @return 分享URL
     */
    String getUrl();
}
