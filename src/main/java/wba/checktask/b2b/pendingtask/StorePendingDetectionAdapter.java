/*
 * Binds each CheckCarInfoC2B task into one row of the store-pending list and sends the row's
 * buttons back to StorePendingDetectionPresenter. A row shows the dealer name, the car type and
 * either the VIN or the plate number depending on is_new, plus an optional label and remark. Start
 * check calls performFuelDialogData straight away, or, when support_dealer_is_owner is 1, first
 * asks in a dialog whether the car belongs to the dealer and writes the answer into the item. The
 * remark gets an end arrow when truncated; that flag, kept on the item, decides whether a tap
 * opens the full remark, while a long press copies it.
 */
package wba.checktask.b2b.pendingtask;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import wba.checktask.b2b.R;
import wba.youxinpai.checkauto.honor.base.adapter.EViewHolder;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.util.ActivityStackManager;
import wba.youxinpai.checkauto.honor.carcheck.view.CustomTimeDialog;
import wba.youxinpai.checkauto.honor.extension.EndSymbol;
import wba.youxinpai.checkauto.honor.extension.TextViewKt;
import wba.youxinpai.checkauto.honor.extension.ViewKt;
import wba.youxinpai.checkauto.honor.help.RemarkHelp;

public  class StorePendingDetectionAdapter extends RecyclerAdapter<CheckCarInfoC2B> {

   /**
    * Receives the start-check and cancel-check actions from every row.
    */
   private StorePendingDetectionPresenter mPresenter;

    public StorePendingDetectionAdapter(Context _context, List<CheckCarInfoC2B> _infos,
                                 StorePendingDetectionPresenter mPresenter) {
        super(_context, _infos);
        this.mPresenter = mPresenter;
    }

    @Override
    protected int onCreateViewLayoutID(int viewType) {
        return R.layout.checktask_item_storepending_b2b;
    }

	/**
	 * These view fields are reassigned to the row being bound on each onSetView call, so the
	 * helper methods below must run within that same bind.
	 */
	private TextView mChecktask_dealer_tv;
	private TextView mChecktask_platenumber_tv_title;
	private TextView mChecktask_platenumber_tv;
	private TextView mChecktask_checktype_tv_title;
	private TextView mChecktask_checktype_tv;
	private TextView mChecktask_begin_tv;
	private TextView mChecktask_cancel_tv;
	/**
	 * Held in a field so the dialog's own button callbacks can dismiss it.
	 */
	CustomTimeDialog mBackDialog;

