/*
 * Puts a RecyclerView it creates inside a SwipeRefreshLayout and keeps two flags: loading blocks a
 * second request while one is out, and hasMore stops load-more after a short page. A pull calls
 * onRefresh after resetting hasMore, and each scroll event checks whether the last item is visible
 * before calling onLoadMore. setLinearLayout must be called first, or no layout manager exists and
 * load-more never fires. setHasMore must answer every refresh and load-more, or loading stays set
 * and the spinner keeps turning.
 */
package com.belsalin.educition.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A list with pull to refresh and load more. The owner answers each page with setHasMore(count,
 * pageSize): a full page lets the next scroll to the end ask for more, a short one ends paging.
 */
public class WanRecyclerView extends SwipeRefreshLayout {

    public interface PullRecyclerViewCallBack {
        void onRefresh();

        void onLoadMore();
    }

    private RecyclerView recyclerView;
    private PullRecyclerViewCallBack callBack;
    private boolean hasMore = true;
    private boolean loading;

    public WanRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Without a callback the spinner is stopped at once, because no setHasMore would ever come
        // to stop it.
        setOnRefreshListener(() -> {
            if (callBack != null) {
                loading = true;
                hasMore = true;
                callBack.onRefresh();
            } else {
                setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                loadMoreAtEnd();
            }
        });
    }

    private void loadMoreAtEnd() {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // All conditions must hold. With 20 items and item 19 visible, onLoadMore is called once,
        // and later scroll events are ignored until setHasMore clears loading.
        if (callBack != null && hasMore && !loading && manager != null && manager.getItemCount() > 0
                && manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
            loading = true;
            callBack.onLoadMore();
        }
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setNestedScrolling(boolean enabled) {
        recyclerView.setNestedScrollingEnabled(enabled);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setPullRecyclerViewListener(PullRecyclerViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void setHasMore(int count, int pageSize) {
        // A count of 20 with pageSize 20 keeps paging on; 7 of 20 turns it off until the next pull
        // refresh.
        hasMore = count >= pageSize;
        loading = false;
        setRefreshing(false);
    }
}
