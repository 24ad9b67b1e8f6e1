/*
 * The contract for stored push messages. Single MxMessage items are added, updated or deleted (by
 * id), and messages are read one page at a time: all types, one type, or all but one type.
 */
package com.elsazo.mxsa.base.service.common;

import com.elsazo.mxsa.modules.push.model.MxMessage;
import com.elsazo.service.BaseService;

import java.util.List;

/**
 * The push messages kept on this device.
 */
public interface MessageCacheService extends BaseService {

    void cacheMxMessage(MxMessage message);

    void deleteMessage(String messageId);

    /**
     * pageIndex and pageSize select which slice of the matching messages is returned.
     */
    List<MxMessage> getMessageByMessageType(int messageType, int pageIndex, int pageSize);

    List<MxMessage> getMessageExceptMessageType(int messageType, int pageIndex, int pageSize);

    List<MxMessage> getMessages(int pageIndex, int pageSize);

    void updateMessage(MxMessage mxMessage);
}
