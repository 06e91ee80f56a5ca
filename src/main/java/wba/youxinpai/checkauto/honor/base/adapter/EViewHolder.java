/*
 * Caches the child views of one row by id. The first getViewById call for an id runs findViewById
 * and stores the view, and later calls return the stored view. The cast to the caller's type is
 * unchecked.
 */
package wba.youxinpai.checkauto.honor.base.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 简    述：EViewHolder 一行的视图，按 id 查找子视图并缓存
 */
public class EViewHolder {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public EViewHolder(View convertView) {
        this.mConvertView = convertView;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }
}
