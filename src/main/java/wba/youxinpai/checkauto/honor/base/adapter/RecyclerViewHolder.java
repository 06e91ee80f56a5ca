/*
 * Pairs each RecyclerView row with one EViewHolder made in the constructor. Child lookups
 * therefore stay cached for as long as the row view is recycled.
 */
package wba.youxinpai.checkauto.honor.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 简    述：RecyclerViewHolder RecyclerView 的 ViewHolder，子视图经 {@link EViewHolder} 查找
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final EViewHolder mViewHolder;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        mViewHolder = new EViewHolder(itemView);
    }

    public EViewHolder getViewHolder() {
        return mViewHolder;
    }
}
