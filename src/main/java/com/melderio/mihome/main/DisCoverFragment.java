/*
 * Inflates the fragment_discover layout and, each time the fragment is shown to the user, asks the
 * host activity to set the status bar to the white color resource; init and loadData do nothing.
 */
package com.melderio.mihome.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melderio.mihome.R;
import com.melderio.mihome.base.LazyFragment;

public class DisCoverFragment extends LazyFragment {
	public DisCoverFragment() {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The color is skipped while activity is null, as when the visibility hint arrives before
		// attachment.
		if (isVisibleToUser&&activity!=null){
			activity.setStatusBarColor(R.color.white);
		}
	}

	@Override
	protected void init() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_discover, container, false);
		return rootView;
	}

	@Override
	public void loadData() {
	}
}
