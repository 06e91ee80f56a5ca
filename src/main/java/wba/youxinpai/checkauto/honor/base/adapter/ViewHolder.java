/*
 * Row helper for CommonAdapter. The constructor tags the row with itself so getView can recover it
 * on reuse. getView finds child views by id and caches them, and each setter returns this so calls
 * can be chained.
 */
package wba.youxinpai.checkauto.honor.base.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 简    述：ViewHolder {@link CommonAdapter} 的一行，按 id 设置子视图
 */
public class ViewHolder {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View convertView) {
        this.mConvertView = convertView;
        // Must run once for each inflated row. A reused row without this tag gives CommonAdapter a
        // null holder.
        convertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // false maps to GONE, not INVISIBLE, so the hidden view takes no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        getView(viewId).setOnTouchListener(listener);
        return this;
    }
}
