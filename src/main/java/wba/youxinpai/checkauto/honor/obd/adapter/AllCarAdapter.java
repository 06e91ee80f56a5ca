/*
 * Binds each ObdInfo in the list to an obd_all_car_list_item row, showing its creation time, its
 * VIN and a vehicle description built from series, model and model year. Tapping the description
 * passes that row's report URL to the ObdAllCarPresenter given at construction, which opens it;
 * that presenter is the row's only link back to the rest of the screen.
 */
package wba.youxinpai.checkauto.honor.obd.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.adapter.EViewHolder;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter;
import wba.youxinpai.checkauto.honor.obd.R;
import wba.youxinpai.checkauto.honor.obd.bean.ObdInfo;
import wba.youxinpai.checkauto.honor.obd.presenter.ObdAllCarPresenter;

public class AllCarAdapter extends RecyclerAdapter<ObdInfo>{

    private ObdAllCarPresenter mPresenter ;

    public AllCarAdapter(Context context, List<ObdInfo> data, ObdAllCarPresenter mPresenter) {
        super(context, data);
        this.mPresenter = mPresenter;
    }

    @Override
    protected int onCreateViewLayoutID(int viewType) {
        // Every row uses the same layout; viewType is ignored.
        return R.layout.obd_all_car_list_item;
    }

    @Override
    public void onSetView(EViewHolder holder, final ObdInfo item, int position) {
        TextView create_time = (TextView) holder.getViewById(R.id.obd_all_car_time_tv);
        TextView obd_vin = (TextView) holder.getViewById(R.id.obd_all_car_vin_tv);
        TextView obd_url = (TextView) holder.getViewById(R.id.obd_all_car_type);
        create_time.setText(item.getCreate_time());
        obd_vin.setText(item.getVin());
        // The three parts are joined with no separator, so series "X", model "Y" and year "Z" show
        // as "XYZ"; a null part appears as the text "null".
        obd_url.setText(item.getVehicle_series()+item.getModels()+item.getModel_years());
        // The listener captures this row's item, which is why the parameter is final, so a tap
        // sends the URL of the item bound last; the listener is set again on every rebind.
        obd_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.handleItem_videoManage(item.getObd_url());
            }
        });
    }



}
