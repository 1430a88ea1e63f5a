package com.dalvevel.commonutils.basefragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

public abstract class AntiLeakFragment extends Fragment {

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Subclasses release their adapter first; detaching it afterwards drops the RecyclerView's
		// reference to it.
		clearTheRecyclerViewAdapter();

		if(getRecyclerView() != null) {
			getRecyclerView().setAdapter(null);
		}
	}

	protected abstract void clearTheRecyclerViewAdapter();
	protected abstract RecyclerView getRecyclerView();
}
