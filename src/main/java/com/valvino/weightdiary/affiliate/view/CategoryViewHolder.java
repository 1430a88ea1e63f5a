/*
 * One view holder type serves all three row kinds of the store list. Each constructor takes one
 * layout binding, fills only that layout's views and leaves the other fields null. StoreAdapter
 * picks the constructor from the view type and sets header or footer text directly on the fields.
 * It calls bind only for category rows, which builds a horizontal product list.
 */
package com.valvino.weightdiary.affiliate.view;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvino.weightdiary.affiliate.model.AmazonProduct;
import com.valvino.weightdiary.affiliate.model.ProductCategory;
import com.valvino.weightdiary.binding.AffiliateCategoryItemBinding;
import com.valvino.weightdiary.binding.AffiliateStoreFooterBinding;
import com.valvino.weightdiary.binding.AffiliateStoreHeaderBinding;

import java.util.List;

class CategoryViewHolder extends RecyclerView.ViewHolder {

    TextView nameText;
    TextView descriptionText;
    RecyclerView productsRecycler;
    TextView footerText;

    TextView headerText;
    /**
     * Warning text in the header row; StoreAdapter shows or hides it according to the current
     * language.
     */
    TextView headerDivider;
    private final ProductClickListener listener;

    public CategoryViewHolder(AffiliateCategoryItemBinding binding, ProductClickListener listener) {

        //Main
        super(binding.getRoot());
        this.listener = listener;
        productsRecycler = binding.horizontalRv;
        nameText = binding.categoryNameTv;
        descriptionText = binding.categoryDescriptionTv;

        //Header
        headerText = null;

        //Footer
        footerText = null;

        //Header warning
        headerDivider = null;
    }

    public CategoryViewHolder(AffiliateStoreFooterBinding binding, ProductClickListener listener) {

        //Main
        super(binding.getRoot());
        this.listener = listener;
        productsRecycler = null;
        nameText = null;
        descriptionText = null;

        //Header
        headerText = null;

        //Footer
        footerText = binding.footerText;

        //Header warning
        headerDivider = null;
    }

    public CategoryViewHolder(AffiliateStoreHeaderBinding binding, ProductClickListener listener) {

        //Main
        super(binding.getRoot());
        this.listener = listener;
        productsRecycler = null;
        nameText = null;
        descriptionText = null;

        //Header
        headerText = binding.header1Text;

        //Footer
        footerText = null;

        //Header warning
        headerDivider = binding.warningText;
    }

    /**
     * Only valid on holders built from a category binding; on header or footer holders, nameText
     * and productsRecycler are null and this throws a NullPointerException. A new ProductAdapter
     * and layout manager are made on each bind, so a recycled holder shows only the newly bound
     * category's products.
     */
    public void bind(ProductCategory category) {
        nameText.setText(category.getName());
        descriptionText.setText(category.getDescription());
        final List<AmazonProduct> products = category.getProducts();

        final ProductAdapter productAdapter = new ProductAdapter(products, listener);
        productsRecycler.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        productsRecycler.setLayoutManager(layoutManager);
        productsRecycler.setAdapter(productAdapter);
    }
}
