/*
 * Backs the city list of the city picker: each row shows a city name, plus a letter heading
 * whenever its upper-cased first spell differs from the previous row's. getPositionForSection lets
 * a letter side bar jump to the first city of a letter, and setSelectItem followed by
 * notifyDataSetChanged highlights one row. Tapping a city name looks up its city and province ids
 * through the database helpers, puts them with the names into a result Intent and finishes the
 * hosting screen, so the context passed in must be an Activity.
 */
package wba.violation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.db.helper.ChakeCityHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.ProvinceHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.ChakeCityBean;

/**
 * 所有城市选择的adapter
 */
public class AllCitiesAdapter extends BaseAdapter implements SectionIndexer {

    private Context context; // 运行上下文
    private List<ChakeCityBean> mList; // 城市列表

    private LayoutInflater mFlater; // 视图容器
    /**
     * Row position drawn with the highlight colour; -1 matches no row.
     */
    private int selectItem = -1;
    private HashMap<String, Integer> hashMap;
    private ViewHolder holder;
    private Intent intent;
    /**
     * Chooses the result Intent in the click handler: 1 targets QueryViolationAct, 2 uses an empty
     * Intent.
     */
    private int alter;

    public AllCitiesAdapter(Context context, List<ChakeCityBean> list, int select_position, int alter) {
        this.context = context;
        this.mList = list;
        mFlater = LayoutInflater.from(context);
        this.alter = alter;
        // 根据item的内容来确定首字母
        hashMap = new HashMap<String, Integer>();
        // Records, for each first spell, the index where a run of that spell begins, by comparing
        // each item with the one before it; comparing against a blank at i = 0 makes the first
        // item always start a run. For spells a, a, b the map becomes {a=0, b=2}; a spell that
        // appears again after a different one is overwritten with its later start.
        for (int i = 0; i < list.size(); i++) {

            String temp = (i - 1) >= 0 ? list.get(i - 1).getFirst_spell() : " ";
            if (!temp.equals(list.get(i).getFirst_spell())) {
                hashMap.put(list.get(i).getFirst_spell(), i);
            }
        }
        selectItem = select_position;

    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {

        return position;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * 返回首字母（大写）与section相同的第一个位置，没有则返回-1
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan comparing the upper-cased first character with the section code; the side
        // bar passes a letter's char, so 'B' matches the first city whose spell starts with b or
        // B, and -1 tells the caller no city has that letter.
        for (int i = 0; i < getCount(); i++) {
            if (mList.get(i).getFirst_spell().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the first spell as stored, without upper-casing.
        return (int) mList.get(position).getFirst_spell().charAt(0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.query_violation_cartype_list_item, null);
            holder = new ViewHolder();
            holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
            holder.name = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 当前拼音首字母
        String currentStr = mList.get(position).getFirst_spell().toUpperCase();
        // 前面的拼音首字母
        String previewStr = (position - 1) >= 0 ? mList.get(position - 1).getFirst_spell().toUpperCase()
            : " ";

        // With spells a, a, b, rows 0 and 2 show headings A and B and row 1 hides its heading;
        // GONE is set explicitly because a recycled view may still show an old heading.
        if (!previewStr.equals(currentStr)) {
            holder.alpha.setVisibility(View.VISIBLE);
            holder.alpha.setText(currentStr);
        } else {
            holder.alpha.setVisibility(View.GONE);
        }
        holder.name.setVisibility(View.VISIBLE);
        holder.name.setText(mList.get(position).getCity_Name());
        holder.name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Both ids come from looking up the city name, so the result depends on that name
                // matching a stored city.
                int city_id = ChakeCityHelper.getInstance().getCity_Id(mList.get(position).getCity_Name());
                int proid = ProvinceHelper.getInstance().ProId(city_id);
                if (alter == 1) {
                    intent = new Intent(context, QueryViolationAct.class);
                } else if (alter == 2) {
                    intent = new Intent();
                }
                // cityid, proid, cityname and proname form the result data read by the launching
                // screen; the -1 passed to setResult equals RESULT_OK.
                intent.putExtra("cityid", city_id);
                intent.putExtra("proid", proid);
                intent.putExtra("cityname", mList.get(position).getCity_Name());
                intent.putExtra("proname", ProvinceHelper.getInstance().getProvinceInfo(proid).getPvc_Name());
                ((Activity) context).setResult(-1, intent);
                ((Activity) context).finish();
            }
        });

        // Both branches set a colour because a recycled row may still carry the highlight from
        // another position.
        if (position == selectItem) {
            holder.name.setBackgroundColor(Color.rgb(47, 112, 168));
        } else {
            holder.name.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    private class ViewHolder {
        TextView alpha;
        TextView name;
    }
}
