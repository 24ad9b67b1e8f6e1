package com.elsazo.mxsa.base.adapter.base;

/**
 * Marker interface.
 */
public interface AdapterMarker {
}
