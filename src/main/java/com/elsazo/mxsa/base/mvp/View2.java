/*
 * Marker type with no members; Presenter.attachView accepts any implementation.
 */
package com.elsazo.mxsa.base.mvp;

public interface View2 {


}
