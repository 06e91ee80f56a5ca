/*
 * ViewPager adapter whose pages are the views that subclasses build in getView. Each page view is
 * both added to the container and returned as its key, so isViewFromObject compares by identity.
 */
package wba.youxinpai.checkauto.honor.carcheck.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePageAdapter<T> extends PagerAdapter {
    private static final String TAG = "PagerAdapter";
    protected int mChildCount = 0;

    protected List<T> mData;

    public BasePageAdapter(List<T> data) {
        this.mData = data;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public abstract View getView(int position);

    @Override
    public void notifyDataSetChanged() {
        // mChildCount is refreshed before super notifies the pager, so getItemPosition sees the
        // new count. With any items, every page reports POSITION_NONE and is rebuilt through
        // getView; for example, setNewData with 3 items sets mChildCount to 3. With no items the
        // default answer is used.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) return POSITION_NONE;
        return super.getItemPosition(object);
    }
}
