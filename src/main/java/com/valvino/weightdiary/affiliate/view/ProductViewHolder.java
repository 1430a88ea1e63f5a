/*
 * Shows one product card with the image loaded from the product's image link, the title and a
 * rating line, and turns a tap anywhere on the card into a product click. The three constructors
 * differ only in which layout binding they read the same three views from. bind must run before a
 * click can happen, since it sets the product field and the click listener.
 */
package com.valvino.weightdiary.affiliate.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.commonutils.TextAndDateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvino.weightdiary.affiliate.model.AmazonProduct;
import com.valvino.weightdiary.binding.AffiliateProductItemEndBinding;
import com.valvino.weightdiary.binding.AffiliateProductItemMiddleBinding;
import com.valvino.weightdiary.binding.AffiliateProductItemStartBinding;

class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private AmazonProduct product;
    ImageView imageView;
    TextView titleText;
    TextView ratingText;
    private final ProductClickListener listener;

    public ProductViewHolder(AffiliateProductItemEndBinding binding, ProductClickListener listener) {
        super(binding.getRoot());
        this.listener = listener;
        imageView = binding.productImage;
        titleText = binding.productTitle;
        ratingText = binding.productRating;
    }

    public ProductViewHolder(AffiliateProductItemMiddleBinding binding, ProductClickListener listener) {
        super(binding.getRoot());
        this.listener = listener;
        imageView = binding.productImage;
        titleText = binding.productTitle;
        ratingText = binding.productRating;
    }

    public ProductViewHolder(AffiliateProductItemStartBinding binding, ProductClickListener listener) {
        super(binding.getRoot());
        this.listener = listener;
        imageView = binding.productImage;
        titleText = binding.productTitle;
        ratingText = binding.productRating;
    }

    @SuppressLint("SetTextI18n")
    public void bind(AmazonProduct product) {
        this.product = product;
        // Glide loads the image asynchronously into the view; DiskCacheStrategy.ALL caches both
        // the downloaded and the transformed image on disk.
        Glide.with(itemView.getContext()).load(product.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        titleText.setText(product.getTitle());
        // A zero rating or a zero maximum leaves the line empty. Otherwise the line is the rating
        // formatted by TextAndDateUtils.formatDouble to one decimal, then "/", the maximum and a
        // star. For example, 4.5 and 5 give the formatted rating followed by "/5★".
        if (product.getRating() == 0 || product.getMaxRating() == 0 ) {
            ratingText.setText("");
        } else {
            ratingText.setText(TextAndDateUtils.formatDouble(product.getRating(), 1) + "/" + product.getMaxRating() + "\u2605");
        }
        // Holders are recycled, so the product field is replaced and the listener set again on
        // each bind, and a tap reports the product shown now.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            ((AffiliateActivity) listener).onProductClicked(product);
        }
    }
}
