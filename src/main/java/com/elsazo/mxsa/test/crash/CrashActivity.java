/*
 * Screen that lists stored crash records and lets the user delete one group of them or clear them
 * all. The list lives in items, which the adapter reads directly. Loading and deleting are handed
 * to a CrashPresenter, which calls back through the CrashView methods. The presenter also edits
 * items in removeItems, so both sides share that list, and each change ends in a full adapter
 * refresh.
 */
package com.elsazo.mxsa.test.crash;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.test.crash.contact.CrashContract;
import com.elsazo.mxsa.test.crash.contact.CrashPresenter;
import com.elsazo.mxsa.test.crash.contact.CrashView;
import com.elsazo.mxsa.test.crash.delegate.CrashItemDelegate;
import com.elsazo.mxsa.test.crash.delegate.EmptyCrashDelegate;
import com.elsazo.mxsa.test.crash.model.CrashDividerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrashActivity extends TitleActivity implements OnItemEventListener, CrashView {
    public RecyclerView recyclerView;
    public CrashContract presenter;
    public MultiItemAdapter adapter;
    /**
     * Shared with the adapter and with the presenter's removeItems; any edit shows only after a
     * notify call.
     */
    public List<ItemInfo> items = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, CrashActivity.class));
    }

    @Override
    public void onItemEvent(int action, ItemInfo model, int position, Map<String, Object> data) {
        // Delete removes every row whose cause matches the tapped one, not just the row at
        // position.
        if (action == CrashConstants.ACTION_DELETE) {
            presenter.removeItems(items, model);
        }
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initFragment() {
        recordPage("异常捕获");

        setDividerVisible2(true);
        // The adapter picks a delegate for each row by its item type, so crash rows and the empty
        // row get separate layouts.
        adapter = new MultiItemAdapter(this, items)
                .registerItemType(new CrashItemDelegate())
                .registerItemType(new EmptyCrashDelegate());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The files are deleted, then items is emptied and the empty placeholder is shown.
        setActionText("清理全部", v -> {
            // clearAll refreshes the adapter before items is emptied, and addItem then refreshes
            // again once the placeholder is in.
            presenter.clearAll();
            items.clear();
            addItem(new CrashDividerItem());
            ToastUtils.showSafely("已清理全部异常");
        });
    }

    @Override
    public void initData() {
        // adapter is created in initFragment, so that must have run before this.
        adapter.setItemListener(this);

        findViewById(R.id.home).setOnClickListener(v -> {
            ARouter.getInstance().build("/home/index").navigation(this);
        });
    }

    @Override
    public void initListener() {
        // onItemEvent and the clear action both use presenter, so they rely on this having run.
        presenter = new CrashPresenter();
        presenter.attachView(this);
        presenter.loadCrashes(false);
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void addItem(ItemInfo item) {
        // An item equal to one already listed is skipped, so repeated loads add no duplicate rows.
        if (!items.contains(item)) {
            items.add(item);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public String getPage() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crash;
    }
}
