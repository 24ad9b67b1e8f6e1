/*
 * Pages cached messages from MessageCacheService into a growing list of MessageItem rows for a
 * MessageContactView. loadNextPage and reload both query the cache for the current page, leaving
 * out messageType 4, and pass the result to showMessages. showMessages clears the list when page
 * is 1, appends the new rows, shows them and advances page; reload only resets page to 1 before
 * doing the same. Cached messages with messageType -1 go through PushMessageHelper.refreshMessage,
 * and any that come back with another type are written back to the cache. The view is held only
 * between attachView and release.
 */
package com.elsazo.mxsa.modules.message.contact

import com.alibaba.fastjson.JSON
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.service.common.MessageCacheService
import com.elsazo.mxsa.modules.message.model.MessageItem
import com.elsazo.mxsa.modules.push.model.LinkMessage
import com.elsazo.mxsa.modules.push.model.MxMessage
import com.elsazo.mxsa.modules.push.model.OrderMessage
import com.elsazo.mxsa.modules.push.model.UnknownMessage
import com.elsazo.mxsa.modules.push.util.PushMessageHelper
import com.elsazo.service.ServiceLocator

class MessagePresenter : MessageContactPresenter {

    private var view: MessageContactView? = null
    /**
     * One-based number of the page to request next. showMessages increments it only after a
     * non-empty result, and reload sets it back to 1.
     */
    private var page: Int = 1
    /**
     * Rows per request; a result whose size differs from this hides the loading indicator.
     */
    private var pageSize: Int = 20

    /**
     * Rows accumulated across pages. It is cleared only when page 1 returns data, so an empty
     * first page leaves older rows in the field.
     */
    private val messages = ArrayList<ItemInfo>()

    override fun attachView(baseView: View2) {
        if (baseView is MessageContactView) {
            this.view = baseView
        }
    }

    override fun release() {
        this.view = null
    }

    override fun loadContacts() {
    }

    /**
     * 加载本地消息
     */
    override fun loadNextPage() {
        // page is not reset here, so each call continues from where the previous non-empty result
        // left off; the first call uses page 1.
        val cacheService = ServiceLocator.getService(MessageCacheService::class.java)
        val cacheMessages = cacheService.getMessageExceptMessageType(4, page, pageSize)
        showMessages(cacheMessages)
    }

    /**
     * 从第一页重新加载本地消息
     */
    override fun reload() {
        // Resetting page first makes showMessages treat the result as page 1 and clear the rows
        // shown earlier.
        page = 1
        val cacheService = ServiceLocator.getService(MessageCacheService::class.java)
        val cacheMessages = cacheService.getMessageExceptMessageType(4, page, pageSize)
        showMessages(cacheMessages)
    }

    @Deprecated("")
    private fun loadSampleMessages() {
        messages.clear()

        val orderMessage = OrderMessage()
        orderMessage.title = "订单消息"
        orderMessage.desc = "订单消息"
        orderMessage.dateTime = "2020-10-02"
        val messageOrder = MessageItem()
        messageOrder.mxMessage = MxMessage()
        messageOrder.mxMessage.messageId = ("1")
        messageOrder.mxMessage.messageType = (1)
        messageOrder.mxMessage.data = JSON.toJSONString(orderMessage)
        messages.add(messageOrder)

        val birthdayMessage = LinkMessage()
        birthdayMessage.title = "生日消息"
        birthdayMessage.desc = "生日消息"
        birthdayMessage.pushTime = "2020-10-02"
        val messageBirthday = MessageItem()
        messageBirthday.mxMessage = MxMessage()
        messageBirthday.mxMessage.messageId = ("2")
        messageBirthday.mxMessage.messageType = (3)
        messageBirthday.mxMessage.data = JSON.toJSONString(birthdayMessage)
        messages.add(messageBirthday)

        val upgradeMessage = LinkMessage()
        upgradeMessage.title = "升级消息"
        upgradeMessage.desc = "升级消息"
        upgradeMessage.pushTime = "2020-10-02"
        val messageUpgrade = MessageItem()
        messageUpgrade.mxMessage = MxMessage()
        messageUpgrade.mxMessage.messageId = ("3")
        messageUpgrade.mxMessage.messageType = (2)
        messageUpgrade.mxMessage.data = JSON.toJSONString(upgradeMessage)
        messages.add(messageUpgrade)

        val unknownMessage = UnknownMessage()
        unknownMessage.title = "未知消息类型"
        unknownMessage.desc = "请升级版本查看"
        unknownMessage.dateTime = "2020-10-02"
        val messageUnknown = MessageItem()
        messageUnknown.mxMessage = MxMessage()
        messageUnknown.mxMessage.messageId = ("4")
        messageUnknown.mxMessage.messageType = (-1)
        messageUnknown.mxMessage.data = JSON.toJSONString(unknownMessage)

        // 未知消息的原消息
        messageUnknown.mxMessage.setSource(JSON.toJSONString(orderMessage))

        messages.add(messageUnknown)
        view?.showContacts(messages)

        view?.hideLoading()
    }

    private fun saveMessage(messageModel: MxMessage) {
        // Writes the refreshed message back through updateMessage. showMessages calls this only
        // when refreshMessage returns a type other than -1.
        val cacheService = ServiceLocator.getService(MessageCacheService::class.java)
        cacheService.updateMessage(messageModel)
    }

    private fun showMessages(messageModels: List<MxMessage>) {
        if (messageModels.isNotEmpty()) {
            // 加载第一页需要先清除数据
            val isFromCache = page == 1
            if (isFromCache) {
                messages.clear()
            }
            for (mxMessage in messageModels) {
                val messageItem = MessageItem()
                val messageModel: MxMessage
                // -1 为未知消息类型
                if (mxMessage.messageType == -1) {
                    // The row holds whatever refreshMessage returns, whether or not its type
                    // changed.
                    messageModel = resetMessage(mxMessage)
                    messageItem.mxMessage = messageModel
                    // Only a message whose type moved away from -1 is saved, so an unresolved
                    // message is refreshed again each time it is loaded.
                    if (messageModel.messageType != -1) {
                        saveMessage(messageModel)
                    }
                } else {
                    messageModel = mxMessage
                    messageItem.mxMessage = messageModel
                }

                // contains uses MessageItem's equality, so a row judged equal to one already
                // listed is skipped.
                if (!messages.contains(messageItem)) {
                    messages.add(messageItem)
                }
            }

            view?.showContacts(messages)
            // page advances after the rows are shown, so the next loadNextPage requests the
            // following page.
            page++

            if (messageModels.size != pageSize) {
                // With pageSize 20, a full page of 20 leaves loading visible for another request,
                // while a page of 13 hides it.
                view?.hideLoading()
            }
        } else {
            // On an empty first page the view receives an empty list; on later pages the rows
            // already shown are kept. The messages field is left as it was, and page does not advance.
            if (page == 1) {
                view?.showContacts(emptyList())
            }
            view?.hideLoading()
        }
    }

    /**
     * 重置未知类型的消息
     *
     * @param mxMessage 需要被重置的消息
     * @return 返回重置后的消息
     */
    private fun resetMessage(mxMessage: MxMessage): MxMessage {
        // Delegates entirely; whether the message gains a known type depends on
        // PushMessageHelper.refreshMessage.
        return PushMessageHelper.refreshMessage(mxMessage)
    }

}
