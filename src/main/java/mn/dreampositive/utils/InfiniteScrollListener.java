/*
 * Pages a RecyclerView: a subclass implements onLoadMore and sets the loading and finish flags
 * around it.
 */
package mn.dreampositive.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the last item of the list is shown, unless a load is running or the list
 * is finished.
 */
public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager layoutManager;
    private boolean loading;
    private boolean finish;

    public InfiniteScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The subclass must set loading before fetching and clear it after, or every scroll at the
        // bottom calls onLoadMore again.
        if (loading || finish) return;
        int count = layoutManager.getItemCount();
        // With 20 items the last visible position must be 19; an empty list never loads.
        if (count > 0 && layoutManager.findLastVisibleItemPosition() == count - 1) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
