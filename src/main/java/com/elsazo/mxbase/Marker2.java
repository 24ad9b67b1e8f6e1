package com.elsazo.mxbase;

/** 标记接口 */
public interface Marker2 {
}
