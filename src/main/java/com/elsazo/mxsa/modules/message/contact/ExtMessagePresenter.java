/*
 * Keeps an accumulated list of news messages and rebuilds it page by page from the message API.
 * Each NewsMessageData becomes a MessageItem that wraps an MxMessage, and only ones not already
 * held are appended. Every success hands the view a copy of the whole list. page always names the
 * next page to request and moves only after a successful reply.
 */
package com.elsazo.mxsa.modules.message.contact;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.message.model.MessageItem;
import com.elsazo.mxsa.modules.push.model.MxMessage;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The news tab: pages of news from the server, shown as news messages (type 4). loadContacts and
 * reload start again from page 1, loadNextPage loads the next page.
 */
public class ExtMessagePresenter implements MessageContactPresenter {

    private MessageContactView view;
    private int page = 1;
    private final int pageSize = 20;
    /**
     * The presenter owns this list and the view only receives copies, so later pages do not change
     * a list the view already holds.
     */
    private final List<ItemInfo> messages = new ArrayList<>();

    @Override
    public void attachView(View2 baseView) {
        if (baseView instanceof MessageContactView) {
            view = (MessageContactView) baseView;
        }
    }

    @Override
    public void release() {
        view = null;
    }

    @Override
    public void loadContacts() {
        reload();
    }

    @Override
    public void loadNextPage() {
        loadPage(page);
    }

    @Override
    public void reload() {
        page = 1;
        loadPage(page);
    }

    private void loadPage(int pageNumber) {
        NetworkManager.getInstance().getMessageApi().listNewsPage(pageNumber, pageSize)
                .subscribe(new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        JSONArray list = data.getJSONArray("list");
                        // A reply without a list counts as an empty page.
                        List<NewsMessageData> news = list == null ? new ArrayList<>() : list.toJavaList(NewsMessageData.class);
                        if (pageNumber == 1) {
                            // Clearing only when page 1's reply arrives keeps the old rows on
                            // screen until then.
                            messages.clear();
                        }
                        for (NewsMessageData item : news) {
                            MessageItem messageItem = new MessageItem();
                            messageItem.setMxMessage(toMessage(item));
                            // contains uses MessageItem's equals, so an item equal to one already
                            // held is skipped rather than shown twice.
                            if (!messages.contains(messageItem)) {
                                messages.add(messageItem);
                            }
                        }
                        // For example, a successful page 2 sets page to 3 for the next
                        // loadNextPage; a failure leaves page where it was.
                        page = pageNumber + 1;
                        if (view != null) {
                            view.showContacts(new ArrayList<>(messages));
                            // A page shorter than pageSize, such as 7 of 20, is taken as the last
                            // one, and loading is hidden.
                            if (news.size() < pageSize) {
                                view.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (view != null) {
                            // Any failure, on the first page or a later one, asks the view for its
                            // empty state.
                            view.showEmpty();
                        }
                    }
                });
    }

    private static MxMessage toMessage(NewsMessageData item) {
        // Every news item becomes a type 4 message marked as read. Its fields go into a JSON
        // string under the keys title, desc, img, url and goodNews.
        JSONObject news = new JSONObject();
        news.put("title", item.msgTitle);
        news.put("desc", item.msgContent);
        news.put("img", item.msgImg);
        news.put("url", item.msgUrl);
        news.put("goodNews", item.isGoodNews);
        MxMessage message = new MxMessage();
        message.setMessageId(item.msgId);
        message.setMessageType(4);
        message.setData(news.toJSONString());
        message.setIsShare(item.isShare);
        message.setRead(true);
        return message;
    }
}