	@Override
    public void onSetView(EViewHolder holder, CheckCarInfoC2B item, int position) {
		mChecktask_dealer_tv = (TextView) holder.getViewById(R.id.checktask_dealer_tv);
		mChecktask_platenumber_tv_title = (TextView) holder.getViewById(R.id.checktask_platenumber_tv_title);
		mChecktask_platenumber_tv = (TextView) holder.getViewById(R.id.checktask_platenumber_tv);
		mChecktask_checktype_tv_title = (TextView) holder.getViewById(R.id.checktask_checktype_tv_title);
		mChecktask_checktype_tv = (TextView) holder.getViewById(R.id.checktask_checktype_tv);
		mChecktask_begin_tv = (TextView) holder.getViewById(R.id.checktask_begin_tv);
		mChecktask_cancel_tv = (TextView) holder.getViewById(R.id.checktask_cancel_tv);

		// remark and label must be assigned before setLabel and setRemark, which return early when
		// their view is null.
		remark = (TextView) holder.getViewById(R.id.remark);
		label = (TextView) holder.getViewById(R.id.label);

		setLabel(item);
		setRemark(item);

        //经销商name
        String dealer_name = item.getDealer_name();
        if (!TextUtils.isEmpty(dealer_name)) {
            mChecktask_dealer_tv.setText(dealer_name);
        } else {
            // Fallback text for a null or empty dealer name.
            mChecktask_dealer_tv.setText("暂无经销商名称");
        }
        
        //车辆类型
        String check_car_type;
        int is_new = item.getIs_new();
        // is_new 1 shows the VIN under a VIN title, and 2 shows the plate number under a plate
        // title. Any other value marks the type as unknown and leaves the title and value text
        // unchanged.
        switch (is_new) {
            case 1 :
                check_car_type = "新车";
	            mChecktask_platenumber_tv_title.setText("VIN码");
	            mChecktask_platenumber_tv.setText(item.getVin());
                break;
            case 2 :
                check_car_type = "二手车";
	            mChecktask_platenumber_tv_title.setText("车牌号");
	            mChecktask_platenumber_tv.setText(item.getLicense_car());
                break;
            default:
                check_car_type = "未知";
                break;
        }
        mChecktask_checktype_tv.setText(check_car_type);
        
        //开始检测按钮
	    mChecktask_begin_tv.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
                // Only items with support_dealer_is_owner equal to 1 get the ownership dialog. The
                // confirm button answers no and stores dealer_owned "2". The cancel button answers
                // yes, stores "1" and saves the string the dialog passes as the last transfer
                // date.
                if(item.getSupport_dealer_is_owner()==1){
                    mBackDialog = new CustomTimeDialog.Bulider().createDialog(ActivityStackManager.getInstance().getCurrentActivity())
                            .setTitle("请确认")
                            .setMessage("当前检测车辆是否在经销商名下")
                            .setCancelable(true)
                            .setConfirmbutton("否", new CustomTimeDialog.OnConfirmbuttonClick() {
                                @Override
                                public void onClick() {
                                    item.setDealer_owned("2");
                                    // In each branch the item is updated before the presenter
                                    // call, so the presenter sees the answer.
                                    mPresenter.performFuelDialogData(item);
                                    mBackDialog.dismiss();
                                }
                            })
                            .setCancelmbutton("是", new CustomTimeDialog.OnCancelbuttonClick() {
                                @Override
                                public void onClick(String times) {
                                    item.setDealer_owned("1");
                                    item.setLast_transfer_date(times);
                                    mPresenter.performFuelDialogData(item);
                                    mBackDialog.dismiss();
                                }
                            })
                            .build();
                }else{
                    mPresenter.performFuelDialogData(item);
                }
		    }
	    });

        mChecktask_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
	            // Cancel goes straight to the presenter, with no confirmation here.
	            mPresenter.handleItem_cancelCheck(item);
            }
        });
        
    }

	private TextView label;

	private void setLabel(CheckCarInfoC2B item) {
		// Nothing is done if the view was not found in the row layout or the item is null.
		if (label == null || item == null) return;

		String label1 = item.getLabel();
		if (TextUtils.isEmpty(label1)) {
			ViewKt.gone(label);
		} else {
			ViewKt.visible(label);
		}
		// Text is set even when the label is hidden, so a recycled row never keeps the previous
		// item's label.
		label.setText(label1);
	}

	private TextView remark;
	private void setRemark(CheckCarInfoC2B item) {
		if (remark == null || item == null) return;

		final String remark1 = item.getRemark();
		if (TextUtils.isEmpty(remark1)) {
			ViewKt.gone(remark);
		} else {
			ViewKt.visible(remark);
		}
		// Order matters: the text is set first, then replaceEndSymbol checks the truncation and
		// stores the flag on the item, and the click listener reads that flag later.
		setRemarkText(remark1);
		replaceEndSymbol(item);
		setRemarkClick(remark1, item);
		setRemarkLongClick(remark1);
	}
	
	private void setRemarkText(String text) {
		// The remark is inserted as the format argument of the base_remark_prefix string resource.
		remark.setText(mContext.getString(R.string.base_remark_prefix, text));
	}
	
	private void replaceEndSymbol(CheckCarInfoC2B item) {
		TextViewKt.replaceEndEllipsis(
				remark,
				EndSymbol.RightArrow.getEndSymbol(),
				new Function1<Boolean, Unit>() {
					@Override
					public Unit invoke(Boolean isReplaced) {
						Log.d("TextView", "isReplaced=>" + isReplaced);
						// The truncation flag is stored on the item, not the view, so each item
						// keeps its own value.
						item.setRemarkEllipsis(isReplaced);
						return null;
					}
				}
		);
	}
	
	private void setRemarkClick(String text, CheckCarInfoC2B item) {
		remark.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
				Log.d("TextView", "isRemarkEllipsis=>" + item.isRemarkEllipsis());
				// A tap opens the full-remark dialog only when the text was truncated; otherwise
				// it does nothing.
				if (item.isRemarkEllipsis()) {
					new RemarkHelp(mContext).showAllRemarkDialog(text);
				}
			}
		});
	}
	
	private void setRemarkLongClick(String remark) {
		this.remark.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				new RemarkHelp(mContext).copyToClipboard(remark);
				// Returning true consumes the long press, so no normal click fires after it.
				return true;
			}
		});
	}
}
