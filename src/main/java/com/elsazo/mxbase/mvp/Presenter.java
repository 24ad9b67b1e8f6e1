/*
 * Declares the presenter contract: attaching a View2, pausing, and releasing.
 */
package com.elsazo.mxbase.mvp;

public interface Presenter {

    void attachView(View2 view);

    void pause();

    void release();
}
