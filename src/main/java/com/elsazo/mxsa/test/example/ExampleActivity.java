/*
 * Sample screen that shows 30 numbered text rows in a vertical RecyclerView. initView creates the
 * adapter over the shared items list. initFragment then fills that same list and calls
 * notifyDataSetChanged, so it relies on initView having already set adapter.
 */
package com.elsazo.mxsa.test.example;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.util.ArrayList;
import java.util.List;

public class ExampleActivity extends BaseActivity {
    public AbstractItemAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Shared by reference with the adapter, so anything added here shows up once the adapter is
     * notified.
     */
    public List<ItemInfo> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_example;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        adapter = new AbstractItemAdapter(this, items) {
            @Override
            public void renderItem(BaseViewHolder holder, ItemInfo data, int position) {
                TextView textView = holder.itemView.findViewById(R.id.text);
                // This cast holds because initFragment adds only ExampleItem entries.
                ExampleItem item = (ExampleItem) data;

                textView.setText(item.getText());
            }

            @Override
            public int getItemLayoutRes() {
                return R.layout.item_example;
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initFragment() {
        // i runs from 0 to 29, which gives the rows "test 0" through "test 29".
        for (int i = 0; i < 30; i++) {
            items.add(new ExampleItem("test " + i));
        }

        // Needed because the list was changed after setAdapter; without it the rows added here
        // would not be drawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getPage() {
        return "";
    }

    @Override
    public String getPageName() {
        return "";
    }
}
