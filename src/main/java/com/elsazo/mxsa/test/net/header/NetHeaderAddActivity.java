/*
 * Shows the stored network headers in a list and lets the user add them, delete one, or clear them
 * all. netHeaders holds the header beans and adapterItems holds one row per bean in the same
 * order, so a row position is also an index into netHeaders. Every change edits netHeaders, hands
 * the whole list to NetRecordService, then calls loadHeaders. loadHeaders empties both lists,
 * waits 100 ms, and rebuilds them from the service on the main thread. The buttons are wired in
 * initData using views assigned in initView, so initView must run first.
 */
package com.elsazo.mxsa.test.net.header;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.test.net.NetRecordService;
import com.elsazo.service.ServiceLocator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NetHeaderAddActivity extends TitleActivity {

    public TextView clearAllButton;
    public TextView addHeaderButton;
    public RecyclerView headerList;

    public AbstractItemAdapter headerAdapter;
    public List<ItemInfo> adapterItems = new ArrayList<>();
    public List<NetHeaderBean> netHeaders = new ArrayList<>();

    public AddHeaderDialog addHeaderDialog;

    @Override
    public void initFragment() {
        recordPage("网络Header添加");
        loadHeaders();
    }

    @Override
    public void initData() {
        super.initData();
        clearAllButton.setOnClickListener(v -> {
            // The service clears the stored headers, then the reload shows whatever it returns
            // afterwards.
            ServiceLocator.getService(NetRecordService.class).clearNetHeader();
            loadHeaders();
        });
        addHeaderButton.setOnClickListener(v -> addHeaderDialog.show(getSupportFragmentManager(), "net_header_add"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_net_add_header;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        clearAllButton = findViewById(R.id.clear_all);
        addHeaderButton = findViewById(R.id.add_header);
        headerList = findViewById(R.id.header_list);

        addHeaderDialog = new AddHeaderDialog();
        // A new header is appended to the in-memory list, the full list is saved, and the view is
        // rebuilt from storage rather than patched in place.
        addHeaderDialog.setCancelListener((key, value) -> {
            NetHeaderBean header = new NetHeaderBean();
            header.setKey(key);
            header.setValue(value);
            netHeaders.add(header);

            ServiceLocator.getService(NetRecordService.class).saveNetHeader(netHeaders);
            loadHeaders();
        });

        headerAdapter = new AbstractItemAdapter(this, adapterItems) {
            @Override
            public int getItemLayoutRes() {
                return R.layout.item_net_header;
            }

            @Override
            public void renderItem(BaseViewHolder holder, ItemInfo item, int position) {
                TextView keyTextView = holder.itemView.findViewById(R.id.tv_key);
                TextView valueTextView = holder.itemView.findViewById(R.id.tv_value);
                TextView deleteTextView = holder.itemView.findViewById(R.id.tv_delete);
                NetHeaderItem headerItem = (NetHeaderItem) item;

                keyTextView.setText(headerItem.getHeader().getKey());
                valueTextView.setText(headerItem.getHeader().getValue());

                // The position is captured when the row is bound. It relies on rows matching
                // netHeaders index for index.
                deleteTextView.setOnClickListener(v -> {
                    // During the 100 ms reload window netHeaders is empty. A tap then returns here
                    // instead of throwing an IndexOutOfBoundsException from remove.
                    if (position >= netHeaders.size()) {
                        return;
                    }
                    // Example: with stored headers [A, B], tapping delete on row 1 removes B,
                    // saves [A], and reloads a single row.
                    netHeaders.remove(position);
                    ServiceLocator.getService(NetRecordService.class).saveNetHeader(netHeaders);
                    loadHeaders();
                });
            }
        };
        headerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        headerList.setAdapter(headerAdapter);
    }

    private void loadHeaders() {
        // Both lists are cleared immediately, but the adapter is only notified after the delayed
        // reload below.
        adapterItems.clear();
        netHeaders.clear();

        // Reload the stored headers on the main thread after a short delay
        Observable.timer(100L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // netHeaders is reassigned to the list the service returns, and later add or
                    // delete operations mutate that list.
                    netHeaders = ServiceLocator.getService(NetRecordService.class).getNetHeader();
                    for (NetHeaderBean header : netHeaders) {
                        NetHeaderItem netHeaderItem = new NetHeaderItem(header);
                        adapterItems.add(netHeaderItem);
                    }
                    headerAdapter.notifyDataSetChanged();
                }
            });
    }
}
