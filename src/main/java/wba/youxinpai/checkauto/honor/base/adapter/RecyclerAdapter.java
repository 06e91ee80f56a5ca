/*
 * Base RecyclerView adapter over a list of items. onCreateViewHolder inflates the layout the
 * subclass picks for the view type and wraps it in a RecyclerViewHolder. onBindViewHolder then
 * hands that holder's EViewHolder and the item to onSetView. set, addAll and clear change mList
 * and then redraw the whole list with notifyDataSetChanged.
 */
package wba.youxinpai.checkauto.honor.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简    述：RecyclerAdapter 通用列表适配器：子类给出行布局（onCreateViewLayoutID）并填充一行（onSetView）
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context mContext;
    protected List<T> mList;
    /**
     * Optional. While it is null, onBindViewHolder attaches no click listener to rows.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public RecyclerAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list != null ? list : new ArrayList<T>();
    }

    /** 行布局 */
    protected abstract int onCreateViewLayoutID(int viewType);

    /** 填充一行 */
    public abstract void onSetView(EViewHolder holder, T item, int position);

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        // A listener is attached only if one is already set when the row is bound. Rows bound
        // before setOnItemClickListener get no click handling until they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when the click happens rather than when the row was
                    // bound, so a row that has moved reports its current index. NO_POSITION means
                    // the row is leaving the list, and the click is dropped.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        // The AdapterView argument is null because RecyclerView is not an
                        // AdapterView. The id is getItemId, which is RecyclerView.NO_ID unless a
                        // subclass overrides it.
                        mOnItemClickListener.onItemClick(null, v, pos, getItemId(pos));
                    }
                }
            });
        }
        onSetView(holder.getViewHolder(), getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing. For example, position 3 on a
        // three-item list gives null.
        if (mList == null || position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    public List<T> getList() {
        return mList;
    }

    /** 换成新的数据 */
    public void set(List<T> list) {
        // The list is kept by reference, and a null list is replaced by an empty one.
        this.mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void setNewData(List<T> list) {
        set(list);
    }

    /** 追加数据（加载更多） */
    public void addAll(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // Appends into the current list object, which may be the same list the caller passed to
        // the constructor or to set.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
