/*
 * Base activity that, on destroy, lets the subclass clear its adapter data, then stops and empties
 * the subclass's RecyclerView and unsets its adapter.
 */
package com.dalvevel.commonutils.baseactivities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AntiLeakActivity extends AppCompatActivity {

    protected abstract RecyclerView getRecyclerView();
    protected abstract void clearTheRecyclerViewAdapter();

    /**
     * Runs the subclass hook first, then tears the list down; a null RecyclerView skips everything
     * but the hook.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        clearTheRecyclerViewAdapter();
        if (null != getRecyclerView()) {
            RecyclerView.Adapter adapter = getRecyclerView().getAdapter();
            if (null != adapter) {
                // detach the adapter so it doesn't keep a reference to the RecyclerView
                adapter.onDetachedFromRecyclerView(getRecyclerView());
            }
            getRecyclerView().stopScroll();
            getRecyclerView().stopNestedScroll();
            getRecyclerView().removeAllViews();
            getRecyclerView().removeAllViewsInLayout();
            getRecyclerView().setAdapter(null);
        }
    }
}
