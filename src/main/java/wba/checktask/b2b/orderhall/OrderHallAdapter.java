/*
 * Binds a list of CheckCarInfoC2B inspection orders into recycler rows, or shows a single
 * placeholder row when the list is null or empty. getItemCount sets the shared currentType field
 * as a side effect, and getItemViewType and getItem then read it. So the row type always follows
 * the most recent count, and every position gets the same type. On each bind, onSetView first
 * repoints the view fields at the row's holder through initView, then fills them in a fixed order.
 * Later steps can overwrite what earlier ones wrote. The row's buttons and remark hand off to
 * OrderHallPresenter for starting or cancelling an inspection.
 */
package wba.checktask.b2b.orderhall;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import wba.checktask.b2b.R;
import wba.checktask.util.CheckUtil;
import wba.youxinpai.checkauto.honor.base.adapter.EViewHolder;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.util.ActivityStackManager;
import wba.youxinpai.checkauto.honor.base.util.VehicleType;
import wba.youxinpai.checkauto.honor.carcheck.view.CustomTimeDialog;
import wba.youxinpai.checkauto.honor.extension.EndSymbol;
import wba.youxinpai.checkauto.honor.extension.TextViewKt;
import wba.youxinpai.checkauto.honor.extension.ViewKt;
import wba.youxinpai.checkauto.honor.help.RemarkHelp;

public class OrderHallAdapter extends RecyclerAdapter<CheckCarInfoC2B> {
    private final OrderHallPresenter mPresenter;
    /**
     * Views of the row being bound. initView reassigns them on every onSetView, so outside that
     * call they point at the last bound row, not at any particular item.
     */
    private TextView mChecktask_dealer_tv;
    private TextView mChecktask_platenumber_tv_title;
    private TextView mChecktask_platenumber_tv;
    private TextView mChecktask_checktype_tv;
    private TextView mChecktask_begin_tv;
    private TextView mChecktask_cancel_tv;
    private TextView shangqi_address; //尚旗车辆地址
    private TextView shangqi_site_info; //尚旗车位信息
    private TextView shangqi_defection_time; //尚旗检测时间
    private TextView mChecktask_phone_tv; //B2B 联系方式
    private TextView address;  //B2B地址
    private TextView label;
    private TextView checktask_phone_tv_title;  //b2b  联系方式标题
    private TextView remark;
    private LinearLayout mbusiness_shangqi;
    private LinearLayout business_b2b;
    private TextView tv_defection_time_title; //宝马预检时间的title
    private TextView tv_defection_time; //宝马预检时间
    /**
     * These view-type values double as the states of currentType.
     */
    private final int EMPTY_TYPE = 1;
    private final int NORMAL_TYPE = 2;
    /**
     * Written only by getItemCount. It is read by getItemViewType and getItem, so it reflects the
     * list size at the last count.
     */
    private int currentType = NORMAL_TYPE;
    /**
     * Fixed for the adapter's lifetime and applied to every row by setLayoutType; only the exact
     * string "SHANGQI" selects that section.
     */
    private String businessType = "";
    public OrderHallAdapter(Context context, List<CheckCarInfoC2B> list, OrderHallPresenter mPresenter, String businessType) {
        super(context, list);
        this.mPresenter = mPresenter;
        this.businessType = businessType;
    }

    @Override
    protected int onCreateViewLayoutID(int viewType) {
        if (viewType == EMPTY_TYPE) {
            return R.layout.base_checktask_include_checking_nodata;
        }
        return R.layout.checktask_item_storepending_b2b;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored, since all rows share one type: either a single empty row or all
        // normal rows.
        return currentType;
    }

    @Override
    public int getItemCount() {
        // For example, a null or empty list gives count 0, so the type becomes EMPTY_TYPE and the
        // method reports 1 placeholder row. A list of 3 gives NORMAL_TYPE and 3 rows.
        int count = mList == null ? 0 : mList.size();
        if (count > 0) {
            currentType = NORMAL_TYPE;
            return count;
        }
        currentType = EMPTY_TYPE;
        return 1;
    }

