/*
 * Binds each row of the common-dealers list with the same layout as AllDealerB2BAdapter. It sets
 * the dealer name and shows the package-car label only when getIs_package_car() is 1. The name,
 * the label and the row itself all send the bean to handleItemData with 2 as the second argument,
 * where the all-dealers list passes 1. Clicks go through UnFastClickListener, so rapid repeated
 * taps are debounced.
 */
package wba.checktask.b2b.newadd;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import wba.checktask.b2b.R;
import wba.checktask.bean.NewAddDealerBean;
import wba.youxinpai.checkauto.honor.base.adapter.EViewHolder;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter;
import wba.youxinpai.checkauto.honor.base.util.UnFastClickListener;

public class CommonDealerB2BAdapter extends RecyclerAdapter<NewAddDealerBean> {
    /**
     * Shared with the hosting page; every tap in this list is forwarded here, so it has to be set
     * before rows are bound.
     */
    private NewAddCheckB2BPresenter mPresenter;

    CommonDealerB2BAdapter(Context context, List<NewAddDealerBean> list, NewAddCheckB2BPresenter presenter) {
        super(context, list);
        mPresenter = presenter;
    }

    @Override
    protected int onCreateViewLayoutID(int viewType) {
        return R.layout.checktask_b2b_newadd_item;
    }

    @Override
    public void onSetView(EViewHolder holder, final NewAddDealerBean item, int position) {
        TextView dealerName = (TextView) holder.getViewById(R.id.tv_dealername);
        final TextView tv_package_car = (TextView) holder.getViewById(R.id.tv_package_car);

        // Both branches set visibility so a recycled holder doesn't keep the previous dealer's
        // label; for example a value of 0 gives GONE.
        if (item.getIs_package_car() == 1){
            tv_package_car.setVisibility(View.VISIBLE);
        }else {
            tv_package_car.setVisibility(View.GONE);
        }
        dealerName.setText(item.getName());

        dealerName.setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                mPresenter.handleItemData(item,2);
            }
        });

        tv_package_car.setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                mPresenter.handleItemData(item,2);
            }
        });

        // A tap anywhere on the row has the same effect as tapping the name or the label.
        holder.getConvertView().setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                mPresenter.handleItemData(item,2);
            }
        });
    }
}
