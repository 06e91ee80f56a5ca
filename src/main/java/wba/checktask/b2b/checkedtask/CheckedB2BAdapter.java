/*
 * Binds each checked inspection record to one row of a list. For each row it fills in the label,
 * remark, address, phone, signature button, appointment time, car photo, model, source-type text,
 * plate, VIN and auction status. It also routes the row's buttons to the presenter or to a
 * signature screen. The `remark` and `label` fields are reassigned on every bind, so `setLabel`
 * and `setRemark` always act on the row currently being bound. They must therefore run only after
 * those fields are looked up. `sourceType` and `auctionStatus` are also fields written during each
 * bind rather than locals.
 */
package wba.checktask.b2b.checkedtask;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import wba.checktask.b2b.R;
import wba.checktask.util.CheckUtil;
import wba.youxinpai.checkauto.honor.base.adapter.EViewHolder;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.util.UnFastClickListener;
import wba.youxinpai.checkauto.honor.base.util.VehicleType;
import wba.youxinpai.checkauto.honor.extension.EndSymbol;
import wba.youxinpai.checkauto.honor.extension.TextViewKt;
import wba.youxinpai.checkauto.honor.extension.ViewKt;
import wba.youxinpai.checkauto.honor.help.RemarkHelp;

public class CheckedB2BAdapter extends RecyclerAdapter<CheckCarInfoC2B> {

    /**
     * Receives the see-report, revise-report and no-video actions from every row's buttons.
     */
    private CheckedB2BPresenter mPresenter;
    private String sourceType;
    private String auctionStatus;
    /**
     * Points at the remark view of the row most recently bound; the remark helpers read it instead
     * of taking a parameter.
     */
    private TextView remark;
    private TextView label;


    /**
     * Keeps the presenter so the click listeners created in `onSetView` can hand the clicked
     * record back to it.
     */
    public CheckedB2BAdapter(Context context, List<CheckCarInfoC2B> datas, CheckedB2BPresenter presenter) {
        super(context, datas);
        this.mPresenter = presenter;
    }

    @Override
    protected int onCreateViewLayoutID(int viewType) {
        // Every view type uses this single layout, so `viewType` is ignored.
        return R.layout.checktask_item_checked_b2b;
    }

