package com.dalvevel.commonutils.basefragments;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
