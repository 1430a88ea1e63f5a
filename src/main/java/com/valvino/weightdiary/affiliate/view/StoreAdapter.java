/*
 * Lays out the whole store as one vertical list: a header row, one row per category in list order,
 * then a footer row. Item count, view type and binding all use the same position rule, so the
 * header is at position 0 and the footer at the last position. CategoryViewHolder serves all three
 * row kinds, with the matching constructor chosen from the view type.
 */
package com.valvino.weightdiary.affiliate.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.affiliate.model.AffiliateStore;
import com.valvino.weightdiary.affiliate.model.ProductCategory;
import com.valvino.weightdiary.binding.AffiliateCategoryItemBinding;
import com.valvino.weightdiary.binding.AffiliateStoreFooterBinding;
import com.valvino.weightdiary.binding.AffiliateStoreHeaderBinding;
import com.valvino.weightdiary.utils.LanguageChecker;

class StoreAdapter extends RecyclerView.Adapter {

    private AffiliateStore store;
    private ProductClickListener listener;

    public StoreAdapter(AffiliateStore store, ProductClickListener listener) {
        this.store = store;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        //Store categories + Header and Footer
        return store.getProductCategories().size() + 2;
    }

    // View types: 1 = store header, 2 = category, 3 = store footer
    @Override
    public int getItemViewType(int position) {

        // With zero categories the count is 2, so position 0 is the header, position 1 is the
        // footer and no category row is made.
        if (position == 0) {
            return 1;
        }

        if (position == getItemCount() - 1) {
            return 3;
        }

        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding branches on position, not on view type, but both follow the same rule, so each
        // branch gets a holder whose needed fields are set.
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;

        if (position == 0) {
            final String headerText = store.getStoreHeader();

            // The header warning is hidden when LanguageChecker reports either English constant
            // and shown for any other language.
            if (LanguageChecker.isCurrentLanguageIn(viewHolder.itemView.getContext(), Constants.Language.ENGLISH_GB, Constants.Language.ENGLISH_US)) {
                viewHolder.headerDivider.setVisibility(View.GONE);
            } else {
                viewHolder.headerDivider.setVisibility(View.VISIBLE);
            }

            viewHolder.headerText.setText(headerText);
        } else if (position == getItemCount() - 1) {
            final String footerNote = store.getStoreFootNote();
            viewHolder.footerText.setText(footerNote);
        } else {
            // Positions are shifted by one for the header. With eight categories there are ten
            // items: position 1 shows category 0, and position 8 shows category 7.
            final ProductCategory category = store.getProductCategories().get(position -1);
            viewHolder.bind(category);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            final AffiliateStoreHeaderBinding binding = AffiliateStoreHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            final CategoryViewHolder categoryViewHolder = new CategoryViewHolder(binding, listener);
            return categoryViewHolder;
        }

        if (viewType == 3) {
            final AffiliateStoreFooterBinding binding = AffiliateStoreFooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            final CategoryViewHolder categoryViewHolder = new CategoryViewHolder(binding, listener);
            return categoryViewHolder;
        }

        final AffiliateCategoryItemBinding binding = AffiliateCategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        final CategoryViewHolder categoryViewHolder = new CategoryViewHolder(binding, listener);
        return categoryViewHolder;
    }
}
