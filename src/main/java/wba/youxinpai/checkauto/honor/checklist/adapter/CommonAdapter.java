/*
 * A RecyclerView adapter over a single row layout, with each row held in a CommonViewHolder.
 * RecyclerView asks onCreateViewHolder for holders and onBindViewHolder for each position, and the
 * row, its position and its data item are then handed to the subclass's bindData.
 */
package wba.youxinpai.checkauto.honor.checklist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over one row layout; subclasses fill each row in bindData.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        // A null list becomes an empty one, so the adapter never holds null from the constructor.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mLayoutId = layoutId;
    }

    public abstract void bindData(CommonViewHolder holder, int position, T t);

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        return new CommonViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // The data item is looked up by adapter position, so mDatas must stay in step with what
        // the adapter was last told.
        bindData(holder, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        // Swaps the list without notifying RecyclerView, so the caller must call a notify method
        // afterwards.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }
}
