/*
 * Shows a scrollable list of product entries, each with its name, quantity and status, and one
 * button that closes the dialog. The list arrives through the constructor. bindViews finds the
 * list and the button, and setupListeners wires that button. configureDialog builds an inline
 * adapter over the same list and sizes the RecyclerView, so both rely on bindViews having run
 * first. A null or empty list closes the dialog at once instead of showing it.
 */
package com.elsazo.mxsa.modules.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.model.OneMoreinfo;

import java.util.ArrayList;
import java.util.List;

public class OneMoreProductErrorDialog extends BaseActionDialog {

    public RecyclerView productList;
    public TextView confirmButton;

    public RecyclerView.Adapter adapter;

    /**
     * The adapter reads this field on every count and bind instead of copying it. Changing or
     * replacing it after configureDialog changes what later binds show. The one-argument
     * constructor may store null, which configureDialog handles.
     */
    public List<OneMoreinfo.InvalidProduct> invalidProducts = new ArrayList<>();

    public OneMoreProductErrorDialog() {
    }

    public OneMoreProductErrorDialog(List<OneMoreinfo.InvalidProduct> products) {
        this.invalidProducts = products;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_onemore_product_error_dialog;
    }

    @Override
    public void setupListeners() {
        super.setupListeners();

        confirmButton.setOnClickListener(view -> {
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void configureDialog() {

        // With nothing to list, the dialog closes and returns before any adapter is built, so
        // productList never gets one.
        if (invalidProducts == null || invalidProducts.size() == 0) {
            dismissAllowingStateLoss();
            return;
        }

        adapter = new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return invalidProducts.size();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Each bind wraps the row in a fresh ProductViewHolder, which looks up the three
                // text views again. The holder made in onCreateViewHolder is a plain
                // BaseViewHolder with no fields for them.
                new ProductViewHolder(holder.itemView).bind(invalidProducts.get(position));
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(getContext()).inflate(R.layout.item_onemore_product_error, parent, false);
                return new BaseViewHolder(getContext(), v);
            }
        };

        //少于10项时高度自适应，否则固定为200dp
        if (invalidProducts.size() < 10) {
            // For example, 9 entries wrap to their content, while exactly 10 takes the
            // fixed-height branch and scrolls inside the dialog.
            ViewGroup.LayoutParams layoutParams = productList.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            productList.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = productList.getLayoutParams();
            layoutParams.height = ScreenUtils.dpToPx(200);
            productList.setLayoutParams(layoutParams);
        }

        // The list is vertical and not reversed. The adapter has a single view type, so every row
        // inflates the same item layout.
        productList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        productList.setAdapter(adapter);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        productList = findViewById(R.id.recyclerView);
        confirmButton = findViewById(R.id.confirm);
    }

    static public class ProductViewHolder {
        public TextView productInfoView, productNumView, statusView;

        public ProductViewHolder(View view) {
            productInfoView = view.findViewById(R.id.product_info);
            productNumView = view.findViewById(R.id.product_num);
            statusView = view.findViewById(R.id.status);
        }

        public void bind(OneMoreinfo.InvalidProduct invalidProduct) {
            // An entry with a null or empty name is skipped. Its row keeps whatever the layout or
            // a recycled row already shows.
            if (TextUtils.isEmpty(invalidProduct.productName)) {
                return;
            }
            productInfoView.setText(StringUtils.nullToEmpty(invalidProduct.productName));
            // The quantity gets a leading space and an "x", so an amount of 3 is shown as " x3".
            productNumView.setText(" x" + invalidProduct.productAmount);
            statusView.setText(StringUtils.nullToEmpty(invalidProduct.getStatus()));
        }
    }
}
