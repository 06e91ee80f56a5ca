/*
 * Binds each dealer to the dealer row layout, showing its name, address and three level counts.
 * DealerB2CAct creates it once, on the first non-empty page, and later pages reach it through the
 * inherited set and addAll.
 */
package wba.youxinpai.checkauto.honor.checktask.dealer;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.adapter.EViewHolder;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter;
import wba.youxinpai.checkauto.honor.common.R;

public class DealerB2CAdapter extends RecyclerAdapter<DealersBean.DealerBean> {

    /**
     * Package-private, so only classes in this dealer package create it.
     */
    DealerB2CAdapter(Context context, List<DealersBean.DealerBean> data) {
        super(context, data);
    }

    @Override
    protected int onCreateViewLayoutID(int viewType) {
        return R.layout.base_checktask_item_dealer_b2c;
    }

    @Override
    public void onSetView(EViewHolder holder, DealersBean.DealerBean dealerBean, int posiyion) {
        TextView tvDealer = (TextView) holder.getViewById(R.id.tvDealer);
        TextView tvAddress = (TextView) holder.getViewById(R.id.tvAddress);
        TextView tv1Level = (TextView) holder.getViewById(R.id.tv1Level);
        TextView tv2Level = (TextView) holder.getViewById(R.id.tv2Level);
        TextView tv3Level = (TextView) holder.getViewById(R.id.tv3Level);

        tvDealer.setText(dealerBean.dealer_name);
        tvAddress.setText(dealerBean.dealer_address);
        // The counts are turned into strings first, because setText with an int would treat the
        // number as a string resource id.
        tv1Level.setText(String.valueOf(dealerBean.level_one_count));
        tv2Level.setText(String.valueOf(dealerBean.level_two_count));
        tv3Level.setText(String.valueOf(dealerBean.level_three_count));
    }

}
