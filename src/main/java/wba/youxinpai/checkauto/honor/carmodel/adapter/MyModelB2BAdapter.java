/*
 * Adapter for a model list. Rows whose mode_id is 0 are headers that show only the alpha text;
 * other rows show the name, plus a checkbox while edit mode is on. Checkbox states live in a
 * static map keyed by list position. The map is reset to false when the adapter is built and when
 * edit mode is switched off. Callers read the map through getIsSelected. selectItem gives one row
 * a highlighted background.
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

import wba.youxinpai.checkauto.honor.carmodel.bean.CarModeAllBean;
import wba.youxinpai.checkauto.honor.common.R;

/**
 * Model list with year header rows (mode_id 0) and, in compare mode, a checkbox per model.
 */
public class MyModelB2BAdapter extends BaseAdapter {
    /**
     * Selection flags by list position, of the adapter created last.
     */
    private static HashMap<Integer, Boolean> isSelected;

    private ArrayList<CarModeAllBean.CarModeBean> list;
    private Context mContext;
    private int selectItem = -1;
    private boolean isEdit = false;

    public MyModelB2BAdapter(Context context, ArrayList<CarModeAllBean.CarModeBean> objects, int selectItem) {
        this.list = objects;
        this.selectItem = selectItem;
        this.mContext = context;
        // The static map is replaced on each construction, so getIsSelected always reflects the
        // newest adapter.
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }

    /**
     * Puts one false entry per current position; positions added to the list later get no entry.
     */
    private void initDate() {
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Leaving edit mode clears every check, while entering it keeps the current checks.
        if (!isEdit) {
            initDate();
        }
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the highlight moves only at the next redraw.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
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
        CarModeAllBean.CarModeBean bean = list.get(position);
        if (bean.getMode_id() == 0) {
            holder.alpha.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.GONE);
            holder.cb_iscarcheck.setVisibility(View.GONE);
            holder.alpha.setText(bean.getMode_name());
        } else {
            holder.alpha.setVisibility(View.GONE);
            holder.name.setVisibility(View.VISIBLE);
            holder.cb_iscarcheck.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            holder.name.setText(bean.getMode_name());
            // The listener is set again on each bind because rows are recycled, and it captures
            // this bind's position, so a click toggles the stored state of the right item.
            holder.cb_iscarcheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getIsSelected().put(position, !getIsSelected().get(position));
                }
            });
            // The stored state is applied after the listener is set, so a recycled row never shows
            // the previous item's check.
            holder.cb_iscarcheck.setChecked(getIsSelected().get(position));
        }
        // Applied to header rows too, though their name view is hidden.
        holder.name.setBackgroundColor(position == selectItem ? Color.rgb(244, 244, 244) : Color.WHITE);
        return convertView;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }
}
