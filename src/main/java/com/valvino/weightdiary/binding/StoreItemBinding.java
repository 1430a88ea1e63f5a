/*
 * Inflates one store-item row: a RelativeLayout root with buy button, footer, price, purchased,
 * subtitle and title views, and a second-column LinearLayout. inflate can optionally attach the
 * row to the given parent. It then checks the seven children in order and throws an exception
 * naming the first missing id. Only the image and text views become fields.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class StoreItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView storeItemBuyBtn;

    public final TextView storeItemFooterTv;

    public final TextView storeItemPriceTv;

    public final TextView storeItemPurchasedTv;

    public final TextView storeItemSubtitleTv;

    public final TextView storeItemTitleTv;

    private StoreItemBinding(RelativeLayout relativeLayout, ImageView imageView, TextView textView, TextView textView2, TextView textView3, RelativeLayout relativeLayout2, LinearLayout linearLayout, TextView textView4, TextView textView5) {
        this.rootView = relativeLayout;
        this.storeItemBuyBtn = imageView;
        this.storeItemFooterTv = textView;
        this.storeItemPriceTv = textView2;
        this.storeItemPurchasedTv = textView3;
        this.storeItemSubtitleTv = textView4;
        this.storeItemTitleTv = textView5;
    }

    /**
     * viewGroup supplies layout params during inflation, and z decides whether the row is also
     * added to it; when z is true viewGroup must be non-null, as addView is called on it.
     */
    public static StoreItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing false here and calling addView separately means the returned View is the row
        // itself, not the parent, so the lookups below run on the row.
        View viewInflate = layoutInflater.inflate(R.layout.store_item, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        int id = R.id.store_item_buy_btn;
        ImageView imageView = (ImageView) viewInflate.findViewById(R.id.store_item_buy_btn);
        if (imageView != null) {
            id = R.id.store_item_footer_tv;
            TextView textView = (TextView) viewInflate.findViewById(R.id.store_item_footer_tv);
            if (textView != null) {
                id = R.id.store_item_price_tv;
                TextView textView2 = (TextView) viewInflate.findViewById(R.id.store_item_price_tv);
                if (textView2 != null) {
                    id = R.id.store_item_purchased_tv;
                    TextView textView3 = (TextView) viewInflate.findViewById(R.id.store_item_purchased_tv);
                    if (textView3 != null) {
                        // The root is cast midway, after the purchased text view is found; a root
                        // that is not a RelativeLayout throws ClassCastException before the second
                        // column is checked.
                        RelativeLayout relativeLayout = (RelativeLayout) viewInflate;
                        id = R.id.store_item_second_column;
                        LinearLayout linearLayout = (LinearLayout) viewInflate.findViewById(R.id.store_item_second_column);
                        if (linearLayout != null) {
                            id = R.id.store_item_subtitle_tv;
                            TextView textView4 = (TextView) viewInflate.findViewById(R.id.store_item_subtitle_tv);
                            if (textView4 != null) {
                                id = R.id.store_item_title_tv;
                                TextView textView5 = (TextView) viewInflate.findViewById(R.id.store_item_title_tv);
                                if (textView5 != null) {
                                    // The root appears twice in the call, filling both the root
                                    // and the second RelativeLayout parameter; the fields then
                                    // take the views by position.
                                    return new StoreItemBinding(relativeLayout, imageView, textView, textView2, textView3, relativeLayout, linearLayout, textView4, textView5);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(id)));
    }

    /**
     * Same object as getRoot(), typed as RelativeLayout so callers avoid a cast.
     */
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
