/*
 * Subclasses TakeOrderMenuFragment unchanged, giving it its own type in this package.
 */
package com.elsazo.mxsa.modules.main.fragment.takeorder;

import com.elsazo.mxsa.modules.order.menu.TakeOrderMenuFragment;

public class TakeOrderFragment extends TakeOrderMenuFragment {

}
