package com.elsazo.mxbase.mvp;

// 视图层标记接口
public interface View2 {
}
