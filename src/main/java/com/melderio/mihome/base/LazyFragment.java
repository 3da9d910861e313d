package com.melderio.mihome.base;

import android.os.Bundle;
import android.view.View;

/**
 * A fragment that loads its data only once its view exists and it is visible to the user, so the
 * tabs of a ViewPager do not all query the server at once. loadData() runs once per view.
 */
public abstract class LazyFragment extends BaseFragment {
    private boolean viewCreated = false;
    /**
     * Reset in onDestroyView, so a recreated view loads once more.
     */
    private boolean dataLoaded = false;

    public abstract void loadData();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    /**
     * The first load waits until the fragment is resumed: the fragments register on EventBus in
     * onStart, and a reply that comes before that would be missed.
     */
    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can be called before the view exists or before the fragment is resumed; lazyLoad then
        // waits.
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        dataLoaded = false;
    }

    private void lazyLoad() {
        if (viewCreated && isResumed() && getUserVisibleHint() && !dataLoaded) {
            // Set before loadData runs, so a call made during the load does not load twice.
            dataLoaded = true;
            loadData();
        }
    }
}
