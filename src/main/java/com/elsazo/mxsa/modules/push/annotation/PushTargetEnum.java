/*
 * Defines the push channels as enum constants. Each one carries a brand string and an integer
 * regType from 0 to 4, and both are kept in public fields that can be changed.
 */
package com.elsazo.mxsa.modules.push.annotation;

import com.meituan.robust.ChangeQuickRedirect;

public enum PushTargetEnum {
    // 个推
    GETUI("GETUI", 0),
    // 华为
    HUAWEI("HUAWEI", 1),
    // vivo
    VIVO("VIVO", 2),
    // OPPO
    OPPO("OPPO", 3),
    // 小米
    XIAOMI("XIAOMI", 4);
    public static ChangeQuickRedirect changeQuickRedirect;
    public String brand;
    public int regType;
    PushTargetEnum(String brand, int regType) {
        this.brand = brand;
        this.regType = regType;
    }
}
