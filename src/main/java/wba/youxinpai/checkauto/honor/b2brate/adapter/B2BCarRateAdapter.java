/*
 * Lists rating options and tracks one selected row by adapter position. Tapping a row selects it
 * and at once stores that option's level as the car's rating in the local database. The car record
 * must be supplied through setCarInformationBean before any tap.
 */
package wba.youxinpai.checkauto.honor.b2brate.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.b2brate.CarRateData;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;

public class B2BCarRateAdapter extends BaseQuickAdapter<CarRateData, BaseViewHolder> {
    /**
     * Value -1 means no option is selected; the activity relies on this to block saving.
     */
    private int mSelectedPos = -1;
    private CarInformationBean mCarInformationBean;

    public B2BCarRateAdapter() {
        super(R.layout.condition_car_rate_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarRateData item) {
        // Example: level "A" with desc "good" shows as "A:   good".
        helper.setText(R.id.tv_rate_name, item.level + ":" + "   " + item.desc);
        if (mSelectedPos == helper.getAdapterPosition()) {
            helper.getView(R.id.tv_rate_name).setSelected(true);
        } else {
            helper.getView(R.id.tv_rate_name).setSelected(false);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPos(helper.getAdapterPosition());
                // Looks up the row by the task id of the record given through
                // setCarInformationBean, writes the tapped level into it, and saves it right away.
                CarInformationBean bean = CarInformationHelper.getInstance().queryCarInfoByTaskId(Master.getMasterId(), mCarInformationBean.getTask_id());
                bean.setCar_rating(item.level);
                CarInformationHelper.getInstance().updateCarRating(bean);
            }
        });
    }

    /**
     * Rebinds every row so the previously selected row is also redrawn as unselected.
     */
    public void setSelectedPos(int pos) {
        mSelectedPos = pos;
        notifyDataSetChanged();
    }

    public int getSelectedPos() {
        return mSelectedPos;
    }

    public void setCarInformationBean(CarInformationBean carInformationBean) {
        mCarInformationBean = carInformationBean;
    }
}
