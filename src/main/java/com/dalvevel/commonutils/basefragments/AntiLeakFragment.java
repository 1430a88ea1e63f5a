package com.dalvevel.commonutils.basefragments;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AntiLeakFragment extends Fragment {

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Subclasses release their adapter once the fragment goes; its view already let it go.
		clearTheRecyclerViewAdapter();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Detaching the adapter drops the RecyclerView's reference to it, so the destroyed view
		// hierarchy is not kept.
		if(getRecyclerView() != null) {
			getRecyclerView().setAdapter(null);
		}
	}

	protected abstract void clearTheRecyclerViewAdapter();
	protected abstract RecyclerView getRecyclerView();
}
