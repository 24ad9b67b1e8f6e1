/*
 * Marks a link message as Serializable and reports type code 6, the code under which
 * MessageServiceImpl parses payloads into this class.
 */
package com.elsazo.mxsa.modules.push.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ServerMessage extends LinkMessage implements Serializable {

    public static final long serialVersionUID = -1112759442108303691L;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getMessageType() {
        return 6;
    }
}
