/*
 * Inflates the content_list_view layout on its own and confirms it contains the recyclerview child
 * before handing the LinearLayout root back through getRoot.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ContentListViewBinding implements ViewBinding {
    
    private final LinearLayout rootView;
    
    private ContentListViewBinding(LinearLayout rootView, RecyclerView recyclerview) {
        this.rootView = rootView;
    }
    
    public static ContentListViewBinding inflate(LayoutInflater inflater) {
        View layoutView;
        RecyclerView recyclerview;
        // A null parent with attachToRoot false returns the layout's own root unattached, so the
        // caller must place it into a window or container.
        layoutView = inflater.inflate(R.layout.content_list_view, null, false);
        recyclerview = layoutView.findViewById(R.id.recyclerview);
        if (recyclerview != null) {
            // The root must be a LinearLayout, otherwise this cast throws ClassCastException
            // instead of the NullPointerException below.
            return new ContentListViewBinding((LinearLayout) layoutView, recyclerview);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(layoutView.getResources().getResourceName(R.id.recyclerview)));
    }
    
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