    @Override
    public CheckCarInfoC2B getItem(int position) {
        // The placeholder row has no backing item; onSetView's empty branch never reads it.
        if (currentType == EMPTY_TYPE) {
            return null;
        } else {
            // Calling getItemCount here also refreshes currentType before the list is indexed.
            if (getItemCount() >= position && getItemCount() != 0) {
                return this.mList.get(position);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onSetView(EViewHolder holder, final CheckCarInfoC2B item, int position) {
        int viewType = getItemViewType(position);
        if (viewType == EMPTY_TYPE) {
            TextView mTvEmptyNotice = (TextView) holder.getViewById(R.id.tv_empty);
            mTvEmptyNotice.setText(mContext.getString(R.string.order_hall_empty));
            return;
        }
        // Must run first, because every setter below writes into the fields this fills.
        initView(holder);
        // Order matters: setPlate runs before setLayoutType, so the "SHANGQI" branch can overwrite
        // the plate row with the VIN.
        setLabel(item);
        setRemark(item);
        setDealer(item);
        setPlate(item);
        setCancelCheckClick(item);
        setLayoutType(item);
    }

    /**
     * 设置布局类型
     */
    private void setLayoutType(final CheckCarInfoC2B item) {
        //判断 是否是尚旗 类型
        if ("SHANGQI".equals(businessType)){
            // Only one of the two sections is visible. The plate row is forced to show the VIN
            // here, whatever setPlate chose from is_new.
            mbusiness_shangqi.setVisibility(View.VISIBLE);
            business_b2b.setVisibility(View.GONE);
            shangqi_defection_time.setText(item.getDetection_time());
            shangqi_site_info.setText(item.getParking_name());
            shangqi_address.setText(item.getDealer_address());
            mChecktask_platenumber_tv_title.setText(mContext.getString(R.string.order_hall_car_vin));
            mChecktask_platenumber_tv.setText(item.getVin());
            //地址长按事件
            shangqi_address.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press after the dealer address is copied.
                    RemarkHelp remarkHelp = new RemarkHelp(mContext);
                    remarkHelp.copyToClipboard(item.getDealer_address());
                    return true;
                }
            });
            // This branch starts inspection through performFuelDialogShangQi, without the
            // dealer-ownership prompt used by the other branch.
            mChecktask_begin_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.performFuelDialogShangQi(item);
                }
            });
        }else {
            mbusiness_shangqi.setVisibility(View.GONE);
            business_b2b.setVisibility(View.VISIBLE);
            // Address, phone, the pre-inspection time and the begin button are filled only in this
            // branch.
            CheckUtil.setAddress(address, mContext, item);
            CheckUtil.setPhoneNum(mChecktask_phone_tv, checktask_phone_tv_title, item, mContext,false,false);
            setBMWDetectionTime(item);
            setBeginCheckClick(item);
        }
    }

    private void initView(EViewHolder holder) {
        mbusiness_shangqi = holder.getViewById(R.id.business_shangqi);
        business_b2b = holder.getViewById(R.id.business_b2b);
        shangqi_address = holder.getViewById(R.id.shangqi_address);
        shangqi_site_info = holder.getViewById(R.id.shangqi_site_info);
        shangqi_defection_time = (TextView) holder.getViewById(R.id.shangqi_defection_time);
        mChecktask_dealer_tv = (TextView) holder.getViewById(R.id.checktask_dealer_tv);
        mChecktask_platenumber_tv_title = (TextView) holder.getViewById(R.id.checktask_platenumber_tv_title);
        mChecktask_platenumber_tv = (TextView) holder.getViewById(R.id.checktask_platenumber_tv);
        mChecktask_checktype_tv = (TextView) holder.getViewById(R.id.checktask_checktype_tv);
        mChecktask_begin_tv = (TextView) holder.getViewById(R.id.checktask_begin_tv);
        mChecktask_cancel_tv = (TextView) holder.getViewById(R.id.checktask_cancel_tv);
        remark = (TextView) holder.getViewById(R.id.remark);
        mChecktask_phone_tv = (TextView) holder.getViewById(R.id.checktask_phone_tv);
        address = (TextView) holder.getViewById(R.id.address);
        label = (TextView) holder.getViewById(R.id.label);
        checktask_phone_tv_title = (TextView) holder.getViewById(R.id.checktask_phone_tv_title);
        tv_defection_time_title = holder.getViewById(R.id.tv_defection_time_title);
        tv_defection_time = holder.getViewById(R.id.tv_defection_time);
    }

    private void setCancelCheckClick(final CheckCarInfoC2B item) {
        final boolean cancelable = isCancelable(item);
        // INVISIBLE keeps the button's space in the layout. The listener is attached in every
        // case, but the view is also disabled unless support_cancel is 1.
        mChecktask_cancel_tv.setVisibility(cancelable ? View.VISIBLE : View.INVISIBLE);
        mChecktask_cancel_tv.setEnabled(cancelable);
        mChecktask_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.handleItem_cancelCheck(item);
            }
        });
    }

    /**
     * Kept in a field so the button callbacks can dismiss the dialog they belong to; each begin
     * click replaces it with a new one.
     */
    CustomTimeDialog mBackDialog;

    private void setBeginCheckClick(final CheckCarInfoC2B item) {
        mChecktask_begin_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When support_dealer_is_owner is 1, the user is asked whether the car is under
                // the dealer's name before inspection starts. The dialog is created on the
                // activity from ActivityStackManager rather than on mContext.
                if (item.getSupport_dealer_is_owner() == 1) {
                    // The "否" answer is registered through setConfirmbutton and the "是" answer
                    // through setCancelmbutton, so the labels, not the slot names, decide the
                    // meaning.
                    mBackDialog = new CustomTimeDialog.Bulider().createDialog(ActivityStackManager.getInstance().getCurrentActivity()).setTitle("请确认").setMessage("当前检测车辆是否在经销商名下").setCancelable(true).setConfirmbutton("否", new CustomTimeDialog.OnConfirmbuttonClick() {
                        @Override
                        public void onClick() {
                            // "否" records dealer_owned as "2". "是" records "1" plus the transfer
                            // date the dialog returns. Both then continue to
                            // performFuelDialogData.
                            item.setDealer_owned("2");
                            mPresenter.performFuelDialogData(item);
                            mBackDialog.dismiss();
                        }
                    }).setCancelmbutton("是", new CustomTimeDialog.OnCancelbuttonClick() {
                        @Override
                        public void onClick(String last_transfer_date) {
                            item.setDealer_owned("1");
                            item.setLast_transfer_date(last_transfer_date);
                            mPresenter.performFuelDialogData(item);
                            mBackDialog.dismiss();
                        }
                    }).build();
                } else {
                    // Any other value goes straight to the presenter and leaves dealer_owned as it
                    // was.
                    mPresenter.performFuelDialogData(item);
                }
            }
        });
    }

    private void setPlate(CheckCarInfoC2B item) {
        String checkType;
        // is_new 1 shows the VIN and 2 shows the licence plate. Any other value clears both texts
        // and lets setBMWPlate fill them for matching customer types.
        switch (item.getIs_new()) {
            case 1:
                checkType = mContext.getString(R.string.order_hall_car_new);
                mChecktask_platenumber_tv_title.setText(mContext.getString(R.string.order_hall_car_vin));
                mChecktask_platenumber_tv.setText(item.getVin());
                break;
            case 2:
                checkType = mContext.getString(R.string.order_hall_car_old);
                mChecktask_platenumber_tv_title.setText(mContext.getString(R.string.order_hall_car_platenumber));
                mChecktask_platenumber_tv.setText(item.getLicense_car());
                break;
            default:
                checkType = mContext.getString(R.string.order_hall_car_unknown);
                mChecktask_platenumber_tv_title.setText("");
                mChecktask_platenumber_tv.setText("");
                setBMWPlate(item);
                break;
        }
        mChecktask_checktype_tv.setText(checkType);
        // This runs after the switch for every is_new value. For example, a type matched by
        // VehicleType.isBenz with is_new 1 and a non-empty licence ends up showing the plate, not
        // the VIN.
        setBenzPlate(item);
    }

    /**
     * BMW的车牌号处理
     */
    private void setBMWPlate(CheckCarInfoC2B item) {
        if(!VehicleType.isBMW(item.getCustomer_type())){
            return;
        }
        // The VIN is preferred over the plate. If both are empty, the texts stay cleared from the
        // default branch.
        if(!TextUtils.isEmpty(item.getVin())){
            mChecktask_platenumber_tv_title.setText(mContext.getString(R.string.order_hall_car_vin));
            mChecktask_platenumber_tv.setText(item.getVin());
        }else if(!TextUtils.isEmpty(item.getLicense_car())){
            mChecktask_platenumber_tv_title.setText(mContext.getString(R.string.order_hall_car_platenumber));
            mChecktask_platenumber_tv.setText(item.getLicense_car());
        }
    }

    /**
     * 奔驰的车牌号处理
     */
    private void setBenzPlate(CheckCarInfoC2B item) {
        if(!VehicleType.isBenz(item.getCustomer_type())){
            return;
        }
        // An empty licence leaves whatever the switch wrote.
        if(!TextUtils.isEmpty(item.getLicense_car())){
            mChecktask_platenumber_tv_title.setText(mContext.getString(R.string.order_hall_car_platenumber));
            mChecktask_platenumber_tv.setText(item.getLicense_car());
        }
    }

    private void setDealer(CheckCarInfoC2B item) {
        if (!TextUtils.isEmpty(item.getDealer_name())) {
            mChecktask_dealer_tv.setText(item.getDealer_name());
        } else {
            // An empty or null dealer name falls back to a placeholder string.
            mChecktask_dealer_tv.setText(mContext.getString(R.string.order_hall_dealer_empty));
        }
    }

    private void setLabel(CheckCarInfoC2B item) {
        if (label == null || item == null) {
            return;
        }
        final String labelValue = item.getLabel();
        if (TextUtils.isEmpty(labelValue)) {
            ViewKt.gone(label);
        } else {
            ViewKt.visible(label);
        }
        // Text is set even when the view is hidden, so a recycled row never keeps the previous
        // item's label.
        label.setText(labelValue);
    }

    private void setRemark(final CheckCarInfoC2B item) {
        if (remark == null || item == null) {
            return;
        }
        final String remarkValue = item.getRemark();
        if (TextUtils.isEmpty(remarkValue)) {
            ViewKt.gone(remark);
        } else {
            ViewKt.visible(remark);
        }
        // The text must be in place before replaceEndSymbol inspects it. Its callback stores on
        // the item whether the ellipsis was replaced, and setRemarkClick's listener reads that
        // flag at click time.
        setRemarkText(remarkValue);
        replaceEndSymbol(item);
        setRemarkClick(remarkValue, item);
        // Long press behaviour comes from CheckUtil.setViewLongClick with the raw remark, without
        // the prefix.
        CheckUtil.setViewLongClick(mContext, remark, remarkValue);
    }

    private void setRemarkText(String remarkValue) {
        // The remark is passed as the format argument of the prefix string resource.
        remark.setText(mContext.getString(R.string.base_remark_prefix, remarkValue));
    }

    private void replaceEndSymbol(final CheckCarInfoC2B item) {
        TextViewKt.replaceEndEllipsis(remark, EndSymbol.RightArrow.getEndSymbol(), new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isReplaced) {
                Log.d("TextView", "isReplaced=>" + isReplaced);
                // The flag is stored on the item rather than on the view, so it stays with the
                // data when rows are recycled.
                item.setRemarkEllipsis(isReplaced);
                return null;
            }
        });
    }

    private void setRemarkClick(final String text, final CheckCarInfoC2B item) {
        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TextView", "isRemarkEllipsis=>" + item.isRemarkEllipsis());
                // Only a truncated remark opens the full-text dialog; otherwise the click does
                // nothing.
                if (item.isRemarkEllipsis()) {
                    RemarkHelp remarkHelp = new RemarkHelp(mContext);
                    remarkHelp.showAllRemarkDialog(text);
                }
            }
        });
    }

    private boolean isCancelable(CheckCarInfoC2B item) {
        // Only the value 1 allows cancelling.
        return 1 == item.getSupport_cancel();
    }

    /**
     * BMW宝马的类型判断
     */
    private boolean isBMW(CheckCarInfoC2B item) {
        int customerType = item.getCustomer_type();
        return customerType == 45 || customerType == 46 || customerType == 57 || customerType == 47;
    }

    /**
     * BMW预约类型显示预检时间
     */
    private void setBMWDetectionTime(CheckCarInfoC2B item) {
        // The title and time are shown only for types that VehicleType.isBMWAppointment accepts
        // and that have a non-empty pre-inspection time. Every other case hides both views.
        if (VehicleType.isBMWAppointment(item.getCustomer_type())) {
            if(!TextUtils.isEmpty(item.getBmw_pre_inspection_time())){
                tv_defection_time_title.setVisibility(View.VISIBLE);
                tv_defection_time.setVisibility(View.VISIBLE);
                tv_defection_time.setText(item.getBmw_pre_inspection_time());
            }else {
                tv_defection_time_title.setVisibility(View.GONE);
                tv_defection_time.setVisibility(View.GONE);
            }
        } else {
            tv_defection_time_title.setVisibility(View.GONE);
            tv_defection_time_title.setVisibility(View.GONE);
            tv_defection_time.setVisibility(View.GONE);
        }
    }
}
