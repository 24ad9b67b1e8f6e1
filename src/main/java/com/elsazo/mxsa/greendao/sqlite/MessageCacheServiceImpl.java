/*
 * Stores pushed MxMessage objects in the cache-message table and reads them back, converting each
 * way between MxMessage and the CacheMessage row type. Caching runs synchronously on the caller's
 * thread through CacheMessageTask. That task checks for an existing row with the same message id
 * and runs CacheInsertTask only if it finds none. Deletes and updates are submitted to the shared
 * thread pool, so they return before the row changes. The three list queries are synchronous, page
 * through rows in descending Id order and share mDaoSession from the base class.
 */
package com.elsazo.mxsa.greendao.sqlite;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.MessageCacheService;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.greendao.CacheMessageDao;
import com.elsazo.mxsa.greendao.sqlite.base.DaoSessionBase;
import com.elsazo.mxsa.greendao.sqlite.model.CacheMessage;
import com.elsazo.mxsa.modules.push.model.MxMessage;
import com.elsazo.mxsa.modules.push.service.MessageService;
import com.elsazo.service.ServiceRegistry;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

@ServiceRegistry(
        servicePath = "com.elsazo.mxsa.greendao.sqlite.MessageCacheServiceImpl",
        serviceApi = MessageCacheService.class
)
public class MessageCacheServiceImpl extends DaoSessionBase implements MessageCacheService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getDbName comes from DaoSessionBase; the constructor only logs it.
     */
    public MessageCacheServiceImpl() {
        Logger.error("test", String.format("MessageCacheService(%s) init", getDbName()));
    }

    @Override
    public String serviceClassPath() {
        // Matches the servicePath given in the ServiceRegistry annotation above.
        return "com.elsazo.mxsa.greendao.sqlite.MessageCacheServiceImpl";
    }

    @Override
    public int version() {
        return 1;
    }

    /**
     * Package-private so that CacheInsertTask can build rows. It copies message id, type, payload
     * id, data and source, and sets isRead to true whatever the message's own read flag is. No row
     * Id is set here.
     */
    final CacheMessage wrapCacheMessage(MxMessage message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 962, new Class[]{MxMessage.class}, CacheMessage.class);
        if (proxy.isSupported) {
            return (CacheMessage) proxy.result;
        }
         CacheMessage result = new CacheMessage();
        result.setMessageId(message.getMessageId());
        result.setMessageType(message.getMessageType());
        result.setPayloadId(message.getPayloadId());
        result.setData(message.getData());
        result.setIsRead(true);
        result.setSource(message.getSource());
        return result;
    }

    /**
     * Inverse copy, used by every read path and by delete. The read flag is taken from the stored
     * row.
     */
    private MxMessage wrapMxMessage(CacheMessage message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 961, new Class[]{CacheMessage.class}, MxMessage.class);
        if (proxy.isSupported) {
            return (MxMessage) proxy.result;
        }
        MxMessage result = new MxMessage();
        result.setMessageId(message.getMessageId());
        result.setMessageType(message.getMessageType());
        result.setPayloadId(message.getPayloadId());
        result.setData(message.getData());
        result.setRead(message.getIsRead());
        result.setSource(message.getSource());
        return result;
    }

    @Override
    public void cacheMxMessage(@NonNull MxMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 955, new Class[]{MxMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs the duplicate check and the insert synchronously on the caller's thread.
        new CacheMessageTask(this, message).run();
    }

    @Override
    public void deleteMessage(final String messageId) {
        if (PatchProxy.proxy(new Object[]{messageId}, this, changeQuickRedirect, false, 959, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The lookup and delete happen later on a pool thread, so the caller gets no result and
        // cannot tell whether a row existed.
        ThreadPoolManager.getInstance().submit(new SafeRunnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void execute() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 967, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // unique() gives null when no row has this id. cacheMxMessage inserts only when no
                // row has the id, so at most one match is expected.
                CacheMessage cacheMessage = mDaoSession.getCacheMessageDao()
                        .queryBuilder()
                        .where(CacheMessageDao.Properties.MessageId.eq(messageId))
                        .build()
                        .unique();
                if (cacheMessage != null) {
                    // Deletes by primary key, then notifies MessageService with the converted row
                    // as it was before deletion. Nothing is reported when no row matched.
                    mDaoSession.getCacheMessageDao().deleteByKey(cacheMessage.getId());
                    ServiceLocator.getService(MessageService.class).onDeleteMessage(wrapMxMessage(cacheMessage));
                    Logger.info("message", "delete " + messageId);
                }
            }
        });
    }

    @Override
    public List<MxMessage> getMessageByMessageType(int messageType, int pageIndex, int pageSize) {
        Object[] objArr = {new Integer(messageType), new Integer(pageIndex), new Integer(pageSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 957, new Class[]{cls, cls, cls}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Offset example: pageIndex 3 with pageSize 20 gives (3-1)*20 = 40, so the page holds rows
        // 41 to 60 in descending Id order. A pageIndex of 1, 0 or a negative value all start at
        // offset 0.
        int i2 = 0;
        if (pageIndex > 1) {
            i2 = (pageIndex - 1) * pageSize;
        }
        // Filters to one message type and orders by descending Id before paging, so the offset
        // counts from the highest Id.
        List<CacheMessage> list = mDaoSession.getCacheMessageDao()
                .queryBuilder()
                .where(CacheMessageDao.Properties.MessageType.eq(Integer.valueOf(messageType)))
                .orderDesc(CacheMessageDao.Properties.Id)
                .offset(i2)
                .limit(pageSize)
                .build()
                .list();
        // A fresh list is always returned, so an empty page gives an empty list, never null.
        List<MxMessage> result = new ArrayList<>();
        if (list != null) {
            for (CacheMessage item : list) {
                result.add(wrapMxMessage(item));
            }
        }
        return result;
    }

    @Override
    public List<MxMessage> getMessageExceptMessageType(int messageType, int pageIndex, int pageSize) {
        Object[] objArr = {new Integer(messageType), new Integer(pageIndex), new Integer(pageSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 958, new Class[]{cls, cls, cls}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        int i2 = 0;
        if (pageIndex > 1) {
            i2 = (pageIndex - 1) * pageSize;
        }
        // Uses the same paging as getMessageByMessageType but keeps every row whose type differs
        // from messageType.
        List<CacheMessage> list = mDaoSession.getCacheMessageDao()
                .queryBuilder()
                .where(CacheMessageDao.Properties.MessageType.notEq(Integer.valueOf(messageType)))
                .orderDesc(CacheMessageDao.Properties.Id)
                .offset(i2)
                .limit(pageSize)
                .build()
                .list();
        List<MxMessage> result = new ArrayList<>();
        if (list != null) {
            for (CacheMessage item : list) {
                result.add(wrapMxMessage(item));
            }
        }
        return result;
    }

    @Override
    public List<MxMessage> getMessages(int pageIndex, int pageSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(pageIndex), new Integer(pageSize)}, this, changeQuickRedirect, false, 956, new Class[]{Integer.TYPE, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        int i2 = 0;
        if (pageIndex > 1) {
            i2 = (pageIndex - 1) * pageSize;
        }
        // No type filter here, so it pages over all cached rows.
        List<CacheMessage> list = mDaoSession.getCacheMessageDao()
                .queryBuilder()
                .orderDesc(CacheMessageDao.Properties.Id)
                .offset(i2)
                .limit(pageSize)
                .build()
                .list();
        List<MxMessage> result = new ArrayList<>();
        if (list != null) {
            for (CacheMessage item : list) {
                result.add(wrapMxMessage(item));
            }
        }
        return result;
    }

    @Override
    public void updateMessage(@NonNull final MxMessage mxMessage) {
        if (PatchProxy.proxy(new Object[]{mxMessage}, this, changeQuickRedirect, false, 960, new Class[]{MxMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on a pool thread; a message whose id has no row is ignored rather than inserted.
        ThreadPoolManager.getInstance().submit(new SafeRunnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void execute() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 968, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CacheMessage cacheMessage = mDaoSession.getCacheMessageDao()
                        .queryBuilder()
                        .where(CacheMessageDao.Properties.MessageId.eq(mxMessage.getMessageId()))
                        .build()
                        .unique();
                if (cacheMessage != null) {
                    // Only data and message type are overwritten; payload id, source and the read
                    // flag keep their stored values.
                    cacheMessage.setData(mxMessage.getData());
                    cacheMessage.setMessageType(mxMessage.getMessageType());
                    mDaoSession.getCacheMessageDao().update(cacheMessage);
                    Logger.info("message", "update " + cacheMessage.getMessageId());
                }
            }
        });
    }
}
