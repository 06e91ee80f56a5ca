/*
 * Holds the context and picture list shared by the banner picture adapters, leaving getView to
 * subclasses.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsB2BBMWPicAdapter<T> implements IB2BBMWPic<T> {
    private final Context context;
    private List<T> mList;

    public AbsB2BBMWPicAdapter(Context context, List<T> list) {
        this.mList = list;
        this.context = context;
    }

    @Override
    public void setData(List<T> list) {
        // A null list is replaced by an empty one, so getData does not return null after setData.
        mList = list == null ? new ArrayList<>() : list;
    }

    public List<T> getData() {
        return mList;
    }

    public int getResource(String drawableResName) {
        // Looks up a drawable id by its name in this app's package; Android returns 0 when no such
        // drawable exists.
        return context.getResources().getIdentifier(drawableResName, "drawable", context.getPackageName());
    }

}
