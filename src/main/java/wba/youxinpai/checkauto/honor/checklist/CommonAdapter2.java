/*
 * A RecyclerView adapter over one row layout that can also hold zero-size placeholder rows. Each
 * row asks getItemViewType for its kind. Kind 0 gets a bare View with zero width and height, and
 * any other kind gets the layout inflated into a CommonViewHolder. Both kinds are passed to
 * bindData, so a subclass has to check the holder's type before it fills one in.
 */
package wba.youxinpai.checkauto.honor.checklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.checklist.adapter.CommonViewHolder;

/**
 * Like CommonAdapter, but a row whose view type is 0 is a hidden row: it gets an empty holder
 * (not a CommonViewHolder) that takes no space, so positions still match the data list.
 */
public abstract class CommonAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public CommonAdapter2(Context context, List<T> datas, int layoutId) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null
        // from the constructor.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mLayoutId = layoutId;
    }

    public abstract void bindData(RecyclerView.ViewHolder holder, int position, T t);

    @Override
    public int getItemViewType(int position) {
        // Every row is a normal row unless a subclass overrides this; placeholder rows only exist
        // where a subclass returns 0.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A placeholder row skips inflating the layout entirely.
        if (viewType == 0) {
            View empty = new View(mContext);
            // Zero width and height make the row take no room while it still occupies its
            // position.
            empty.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
            // wrap the bare view.
            return new RecyclerView.ViewHolder(empty) {
            };
        }
        return new CommonViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders reach bindData too, typed as plain RecyclerView.ViewHolder.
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
