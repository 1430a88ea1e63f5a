/*
 * Binds an already-inflated view tree whose root is a ScrollView and looks up its two required
 * TextViews once, so callers read them as fields instead of searching the tree again. getRoot
 * returns the same root that bind received.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class CategoryResultBinding implements ViewBinding {
    
    public final TextView categoryResultTv;
    public final TextView fatPercTv;
    private final ScrollView rootView;
    
    private CategoryResultBinding(ScrollView rootView, TextView imcTitleTv, TextView fatPercTv, ScrollView scrollView) {
        this.rootView = rootView;
        this.categoryResultTv = imcTitleTv;
        this.fatPercTv = fatPercTv;
    }
    
    public static CategoryResultBinding bind(View rootView) {
        // id always holds the view being looked up, so the exception at the end names the first
        // lookup that failed; with category_result_tv present but fat_perc_tv absent, the message
        // names fat_perc_tv.
        int id = R.id.category_result_tv;
        TextView categoryResultTv = rootView.findViewById(R.id.category_result_tv);
        if (categoryResultTv != null) {
            id = R.id.fat_perc_tv;
            TextView fatPercTv = rootView.findViewById(R.id.fat_perc_tv);
            if (fatPercTv != null) {
                ScrollView scrollView = (ScrollView) rootView;
                return new CategoryResultBinding((ScrollView) rootView, categoryResultTv, fatPercTv, scrollView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    
    @Override
    public View getRoot() {
        return rootView;
    }
}
