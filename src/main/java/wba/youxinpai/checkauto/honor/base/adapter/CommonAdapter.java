/*
 * Base adapter for a ListView or GridView that uses one row layout. getView inflates a row only
 * when no recycled view is given and wraps it in a ViewHolder. On reuse it reads the holder back
 * from the row's tag, then calls convert with the item at that position.
 */
package wba.youxinpai.checkauto.honor.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简    述：CommonAdapter ListView / GridView 的通用适配器，一种行布局，子类在 convert 里填充一行
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    private final int mLayoutId;

    public CommonAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    protected abstract void convert(ViewHolder helper, T item, int position);

    /**
     * A null list becomes an empty one, so getCount never fails. This method does not call
     * notifyDataSetChanged; the caller must do that.
     */
    public void setData(List<T> data) {
        this.mData = data != null ? data : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so convert must set every child it touches, or a
        // reused row keeps an old item's values.
        convert(holder, getItem(position), position);
        return convertView;
    }
}
