/*
 * Shows a bottom-anchored dialog that lists phone numbers, with a title row first and a cancel row
 * last. Tapping a number row passes it to PhoneUtils.dial, and tapping the cancel row dismisses
 * the dialog. The constructor frames the list and stores a copy in the fragment arguments, and
 * onCreateDialog reads it back from there, so the adapter and the window height both work from
 * that same framed list. Each bind wraps the row in a PhoneItemHolder that sets the text style,
 * while the adapter sets background, divider and click handling by position. Several methods first
 * ask the patch proxy whether it handles the call, and if so they return its result instead.
 */
package com.elsazo.mxsa.modules.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.PhoneUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneListDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the framed list: the title at index 0, the cancel entry at the last index, and the
     * numbers in between. onCreateDialog reassigns it from the arguments.
     */
    public List<String> phoneNumbers;

    /**
     * Lets the system recreate the fragment; the list then comes only from the arguments.
     */
    public PhoneListDialog() {
    }

    public PhoneListDialog(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
        // The given list itself gains the two entries, so the caller's list changes too. With two
        // numbers it becomes [title, n1, n2, cancel]: after the insert at 0 the size is 3, so the
        // cancel entry is appended at index 3. An empty list gets neither entry and stays empty.
        if (phoneNumbers.size() > 0) {
            this.phoneNumbers.add(0, "联系电话");
            this.phoneNumbers.add(phoneNumbers.size(), "取消");
        }
        // The list goes in the arguments, which the system hands back when it makes the dialog anew.
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("phoneNumbers", new ArrayList<>(this.phoneNumbers));
        setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When the patch proxy reports the call as supported, its result is returned and none of
        // the code below runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1571, new Class[]{Bundle.class}, Dialog.class);
        if (proxy.isSupported) {
            return (Dialog) proxy.result;
        }
        // Reading from the arguments rather than the field keeps the list after recreation through
        // the no-argument constructor.
        phoneNumbers = getArguments().getStringArrayList("phoneNumbers");
        Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_phone_dialog, null);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getItemCount() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1574, new Class[0], Integer.TYPE);
                if (proxy.isSupported) {
                    return (int) proxy.result;
                }
                return phoneNumbers.size();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 1573, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported)
                    return;
                // A new holder is made on every bind, so the text and divider views are looked up
                // again each time; the holder built in onCreateViewHolder only supplies the item
                // view.
                PhoneItemHolder itemHolder = new PhoneItemHolder(holder.itemView);
                itemHolder.bind(phoneNumbers.get(position), position ,phoneNumbers.size());
                // Row 0 is the title. Clearing the listener stops a recycled row from keeping a
                // dial or dismiss handler.
                if (position == 0) {
                    //标题
                    holder.itemView.setBackgroundResource(R.drawable.bg_corner_solid_ffffff_top_12dp);
                    holder.itemView.setOnClickListener(null);
                } else {
                    holder.itemView.setBackgroundColor(ColorUtils.getColor2(R.color.white));
                    holder.itemView.setOnClickListener(v -> {
                        if (PatchProxy.proxy(new Object[]{position, v}, this, changeQuickRedirect, false, 1576, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported)
                            return;
                        // The lambda captures this bind's position, so a tap dials the entry at
                        // that position in the current list.
                        PhoneUtils.dial(phoneNumbers.get(position));
                    });
                    // The cancel row first gets the dial listener above, and this one then
                    // replaces it, so tapping it only dismisses.
                    if (position == phoneNumbers.size() - 1) {
                        //取消
                        holder.itemView.findViewById(R.id.line).setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(v -> {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1575, new Class[]{View.class}, Void.TYPE).isSupported)
                                return;
                            dismiss();
                        });
                    }
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 1572, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
                if (proxy.isSupported) {
                    return (RecyclerView.ViewHolder) proxy.result;
                }
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_shop_phone, parent, false);
                // The returned holder carries only the inflated row; all per-position setup
                // happens in onBindViewHolder.
                return new BaseViewHolder(getContext(), view);
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Each row is given 52 dp. Two numbers make four rows, so the window is 208 dp tall,
        // converted to pixels. An empty list gives a height of zero.
        params.height = ScreenUtils.dpToPx(phoneNumbers.size() * 52);
        window.setAttributes(params);
        return dialog;
    }


    public static class PhoneItemHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView phoneText;
        public View divider;

        public PhoneItemHolder(View itemView) {
            phoneText = itemView.findViewById(R.id.phone);
            divider = itemView.findViewById(R.id.line);
        }

        public void bind(String info, int position, int size) {

            if (PatchProxy.proxy(new Object[]{info, position, size}, this, changeQuickRedirect, false, 1577, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
                return;
            // An empty entry returns early, leaving whatever text and style the view already had.
            if (TextUtils.isEmpty(info)) return;

            if (position == 0) {
                //标题
                phoneText.setTextColor(ColorUtils.getColor2(R.color.black_777777));
                phoneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } else {
                // The last row is the cancel entry, so its divider is hidden; the adapter hides
                // the same view as well.
                if (position == size - 1) {
                    divider.setVisibility(View.GONE);
                }
                phoneText.setTextColor(ColorUtils.getColor2(R.color.black_333333));
                phoneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }


            phoneText.setText(StringUtils.nullToEmpty(info));
        }
    }
}
