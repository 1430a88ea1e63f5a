/*
 * Feeds one category's products into a horizontal list and chooses one of three item layouts by
 * position: a start layout for the first item, an end layout for the last and a middle layout for
 * the rest. All three produce the same ProductViewHolder, so binding does not depend on the
 * layout. Each holder receives the same click listener.
 */
package com.valvino.weightdiary.affiliate.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valvino.weightdiary.affiliate.model.AmazonProduct;
import com.valvino.weightdiary.binding.AffiliateProductItemEndBinding;
import com.valvino.weightdiary.binding.AffiliateProductItemMiddleBinding;
import com.valvino.weightdiary.binding.AffiliateProductItemStartBinding;

import java.util.List;

class ProductAdapter extends RecyclerView.Adapter {

    private List<AmazonProduct> products;
    private ProductClickListener listener;

    public ProductAdapter(List<AmazonProduct> products, ProductClickListener listener) {
        this.products = products;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty product list gives zero items, so no view type is ever requested.
        return products.size();
    }

    // View types: 1 = first product, 2 = last product, 3 = any other product
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        if (position == products.size() - 1) {
            return 2;
        }
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ProductViewHolder.
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        final AmazonProduct product = products.get(position);
        viewHolder.bind(product);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {

            final AffiliateProductItemStartBinding binding = AffiliateProductItemStartBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            final ProductViewHolder productViewHolder = new ProductViewHolder(binding, listener);
            return productViewHolder;

        } else if (viewType == 2) {

            final AffiliateProductItemEndBinding binding = AffiliateProductItemEndBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            final ProductViewHolder productViewHolder = new ProductViewHolder(binding, listener);
            return productViewHolder;

        } else {

            final AffiliateProductItemMiddleBinding binding = AffiliateProductItemMiddleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            final ProductViewHolder productViewHolder = new ProductViewHolder(binding, listener);
            return productViewHolder;
        }
    }
}
