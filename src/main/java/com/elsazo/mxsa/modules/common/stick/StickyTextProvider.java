/*
 * Items implementing this supply the group title that StickyAdapter reads.
 */
package com.elsazo.mxsa.modules.common.stick;

public interface StickyTextProvider {
    String getStickyText();
}
