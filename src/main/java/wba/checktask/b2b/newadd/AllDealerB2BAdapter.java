/*
 * Binds each row of the all-dealers list. It shows the dealer name and shows the package-car label
 * only when getIs_package_car() is 1. Taps on the name, on the label and on the whole row each get
 * a debounced UnFastClickListener, and all three call the shared presenter's handleItemData(item,
 * 1). CommonDealerB2BAdapter binds the same layout but passes 2, so that second argument is what
 * separates taps from the two lists.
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

public class AllDealerB2BAdapter extends RecyclerAdapter<NewAddDealerBean> {
    /**
     * Supplied by the constructor. Every click bound below is forwarded to it, so it has to be set
     * before any row is bound.
     */
    private NewAddCheckB2BPresenter mPresenter;

    AllDealerB2BAdapter(Context context, List<NewAddDealerBean> list, NewAddCheckB2BPresenter presenter) {
        super(context, list);
        mPresenter = presenter;
    }

    @Override
    protected int onCreateViewLayoutID(int viewType) {
        return R.layout.checktask_b2b_newadd_item;
    }

    @Override
    public void onSetView(EViewHolder holder, final NewAddDealerBean item, int position) {
        final TextView dealerName = (TextView) holder.getViewById(R.id.tv_dealername);
        final TextView tv_package_car = (TextView) holder.getViewById(R.id.tv_package_car);

        dealerName.setText(item.getName());

        // Any value other than 1, such as 0, hides the label with GONE so it takes no space. Both
        // branches are needed because a reused holder keeps the visibility of the row it showed
        // before.
        if (item.getIs_package_car() == 1){
            tv_package_car.setVisibility(View.VISIBLE);
        }else {
            tv_package_car.setVisibility(View.GONE);
        }

        // item is final, so each listener keeps its own row's bean. A reused row gets fresh
        // listeners on every bind.
        dealerName.setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                mPresenter.handleItemData(item,1);
            }
        });

        tv_package_car.setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                mPresenter.handleItemData(item,1);
            }
        });

        holder.getConvertView().setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                mPresenter.handleItemData(item,1);
            }
        });


    }
}
