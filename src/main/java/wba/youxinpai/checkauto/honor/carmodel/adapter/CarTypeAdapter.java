/*
 * Shows car models in a list, one text row per VinDiscernResultBean, formatted as
 * "brand/series/model". setData keeps the caller's list object rather than a copy and redraws. A
 * caller that later changes that list in place, as the VIN search screen does, only needs another
 * setData or notify to show the changes. Before setData is first called the list is null and the
 * adapter reports zero rows.
 */
package wba.youxinpai.checkauto.honor.carmodel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import wba.youxinpai.checkauto.honor.carmodel.bean.VinDiscernResultBean;
import wba.youxinpai.checkauto.honor.common.R;

/**
 * 车款的适配器
 */

public class CarTypeAdapter extends BaseAdapter {
    private List<VinDiscernResultBean> carInfo;
    private LayoutInflater inflater;
    private Context ctx;

    public CarTypeAdapter(Context ctx) {
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    public void setData(List<VinDiscernResultBean> carInfo) {
        this.carInfo = carInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return carInfo != null ? carInfo.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return carInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(ctx, R.layout.base_condition_item_cartype_list, null);
            holder = new ViewHolder();
            holder.tv_cartype = (TextView) convertView.findViewById(R.id.tv_cartype);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Null names appear as the text "null" because they are joined with plain string
        // concatenation.
        holder.tv_cartype.setText(carInfo.get(position).getBrandName() + "/"
                + carInfo.get(position).getSeriesName() + "/" + carInfo.get(position).getModelName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_cartype;
    }
}
