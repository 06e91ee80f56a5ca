/*
 * Lists car series grouped under maker section rows, and can show a checkbox beside each series
 * while in edit mode. Rows whose series_id is 0 are section headers that show the maker name.
 * Other rows show the series name and, only in edit mode, a checkbox. Tick states live in a static
 * map keyed by row position, so every instance shares whatever map was built last. One row, chosen
 * by selectItem, is drawn with a light grey background.
 */
package wba.youxinpai.checkauto.honor.carmodel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import wba.youxinpai.checkauto.honor.carmodel.bean.CarSeriesAllBean;
import wba.youxinpai.checkauto.honor.common.R;

public class MyB2BAdapter extends BaseAdapter {
    /**
     * This map is static and is replaced by each constructor call, so building a second adapter
     * resets the tick states seen through getIsSelected() for the first one too.
     */
    private static HashMap<Integer, Boolean> isSelected;

    private ArrayList<CarSeriesAllBean.CarSeriesBean> list;

    // 上下文
    private Context mContext;

    // 默认选中项, -1表示都不选
    private int selectItem = -1;

    /**
     * 是否处于编辑状态
     */
    private boolean isEdit = false;

    public MyB2BAdapter(Context context, ArrayList<CarSeriesAllBean.CarSeriesBean> objects, int selectItem) {
        // 初始化数据
        this.list = objects;
        this.selectItem = selectItem;
        this.mContext = context;
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据
        initDate();
    }

    /**
     * Every position from 0 to size-1 gets false, header rows included, so the get(position)
     * unboxing in getView never meets null.
     */
    private void initDate() {
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    /**
     * Leaving edit mode clears every tick and redraws; entering it keeps the existing ticks and
     * only shows the checkboxes.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        if (!isEdit) {
            initDate();
        }
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView alpha;
        TextView name;
        CheckBox cb_iscarcheck;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置选中项，点击一次后赋值一次
     *
     * @param selectItem 选择哪一个
     */
    public void setSelectItem(int selectItem) {
        // This does not redraw the list; the caller must call notifyDataSetChanged for the
        // highlight to move.
        this.selectItem = selectItem;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.base_condition_cartype_list_item, null);
            holder = new ViewHolder();
            holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
            holder.name = (TextView) convertView.findViewById(R.id.text);
            holder.cb_iscarcheck = (CheckBox) convertView.findViewById(R.id.cb_iscarcheck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //series_id为0的为生产商显示A,B等，不为０的为车系名显示。
        if (list.get(position).getSeries_id() == 0) {
            holder.alpha.setVisibility(View.VISIBLE);//section
            holder.name.setVisibility(View.GONE);//item
            holder.cb_iscarcheck.setVisibility(View.GONE);//是否选择
            holder.alpha.setText(this.list.get(position).getMake_name());
        } else {
            holder.alpha.setVisibility(View.GONE);//section
            holder.name.setVisibility(View.VISIBLE);//item
            if (isEdit) {
                holder.cb_iscarcheck.setVisibility(View.VISIBLE);
            } else {
                holder.cb_iscarcheck.setVisibility(View.GONE);
            }
            holder.name.setText(this.list.get(position).getSeries_name());
            // A click flips the map entry for this row; the checkbox itself has already toggled,
            // so the map and the box stay in step.
            holder.cb_iscarcheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getIsSelected().get(position)) {
                        getIsSelected().put(position, false);
                    } else {
                        getIsSelected().put(position, true);
                    }
                }
            });
        }

        // Views are reused, so the box is reset from the map for this position; otherwise a
        // recycled row would keep another row's tick.
        if (holder.cb_iscarcheck.isChecked() != getIsSelected().get(position)) {
            holder.cb_iscarcheck.setChecked(getIsSelected().get(position));
        }
        if (position == selectItem) {
            // The selected row gets RGB 244,244,244, a light grey; with selectItem at -1 no row
            // matches and every row stays white.
            holder.name.setBackgroundColor(Color.rgb(244, 244, 244));
        } else {
            holder.name.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    /**
     * Returns the live shared map, so callers can read the ticked positions or change them
     * directly.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }


}
