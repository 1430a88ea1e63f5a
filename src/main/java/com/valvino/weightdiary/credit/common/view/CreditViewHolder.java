/*
 * Holds the views of one credit row and restyles them on every bind. Rows are recycled, so each
 * branch sets visibility, background, typeface and caps again, replacing what a previous item left
 * behind. A row with a url is drawn as a link: linkBackgroundColor, italic, mixed case. A row
 * without a url is drawn as a header: plainBackgroundColor, bold, all caps. The licence line is
 * hidden whenever the licence text is empty.
 */
package com.valvino.weightdiary.credit.common.view;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.credit.common.CreditItem;

public class CreditViewHolder extends RecyclerView.ViewHolder {

    public View itemView;
    public TextView nameView;
    public TextView licenceView;
    public ImageView iconView;

    private final int linkBackgroundColor;
    private final int plainBackgroundColor;

    /**
     * The two background colors come from the caller, which resolves them once and passes the same
     * values to every holder.
     */
    public CreditViewHolder(View itemView, int linkBackgroundColor, int plainBackgroundColor) {
        super(itemView);

        this.itemView = itemView;
        this.linkBackgroundColor = linkBackgroundColor;
        this.plainBackgroundColor = plainBackgroundColor;
        this.nameView = itemView.findViewById(R.id.credit_name_tv);
        this.licenceView = itemView.findViewById(R.id.credit_licence_tv);
        this.iconView = itemView.findViewById(R.id.credit_iv);

    }

    public void bind(CreditItem creditItem) {
        nameView.setText(creditItem.title);
        if(TextUtils.isEmpty(creditItem.licenceName)) {
            licenceView.setVisibility(View.GONE);
        } else {
            licenceView.setVisibility(View.VISIBLE);
            licenceView.setText(creditItem.licenceName);
        }

        // This only sets visibility. CreditsAdapter assigns the image after bind, and only when
        // iconRes is not -1.
        if(creditItem.iconRes == -1) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(creditItem.url)) {//no link
            itemView.setBackgroundColor(plainBackgroundColor);
            nameView.setTypeface(null, Typeface.BOLD);
            nameView.setAllCaps(true);
        } else {//link
            itemView.setBackgroundColor(linkBackgroundColor);
            nameView.setTypeface(null, Typeface.NORMAL);
            // The second setTypeface call replaces the first, so link rows end up italic.
            nameView.setTypeface(null, Typeface.ITALIC);
            nameView.setAllCaps(false);
        }
    }

}
