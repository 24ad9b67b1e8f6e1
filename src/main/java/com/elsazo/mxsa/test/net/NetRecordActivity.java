/*
 * Shows stored network request records in a vertical list, with one row per group of records whose
 * hash codes match. The service loads records in the background and calls onRecordLoaded once per
 * record on the main thread. Each call either adds the record to an existing NetRecordGroup or
 * appends a new group, then refreshes the whole adapter. A row shows one record of its group at a
 * time, and a next button cycles through the others. The title action deletes the stored records,
 * empties the list and loads again.
 */
package com.elsazo.mxsa.test.net;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.test.CrashUploader;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class NetRecordActivity extends TitleActivity implements NetRecordService.RecordListener {

    public RecyclerView recyclerView;
    public List<ItemInfo> groups = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public AbstractItemAdapter adapter;
    /**
     * Resolved once when the activity is created; the clear action and both load calls go through
     * this same service.
     */
    public NetRecordService recordService = ServiceLocator.getService(NetRecordService.class);

    public static void start(Context context) {
        context.startActivity(new Intent(context, NetRecordActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crash;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initFragment() {
        recordPage("网络日志");
        setDividerVisible2(true);
        // The groups list is handed to the adapter, and every change to groups below is followed
        // by notifyDataSetChanged so the list redraws.
        adapter = new AbstractItemAdapter(this, groups) {
            @Override
            public void renderItem(BaseViewHolder holder, ItemInfo info, int position) {
                // A new holder is built on every render, so nothing carries over between binds;
                // the cast holds because onRecordLoaded is the only place that adds to groups, and
                // it adds only NetRecordGroup.
                new RecordItemHolder(holder.itemView).bind((NetRecordGroup) info, position);
            }

            @Override
            public int getItemLayoutRes() {
                return R.layout.item_test_net_record;
            }
        };
        // Kept in a field because bindRecord uses it to scroll an expanded row to the top.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        setActionText("清理日志", view -> {
            // Order matters: the stored files are deleted first, then the list is emptied and
            // redrawn, and only then is the store read again, so the reload shows only what is
            // still stored.
            recordService.clearRecord();
            groups.clear();
            adapter.notifyDataSetChanged();
            recordService.getRecord(this);
        });
        findViewById(R.id.home).setOnClickListener(view ->
                ARouter.getInstance().build("/home/index").navigation(this));
    }

    @Override
    public void initListener() {
        // Loading starts here, and results arrive later, one record per onRecordLoaded call.
        recordService.getRecord(this);
    }

    @Override
    public void onRecordLoaded(@NonNull NetRecord record) {
        // Example: the first record A has no match, so it starts group G1; a later record B whose
        // hashCode equals that of G1's first record joins G1, and otherwise B starts G2.
        NetRecordGroup group = this.findGroup(record);
        if (group != null) {
            group.addNetRecord(record);
        } else {
            group = new NetRecordGroup();
            group.addNetRecord(record);
            groups.add(group);
        }
        // The whole list is redrawn for each record, so loading n records causes n full refreshes.
        adapter.notifyDataSetChanged();
    }

    // Groups are matched by the hash code of their first record
    private NetRecordGroup findGroup(@NonNull NetRecord record) {
        // Groups are scanned in the order they were added and the first match wins; null means no
        // match, which includes an empty list.
        for (ItemInfo info : groups) {
            if (info.hashCode() == record.hashCode()) {
                return (NetRecordGroup) info;
            }
        }
        return null;
    }

    @Override
    public String getPage() {
        return "";
    }

    @Override
    public String getPageName() {
        return "";
    }

    /**
     * Inner class so its click handlers can reach the activity's layoutManager; it wraps the views
     * of one row.
     */
    public class RecordItemHolder {

        public TextView methodView;
        public TextView urlView;
        public TextView codeView;
        public TextView countView;
        public TextView timeView;
        public TextView detailView;
        public View nextButton;
        public View nextTip;
        public View itemView;

        public RecordItemHolder(View view) {
            itemView = view;
            methodView = view.findViewById(R.id.method);
            urlView = view.findViewById(R.id.url);
            codeView = view.findViewById(R.id.code);
            countView = view.findViewById(R.id.count);
            timeView = view.findViewById(R.id.time);
            detailView = view.findViewById(R.id.detail);
            nextButton = view.findViewById(R.id.next);
            nextTip = view.findViewById(R.id.next_tip);
        }

        public void bind(NetRecordGroup group, int position) {
            // A null or empty group leaves the row showing whatever it was last bound to.
            if (group == null || group.getCount() == 0) {
                return;
            }

            // Rewinds the cursor so each bind starts at the first record. Example with 3 records:
            // the row shows 1/3, then clicks show 2/3 and 3/3, and the next click wraps back to
            // 1/3.
            group.reset();
            bindRecord(group.next(), group.getCurrent(), group.getCount(), position);

            // A single record has nothing to cycle to, so the button and its hint are hidden.
            if (group.getCount() > 1) {
                nextButton.setOnClickListener(v -> bindRecord(group.next(), group.getCurrent(), group.getCount(), position));
                nextButton.setVisibility(View.VISIBLE);
                nextTip.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.GONE);
                nextTip.setVisibility(View.GONE);
            }
        }

        public void bindRecord(NetRecord record, int current, int count, int position) {
            methodView.setText(StringUtils.nullToEmpty(record.getMethod()));

            // Strip the environment host so only the path is shown
            String url = record.getUrl()
                    .replace("https://api.example", "")
                    .replace("https://api-qa.example", "")
                    .replace("https://api-dev.example", "");

            urlView.setText(url);
            // The 401 flag is checked before the code, so a flagged record shows "401" in red
            // whatever getCode returns; otherwise 200 gets the grey colour and any other code red.
            if (record.is401Error()) {
                codeView.setText("401");
                codeView.setTextColor(ColorUtils.getColor2(R.color.red_e60012));
            } else {
                if (record.getCode() == 200) {
                    codeView.setText(String.valueOf(record.getCode()));
                    codeView.setTextColor(ColorUtils.getColor2(R.color.black_666666));
                } else {
                    codeView.setText(String.valueOf(record.getCode()));
                    codeView.setTextColor(ColorUtils.getColor2(R.color.red_e60012));
                }
            }
            // After next() the cursor already points past the record shown, so it reads as that
            // record's 1-based position; showing index 0 of 3 gives "1/3".
            countView.setText(String.format("%s/%s", current, count));
            timeView.setText(StringUtils.nullToEmpty(record.getTime()));
            detailView.setText(StringUtils.nullToEmpty(record.getDetail()).trim());
            // A tap toggles the detail between unlimited lines and 3 lines; when it expands, the
            // row is scrolled to the top so the long text starts in view.
            itemView.setOnClickListener(v -> {
                if (detailView.getMaxLines() != Integer.MAX_VALUE) {
                    detailView.setMaxLines(Integer.MAX_VALUE);
                    layoutManager.scrollToPositionWithOffset(position, 0);
                } else {
                    detailView.setMaxLines(3);
                }
            });
            // A long press uploads the detail with newlines turned into <br>; returning true
            // consumes the press, so the tap handler does not also run.
            itemView.setOnLongClickListener(v -> {
                CrashUploader.upload(record.getDetail().replace("\n", "<br>"));
                return true;
            });
        }
    }
}
