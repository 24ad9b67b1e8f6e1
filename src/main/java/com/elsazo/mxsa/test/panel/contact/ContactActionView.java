/*
 * Presenter contract that adds one argument-free refreshList request.
 */
package com.elsazo.mxsa.test.panel.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

public interface ContactActionView extends Presenter {

    void refreshList();

}
