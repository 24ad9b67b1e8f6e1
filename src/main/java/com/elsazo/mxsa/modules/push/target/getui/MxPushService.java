/*
 * Subclass of Getui's PushService that adds no behaviour of its own.
 */
package com.elsazo.mxsa.modules.push.target.getui;

import com.igexin.sdk.PushService;

public class MxPushService extends PushService {

}
