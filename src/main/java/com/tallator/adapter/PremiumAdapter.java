/*
 * Shows one row per product through BaseRecycleAdapter, which receives the products in the
 * constructor. The ViewHolder binds title and price and marks bought rows. bought holds row
 * positions, not product ids, so its numbers must follow the order of products.
 */
package com.tallator.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.infraware.polarisoffice6.R;
import com.tallator.base.BaseRecycleAdapter;
import com.tallator.base.BaseViewHolder;

import java.util.List;

/** A row a product: title and price; the rows at the positions in bought are marked. */
public class PremiumAdapter extends BaseRecycleAdapter<SkuDetails, PremiumAdapter.ViewHolder> {
    /**
     * Kept by reference and read at each bind, so the caller's later changes show once rows are
     * rebound.
     */
    private final List<Integer> bought;

    public PremiumAdapter(List<SkuDetails> products, Context context, ItemClickListener itemClickListener, List<Integer> bought) {
        super(context, itemClickListener);
        this.bought = bought;
        loadData(products);
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.item_premium;
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder<SkuDetails> {
        private final TextView tvTitle;
        private final TextView tvPrice;
        private final ImageView imgBought;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(com.docxreader.docx.reader.office.R.id.tvTitle);
            tvPrice = view.findViewById(R.id.tvPrice);
            imgBought = view.findViewById(R.id.imgBought);
        }

        @Override
        public void bindItem(SkuDetails item) {
            tvTitle.setText(item.getTitle());
            tvPrice.setText(item.getPrice());
            // Uses the position at bind time; for example, bought [0, 2] marks the first and third
            // products.
            imgBought.setVisibility(bought.contains(getAdapterPosition()) ? View.VISIBLE : View.GONE);
        }
    }
}
