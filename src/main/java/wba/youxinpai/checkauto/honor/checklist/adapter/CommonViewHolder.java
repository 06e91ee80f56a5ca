/*
 * Holds one list row and remembers each child view after its first lookup by id, so later binds of
 * a recycled row skip findViewById. The setters all go through getView and return the holder, so
 * calls can be chained.
 */
package wba.youxinpai.checkauto.honor.checklist.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one list row; finds the row's views by id once and keeps them.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps view id to view, filled lazily by getView and kept for as long as the holder lives.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A cache miss searches the row once; a null result is stored as null, so an id missing
        // from the row is searched again on each call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        // Returns this so several setters can be chained on one row.
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * A negative id (no icon known for the module) leaves the image empty.
     */
    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        // Any resId that is not positive clears the image, which makes 0 behave like a negative
        // id; a recycled row therefore loses its old icon.
        if (resId > 0) {
            view.setImageResource(resId);
        } else {
            view.setImageDrawable(null);
        }
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        // false means GONE, so the view gives up its space; use the int overload for INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * @param visibility View.VISIBLE, View.INVISIBLE or View.GONE
     */
    public CommonViewHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
