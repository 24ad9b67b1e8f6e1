/*
 * Marker type that extends View2 and adds no members of its own.
 */
package com.elsazo.mxsa.modules.main.contact;

import com.elsazo.mxsa.base.mvp.View2;

public interface ContactPresenter extends View2 {
}
