package wba.youxinpai.chake.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that asks for the next page when the list is scrolled to its last row. While a page is
 * loading it asks no more; notifyMoreFinish ends the loading and says whether further pages exist.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mListener;
    private boolean mAutoLoadMore = true;
    private boolean mLoading;
    private boolean mHasMore = true;

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && isAtLastRow()) {
                    loadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    /** false: the list never asks for more by itself. */
    public void setAutoLoadMoreEnable(boolean enable) {
        mAutoLoadMore = enable;
    }

    /** Ends the loading of a page; hasMore false: there are no further pages to ask for. */
    public void notifyMoreFinish(boolean hasMore) {
        mLoading = false;
        mHasMore = hasMore;
    }

    private boolean isAtLastRow() {
        LayoutManager manager = getLayoutManager();
        Adapter<?> adapter = getAdapter();
        if (!(manager instanceof LinearLayoutManager) || adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        return ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    private void loadMore() {
        if (!mAutoLoadMore || mLoading || !mHasMore || mListener == null) {
            return;
        }
        mLoading = true;
        mListener.onLoadMore();
    }
}
