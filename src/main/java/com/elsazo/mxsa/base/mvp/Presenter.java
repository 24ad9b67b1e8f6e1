/*
 * Declares two calls: attachView, which takes a View2, and release.
 */
package com.elsazo.mxsa.base.mvp;

public interface Presenter {

    void attachView(View2 view);

    void release();

}
