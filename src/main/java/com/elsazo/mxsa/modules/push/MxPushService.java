/*
 * Empty subclass of the push SDK's PushService that adds no behaviour.
 */
package com.elsazo.mxsa.modules.push;

import com.igexin.sdk.PushService;

public class MxPushService extends PushService {
}
