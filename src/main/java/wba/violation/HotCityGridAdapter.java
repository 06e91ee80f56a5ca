/*
 * Grid adapter for hot cities: it copies the given list into its own ArrayList, a null list giving
 * an empty grid, and renders each bean's city name in a recycled cell whose TextView is kept in a
 * MyHolder tag. CarStoreAct reads the clicked bean back through the typed getItem.
 */
package wba.violation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.db.resp.ChakeCityBean;

/**
 * ClassName HotCityGridAdapter
 * Description 热门城市网格布局的自定义Adapter
 */
public final class HotCityGridAdapter extends BaseAdapter {

    private List<ChakeCityBean> list = new ArrayList<ChakeCityBean>();

    private Context context;


    public HotCityGridAdapter(Context context, List<ChakeCityBean> list) {
        // Copying means later changes to the caller's list don't reach the grid.
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        this.context = context;
    }

    @Override public final int getCount() {
        return list.size();
    }

    @Override public final ChakeCityBean getItem(int i) {
        return list.get(i);
    }


    @Override public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        MyHolder holder;

        // The holder is stored as the view's tag on first inflation, so recycled cells skip
        // findViewById.
        if (convertView == null) {
            holder = new MyHolder();
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.query_violation_city_hot_item_layout, null);
            convertView.setTag(holder);
            holder.textView = (TextView) convertView.findViewById(R.id.city_hot_text);

        } else {
            holder = (MyHolder) convertView.getTag();
        }

        ChakeCityBean bean = list.get(position);
        holder.textView.setText(bean.getCity_Name());
        return convertView;
    }


    private final class MyHolder {

        TextView textView;

    }

}
