// Stand-in for jude EasyRecyclerView (com.jude.easyrecyclerview.EasyRecyclerView), which no
// registry serves: the calls the app makes, over a support RecyclerView.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A RecyclerView inside a pull-to-refresh layout, with a progress view shown until the first
 * data arrives and an empty view shown while the adapter holds no rows.
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final ProgressBar progressView;
    private final TextView emptyView;
    private RecyclerView.Adapter<?> adapter;

    /** Shows the rows or the empty view whenever the adapter's data changes. */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            showRowsOrEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showRowsOrEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            showRowsOrEmpty();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        refreshLayout = new SwipeRefreshLayout(context);
        // Pulling to refresh is off until a refresh listener is set.
        refreshLayout.setEnabled(false);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = new TextView(context);
        // The library inflates its empty and progress views from layouts named in the XML
        // attributes. This stub ignores those attributes and always shows a plain spinner and this
        // fixed text.
        emptyView.setText("暂无数据");
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        show(refreshLayout);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        recyclerView.setAdapter(adapter);
        show(refreshLayout);
    }

    /** Like setAdapter, but shows the progress view until the adapter gets its first rows. */
    public void setAdapterWithProgress(RecyclerView.Adapter<?> adapter) {
        setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            show(progressView);
        }
    }

    /** Turns pull-to-refresh on; the listener runs when the user pulls the list down. */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /** Hides the rows and the progress view and shows the empty view. */
    public void showEmpty() {
        show(emptyView);
    }

    private void showRowsOrEmpty() {
        show(adapter.getItemCount() > 0 ? refreshLayout : emptyView);
    }

    private void show(View shown) {
        refreshLayout.setVisibility(shown == refreshLayout ? VISIBLE : GONE);
        progressView.setVisibility(shown == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
    }
}
