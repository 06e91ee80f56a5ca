/*
 * Drives a list of car brands in which each row is either a letter header or a brand, and both
 * kinds show their text from brand_name. Each row is inflated once and its views are kept in a
 * ViewHolder stored as the view's tag. Because rows are recycled, getView sets every visibility
 * and background again on each call. selectItem marks one position with a grey background.
 * getPositionForSection turns a side-bar letter into the first matching list position by scanning
 * each row's letter field.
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

import wba.youxinpai.checkauto.honor.carmodel.bean.CarBrandAllBean;
import wba.youxinpai.checkauto.honor.common.R;

/**
 * Brand list with letter header rows (brand_id 0); the side bar jumps to a letter's first row.
 */
public class SideBarB2BAdapter extends BaseAdapter {

    private ArrayList<CarBrandAllBean.CarBrandBean> list;
    private Context mContext;
    /**
     * -1 matches no position, so no row is highlighted until a real position is given.
     */
    private int selectItem = -1;

    public SideBarB2BAdapter(Context context, ArrayList<CarBrandAllBean.CarBrandBean> objects, int selectItem) {
        this.mContext = context;
        this.list = objects;
        this.selectItem = selectItem;
    }

    public void setSelectItem(int selectItem) {
        // Nothing is notified here, so the highlight moves only when the list next redraws its
        // rows.
        this.selectItem = selectItem;
    }

    /**
     * @return the first position whose letter starts with the given one, or -1
     */
    public int getPositionForSection(int section) {
        // A linear scan in which the first match wins; section is compared as a char code after
        // the first letter is upper-cased, so section 'B' (66) matches a row whose letter is "b"
        // or "Bx". Rows with a null or empty letter are skipped, and -1 comes back if nothing
        // matches.
        for (int i = 0; i < list.size(); i++) {
            String letter = list.get(i).getLetter();
            if (letter != null && letter.length() > 0 && Character.toUpperCase(letter.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row: it is inflated and its three views are looked up
        // once, then reused through the tag on later calls.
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
        CarBrandAllBean.CarBrandBean bean = list.get(position);
        // The check box is hidden on every row, recycled or not.
        holder.cb_iscarcheck.setVisibility(View.GONE);
        // Both branches set both visibilities, so a recycled header row never keeps a brand row's
        // state, or the other way round.
        if (bean.getBrand_id() == 0) {
            holder.alpha.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.GONE);
            holder.alpha.setText(bean.getBrand_name());
        } else {
            holder.alpha.setVisibility(View.GONE);
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(bean.getBrand_name());
        }
        // Only the name view is tinted, and header rows hide it, so the highlight shows on brand
        // rows only. With selectItem 3, row 3 gets rgb(244, 244, 244) and every other row is reset
        // to white.
        holder.name.setBackgroundColor(position == selectItem ? Color.rgb(244, 244, 244) : Color.WHITE);
        return convertView;
    }
}
