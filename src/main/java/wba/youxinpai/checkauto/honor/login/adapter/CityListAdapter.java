/*
 * Feeds an indexed city picker: the indexing library asks for title rows and content rows, and
 * this adapter inflates a separate layout for each and binds it. Title rows for the
 * current-location group lose their top gap. Content entries whose id is "-1" are drawn as the
 * location row, with an icon, blue text and a placeholder while the name is still empty.
 */
package wba.youxinpai.checkauto.honor.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.yokeyword.indexablerv.IndexableAdapter;

import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.checkauto.honor.login.R;
import wba.youxinpai.checkauto.honor.login.resp.RespCityBean;

public class CityListAdapter extends IndexableAdapter<RespCityBean> {

    /**
     * Used both to inflate the two row layouts and to read colour resources while binding.
     */
    private Context mContext;

    public CityListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.login_citylist_item_index_city, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.login_citylist_item_city, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
        // Only the title equal to this literal gets zero padding; every other index title gets a
        // 5dp top gap inside its container.
        if ("当前定位城市".equals(indexTitle)) {
            vh.container.setPadding(0 , 0, 0, 0);
        } else {
            vh.container.setPadding(0, DisplayUtil.dp2px(5), 0 , 0);

        }
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, RespCityBean entity) {
        ContentVH vh = (ContentVH) holder;
        vh.tv.setText(entity.getCityname());
        // A city id of "-1" marks the location entry; the check compares strings, so a null id
        // falls to the normal branch.
        if ("-1".equals(entity.getCityid())) {
            vh.tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_ic_location, 0, 0, 0);
            vh.tv.setCompoundDrawablePadding(DisplayUtil.dp2px(5));
            vh.tv.setTextColor(mContext.getResources().getColor(R.color.base_4a90e2_color));
            vh.tv.setGravity(Gravity.CENTER_VERTICAL);
            // Placeholder text stands in for an empty or null name until a located city name is
            // supplied.
            if (TextUtils.isEmpty(entity.getCityname())) {
                vh.tv.setText("定位中...");
            }
        } else {
            // Every style set in the location branch is undone here, because a recycled holder
            // that last showed the location row would otherwise keep its icon, padding, blue
            // colour and vertical-only gravity.
            vh.tv.setTextColor(mContext.getResources().getColor(R.color.base_222222_color));
            vh.tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            vh.tv.setCompoundDrawablePadding(0);
            vh.tv.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Holds the title text and the container whose top padding is switched per title in
     * onBindTitleViewHolder.
     */
    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;
        LinearLayout container;

        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
            container = itemView.findViewById(R.id.ll_container);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tv;

        public ContentVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_name);
        }
    }
}