    /**
     * Looks up every child view first and then fills them. Click listeners capture the final
     * `item`, except the signature button, which re-reads the record by `position` when clicked.
     */
    @Override
    public void onSetView(EViewHolder holder, final CheckCarInfoC2B item, final int position) {
        ImageView carPic = holder.getViewById(R.id.checktask_carpic_iv);
        TextView modelNumber = holder.getViewById(R.id.tv_checktask_modelnumber);
        final TextView reportTitle = holder.getViewById(R.id.tv_checktask_report_title);
        TextView report = holder.getViewById(R.id.tv_checktask_report);
        TextView checkTypeTitle = holder.getViewById(R.id.tv_checktask_checktype_title);
        TextView checkType = holder.getViewById(R.id.tv_checktask_checktype);
        TextView plateNumberTitle = holder.getViewById(R.id.tv_checktask_platenumber_title);
        TextView plateNumber = holder.getViewById(R.id.tv_checktask_platenumber);
        TextView carvinTv_title = holder.getViewById(R.id.checktask_carvin_tv_title);
        TextView carbinTv = holder.getViewById(R.id.checktask_carbin_tv);
        TextView statusTitle = holder.getViewById(R.id.tv_checktask_sataus_title);
        TextView status = holder.getViewById(R.id.tv_checktask_sataus);
        TextView reportTimeTitle = holder.getViewById(R.id.tv_checktask_reporttime_title);
        TextView reportTime = holder.getViewById(R.id.tv_checktask_reporttime);
        TextView begin = holder.getViewById(R.id.tv_checktask_begin);
        TextView no_car = holder.getViewById(R.id.tv_checktask_remove);
        TextView no_video = holder.getViewById(R.id.tv_checktask_no_video);
        TextView phone = holder.getViewById(R.id.tv_checktask_phone);
        TextView phoneTitle = holder.getViewById(R.id.tv_checktask_phone_title);
        TextView benz_sign_confirm = holder.getViewById(R.id.tv_benz_sign_confirm);
        TextView otherTime = holder.getViewById(R.id.bmw_time);
        TextView address = holder.getViewById(R.id.address);
        remark = holder.getViewById(R.id.remark);
        label = holder.getViewById(R.id.label);

        // These two helpers depend on `remark` and `label` having been set just above for this
        // holder.
        setLabel(item);
        setRemark(item);
        CheckUtil.setAddress(address, mContext, item);
        CheckUtil.setPhoneNum(phone, phoneTitle, item, mContext, false);
        setSignature(benz_sign_confirm, item.getSignature_status(), position);
        setOtherTime(otherTime, item.getBmw_pre_inspection_time());
        // Shows the placeholder while loading and skips Glide's memory cache for the record's main
        // picture.
        Glide.with(mContext).load(item.getMaster_pic())
                .placeholder(R.drawable.base_ic_car).skipMemoryCache(true).into(carPic);
        // A null or empty car name falls back to a fixed text instead of leaving the previous
        // row's text.
        if (!TextUtils.isEmpty(item.getCar_name())) {
            modelNumber.setText(item.getCar_name());
        } else {
            modelNumber.setText("暂无车型车系");
        }
        // The edit button appears only for records marked as editable; its caption is fixed
        // regardless of visibility.
        if (item.isEdit_report()) {
            no_car.setVisibility(View.VISIBLE);
        } else {
            no_car.setVisibility(View.GONE);
        }
        no_car.setText("修改报告");
        // Cleared first so a source code not listed below shows empty text rather than a value
        // from an earlier row.
        sourceType = "";
        switch (item.getSource_type()) {

            case 14:
            case 28:
            case 31:
            case 33:
            case 34:
            case 37:
            case 39:
                sourceType = "到店任务";
                break;
            case 15:
                sourceType = "现场任务";
                break;
            case 16:
            case 25:
            case 30:
            case 35:
            case 36:
                // These codes also append the dealer name in brackets, e.g. code 30 with dealer
                // "A" gives "新增任务（A）".
                sourceType = "新增任务（" + item.getDealer_name() + "）";
                break;
            case 17:
                sourceType = "复制报告";
                break;
            case 18:
                sourceType = "C2B在店检测";
                break;
            case 19:
                sourceType = "C2B预约检测";
                break;
            case 23:
                sourceType = mContext.getString(R.string.order_hall_task);
                break;
        }
        // Concatenating with an empty string makes this the text overload of `setText` rather than
        // the int overload that expects a resource id.
        report.setText(item.getReportid() + "");
        checkType.setText(sourceType);
        String vin = item.getVin();
        String license_car = null;
        //是否是新造车
        if (1 == item.getIs_new()) {
            if (!TextUtils.isEmpty(vin)) {
                if (vin.length() >= 6)
                    license_car = "虚" + vin.substring(vin.length() - 6);
                else
                    license_car = "虚" + vin;
            }
        } else {
            license_car = item.getLicense_car();
        }

        plateNumber.setText(license_car);
        carbinTv.setText(item.getVin());
        // Maps the numeric auction status to its display text; codes 0–6, 20, 100 and 101 each
        // have a text.
        switch (item.getAuction_status()) {
            case 0:
                auctionStatus = "未发拍";
                break;
            case 1:
                auctionStatus = "拍卖中";
                break;
            case 2:
                auctionStatus = "拍卖结束(流拍)";
                break;
            case 3:
                auctionStatus = "交易中";
                break;
            case 4:
                auctionStatus = "交易成功";
                break;
            case 5:
                auctionStatus = "交易失败";
                break;
            case 6:
                auctionStatus = "成交转至售后,";
                break;
            case 20:
                auctionStatus = "已选择成交(拍卖成功）";
                break;
            case 100:
                auctionStatus = "未锁定";
                break;
            case 101:
                auctionStatus = "锁定中";
                break;
        }
        status.setText(auctionStatus);
        reportTime.setText(item.getLast_stop_time());
        begin.setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                // Viewing the report is delegated to the presenter with the row's record.
                mPresenter.handleItem_see_report(item);
            }
        });

        no_car.setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                mPresenter.handleItem_revise_report(item);
            }
        });

        no_video.setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                mPresenter.handle_item_no_video(item);
            }
        });
    }

    /**
     * Returns early if the view or record is missing. Otherwise the label is hidden when empty and
     * shown when present, and its text is set either way.
     */
    private void setLabel(CheckCarInfoC2B item) {
        if (label == null || item == null) {
            return;
        }
        String label_str = item.getLabel();
        if (TextUtils.isEmpty(label_str)) {
            ViewKt.gone(label);
        } else {
            ViewKt.visible(label);
        }

        label.setText(label_str);
    }

    /**
     * Sets the remark's visibility and text, then installs the ellipsis replacement, the tap
     * handler and the long-press handler in that order.
     */
    private void setRemark(CheckCarInfoC2B item) {
        if (remark == null || item == null) {
            return;
        }

        String remark_str = item.getRemark();
        if (TextUtils.isEmpty(remark_str)) {
            ViewKt.gone(remark);
        } else {
            ViewKt.visible(remark);
        }

        setRemarkText(remark_str);
        // Must follow `setRemarkText` so the end-symbol replacement works on this row's text
        // rather than the previous one.
        replaceEndSymbol(item);
        setRemarkClick(remark_str, item);
        CheckUtil.setViewLongClick(mContext, remark, remark_str);
    }

    private void setRemarkText(String remark_str) {
        // Formats the remark through a string resource that takes the remark as its argument.
        remark.setText(mContext.getString(R.string.base_remark_prefix, remark_str));
    }


    private void replaceEndSymbol(final CheckCarInfoC2B item) {
        // The callback stores on the record whether the ending was replaced. `setRemarkClick`
        // later reads this flag to decide whether tapping opens the full text.
        TextViewKt.replaceEndEllipsis(remark, EndSymbol.RightArrow.getEndSymbol(), new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                Log.d("TextView", "isReplaced=>" + aBoolean);
                item.setRemarkEllipsis(aBoolean);
                return null;
            }
        });
    }


    private void setRemarkClick(final String remark_str, final CheckCarInfoC2B item) {
        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TextView", "isRemarkEllipsis=>" + item.isRemarkEllipsis());
                // A remark that was not marked as ellipsized is already fully visible, so tapping
                // does nothing.
                if (!item.isRemarkEllipsis()) {
                    return;
                }
                // Opens a dialog with the whole remark string captured at bind time.
                new RemarkHelp(mContext).showAllRemarkDialog(remark_str);
            }
        });
    }

    /**
     * The status string decides visibility and enabled state. "0" shows "签字确认" disabled, "1" shows
     * it enabled, "2" shows "已签字" disabled. Any other value, including null, hides the button.
     */
    private void setSignature(TextView benz_sign_confirm, String status, final int position) {
        benz_sign_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the record again by position at click time instead of using a captured
                // record.
                CheckCarInfoC2B checkCarInfoC2B = getItem(position);
                String pathStr;
                // BMW customers go to the BMW signature route, all others to the Benz route.
                if (VehicleType.isBMW(checkCarInfoC2B.getCustomer_type())) {
                    pathStr = "/b2bcondition/b2b_bmw_sign_confirm";
                } else {
                    pathStr = "/b2bcondition/b2b_benz_sign_confirm";
                }
                // Passes the task, report, car and tf ids as int extras under these exact keys to
                // the routed screen.
                ARouter.getInstance().build(pathStr)
                        .withInt("task_id", checkCarInfoC2B.getTask_id())
                        .withInt("report_id", checkCarInfoC2B.getReportid())
                        .withInt("CAR_ID", checkCarInfoC2B.getCar_id())
                        .withInt("TF_ID", checkCarInfoC2B.getTfid())
                        .navigation();
            }
        });
        // `"0".equals(status)` avoids a null check, so a null status falls through to the hidden
        // branch.
        if ("0".equals(status)) {
            //可签字,不可点击
            ViewKt.visibility(benz_sign_confirm, true);
            benz_sign_confirm.setText("签字确认");
            benz_sign_confirm.setEnabled(false);
        } else if ("1".equals(status)) {
            //可点击
            ViewKt.visibility(benz_sign_confirm, true);
            benz_sign_confirm.setText("签字确认");
            benz_sign_confirm.setEnabled(true);
        } else if ("2".equals(status)) {
            //已签字,需要变成不可点击,
            ViewKt.visibility(benz_sign_confirm, true);
            benz_sign_confirm.setText("已签字");
            benz_sign_confirm.setEnabled(false);
        } else {
            //不显示
            benz_sign_confirm.setEnabled(false);
            ViewKt.visibility(benz_sign_confirm, false);
        }
    }

    private void setOtherTime(TextView otherTime, String time) {
        // Hidden when the time is null or empty. The text is still set, so a hidden view may hold
        // the prefix followed by "null".
        ViewKt.visibility(otherTime, !TextUtils.isEmpty(time));
        otherTime.setText("预约检测时间 : " + time);
    }

}
