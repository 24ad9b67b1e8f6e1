/*
 * Lets an object supply a promote name; ActivityTipBean returns its activityName.
 */
package com.elsazo.mxsa.modules.order.menu.resp;

/**
 * 营销名称提供者
 */
public interface PromoteNameProvider {
    String getPromoteName();
}
