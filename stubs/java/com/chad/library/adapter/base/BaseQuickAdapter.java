/*
 * Stand-in for BaseQuickAdapter of BaseRecyclerViewAdapterHelper 2.x (com.chad.library), whose 2.x line
 * is not served on Maven Central (the 3.x/4.x served there moved and renamed this API). Only the calls
 * the app makes: one row layout bound by convert(), the data list, item and child click listeners, and
 * "load more" with a footer row that shows loading, failure (tap to retry) and the end of the list.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This stub adapter differs from the BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter it stands
 * in for. It has no header, footer or empty views and no item load animations. Every row not at
 * index mData.size() gets the same view type, 0. Its load-more footer is a plain TextView holding
 * fixed texts, where the library uses a LoadMoreView layout.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int TYPE_LOAD_MORE = 0x00000222;
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_FAIL = 2;
    private static final int STATUS_END = 3;

    protected Context mContext;
    private int mLayoutResId;
    protected List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /** Asks the listener for more rows each time the footer row comes into view; turns load more on. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mLoadMoreEnable = true;
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    /** The same, for the list the adapter is shown in. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        // The RecyclerView argument is ignored in this stub, whereas the library binds the adapter
        // to that list.
        setOnLoadMoreListener(listener);
    }

    public void setEnableLoadMore(boolean enable) {
        boolean old = hasFooter();
        mLoadMoreEnable = enable;
        if (old != hasFooter()) {
            notifyDataSetChanged();
        }
    }

    /** This page has come: the footer may ask for the next one. */
    public void loadMoreComplete() {
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyFooter();
    }

    /** This page failed: the footer says so, and a tap on it asks again. */
    public void loadMoreFail() {
        mLoadMoreStatus = STATUS_FAIL;
        notifyFooter();
    }

    /** No more pages; gone: hide the footer instead of saying "no more". */
    public void loadMoreEnd(boolean gone) {
        mLoadMoreStatus = STATUS_END;
        mLoadMoreEndGone = gone;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return mLoadMoreEnable && mLoadMoreListener != null && !mData.isEmpty()
                && !(mLoadMoreStatus == STATUS_END && mLoadMoreEndGone);
    }

    private void notifyFooter() {
        if (hasFooter()) {
            notifyItemChanged(mData.size());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mData.size() ? TYPE_LOAD_MORE : 0;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == TYPE_LOAD_MORE) {
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view = footer;
        } else {
            view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        }
        // This always creates a plain BaseViewHolder and casts it to K. The library instead
        // creates an instance of the subclass K by reflection, so this stub gives no holder
        // subclass with its own members.
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType != TYPE_LOAD_MORE) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreStatus == STATUS_FAIL) {
                        requestMore();
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == TYPE_LOAD_MORE) {
            TextView footer = (TextView) holder.itemView;
            if (mLoadMoreStatus == STATUS_DEFAULT) {
                requestMore();
            }
            footer.setText(mLoadMoreStatus == STATUS_FAIL ? "加载失败，点击重试"
                    : mLoadMoreStatus == STATUS_END ? "没有更多数据了" : "正在加载...");
            return;
        }
        convert(holder, mData.get(position));
    }

    private void requestMore() {
        if (mLoadMoreListener == null) {
            return;
        }
        mLoadMoreStatus = STATUS_LOADING;
        notifyFooter();
        mLoadMoreListener.onLoadMoreRequested();
    }
}
