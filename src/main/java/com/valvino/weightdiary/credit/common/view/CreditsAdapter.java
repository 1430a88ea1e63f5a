/*
 * Binds a fixed list of CreditItems to CreditViewHolders. Tapping a row that has a url opens that
 * url through an ACTION_VIEW intent. The row colors are resolved once in the constructor: offwhite
 * goes to link rows and white to header rows.
 */
package com.valvino.weightdiary.credit.common.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.credit.common.CreditItem;

import java.util.List;

class CreditsAdapter extends RecyclerView.Adapter {

    private static final String TAG = "b";

    private List<CreditItem> items;
    private Activity activity;

    private final int offWhiteColor;
    private final int whiteColor;

    public CreditsAdapter(Activity ctx, List<CreditItem> items) {
        this.activity = ctx;
        this.items = items;
        offWhiteColor = ContextCompat.getColor(ctx, R.color.offwhite);
        whiteColor = ContextCompat.getColor(ctx, R.color.white);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CreditViewHolder vh = (CreditViewHolder) holder;

        CreditItem creditItem = items.get(position);
        vh.bind(creditItem);

        // Checking for -1 first means the flag is never passed as a resource id. bind has already
        // hidden the image view in that case.
        if (creditItem.iconRes != -1) {
            vh.iconView.setImageResource(creditItem.iconRes);
        }

        // Each bind sets a new listener, so a recycled row opens the url of its current item. For
        // rows with an empty url, the listener does nothing.
        vh.itemView.setOnClickListener(v -> {
            // App.skipIfTestLab is called only when a url exists. If it returns true, the intent
            // is not started.
            if(!TextUtils.isEmpty(creditItem.url) && !App.skipIfTestLab(TAG, "open " + creditItem.url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(creditItem.url));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_vh, parent, false);
        return new CreditViewHolder(root, offWhiteColor, whiteColor);
    }
}
