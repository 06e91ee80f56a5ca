/*
 * Binds each pending on-site B2B inspection row and routes its two buttons to the presenter.
 * onSetView fills the car picture, model name, car kind and either the VIN or the plate number
 * from the item, then binds the label and remark through the helper methods below. The start
 * button either calls SitePendingDetectionPresenter.performFuelDialogData directly or first asks
 * whether the car belongs to the dealer and writes the answer onto the item. The cancel button
 * hands the item to handleItem_cancelCheck. The remark helpers share the remark field, which
 * onSetView repoints at the row being bound before calling them.
 */
package wba.checktask.b2b.pendingtask;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import wba.checktask.b2b.R;
import wba.youxinpai.chake.library.imageloader.ImageLoader;
import wba.youxinpai.checkauto.honor.base.adapter.EViewHolder;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.util.ActivityStackManager;
import wba.youxinpai.checkauto.honor.carcheck.view.CustomTimeDialog;
import wba.youxinpai.checkauto.honor.extension.EndSymbol;
import wba.youxinpai.checkauto.honor.extension.TextViewKt;
import wba.youxinpai.checkauto.honor.extension.ViewKt;
import wba.youxinpai.checkauto.honor.help.RemarkHelp;

/** 现场待检测列表数据适配器 */
public class SitePendingDetectionAdapter extends RecyclerAdapter<CheckCarInfoC2B> {

  /**
   * Reassigned on every onSetView call to the row currently being bound, so setLabel and setRemark
   * only ever act on that row's views.
   */
  private TextView remark;
  private TextView label;
  private SitePendingDetectionPresenter mPresenter;
  /**
   * Kept as a field so the dialog's button callbacks can dismiss the dialog that contains them;
   * each start click that asks about dealer ownership replaces it.
   */
  CustomTimeDialog mBackDialog;

  /**
   * The presenter is kept so row buttons can call back into it;
   * SitePendingDetectionPresenter.gotAdapter passes itself here.
   */
  public SitePendingDetectionAdapter(
      Context context, List<CheckCarInfoC2B> datas, SitePendingDetectionPresenter mPresenter) {
    super(context, datas);
    this.mPresenter = mPresenter;
  }

  @Override
  protected int onCreateViewLayoutID(int viewType) {
    return R.layout.checktask_item_checking_b2b;
  }

  @Override
  public void onSetView(EViewHolder holder, final CheckCarInfoC2B item, int position) {
    ImageView imageView = (ImageView) holder.getViewById(R.id.checktask_carpic_iv);
    TextView carmodelname = (TextView) holder.getViewById(R.id.tv_checktask_modelnumber);
    TextView checktype_title = (TextView) holder.getViewById(R.id.tv_checktask_checktype_title);
    // The layout is shared with other lists, so the inspection-type pair is hidden and the VIN
    // title slot is relabelled to show the car kind instead.
    checktype_title.setVisibility(View.GONE);
    TextView checktype = (TextView) holder.getViewById(R.id.tv_checktask_checktype);
    checktype.setVisibility(View.GONE);
    TextView plateTitle = (TextView) holder.getViewById(R.id.tv_checktask_platenumber_title);
    TextView plateNum = (TextView) holder.getViewById(R.id.tv_checktask_platenumber);
    TextView vin = (TextView) holder.getViewById(R.id.checktask_carvin_tv_title);
    vin.setText("检测类型");
    TextView cartype = (TextView) holder.getViewById(R.id.checktask_carbin_tv);
    TextView begintime = (TextView) holder.getViewById(R.id.tv_checktask_begin);
    begintime.setText("开始检测");
    TextView juststatusTv = (TextView) holder.getViewById(R.id.tv_checktask_remove);
    juststatusTv.setText("取消检测");

    ImageLoader.getInstance()
        .loadImage(mContext, item.getMaster_pic(), R.drawable.base_ic_car, imageView);
    // These fields must be set before setLabel and setRemark run, because both helpers read the
    // fields rather than taking the views as arguments.
    remark = (TextView) holder.getViewById(R.id.remark);
    label = (TextView) holder.getViewById(R.id.label);
    setLabel(item);
    setRemark(item);
    if (!TextUtils.isEmpty(item.getCar_name())) {
      carmodelname.setText(item.getCar_name());
    } else {
      carmodelname.setText("暂无车型车系");
    }

    String typestr = "";
    // 1 shows the VIN and "新车", 2 shows the plate number and "二手车"; any other value only sets the
    // kind text to "未知" and leaves the number row as it is.
    switch (item.getIs_new()) {
      case 1:
        {
          plateTitle.setText("VIN");
          plateNum.setText(item.getVin());
          typestr = "新车";
          break;
        }
      case 2:
        {
          plateTitle.setText("车牌号");
          plateNum.setText(item.getLicense_car());
          typestr = "二手车";
          break;
        }
      default:
        typestr = "未知";
    }
    cartype.setText(typestr);
    begintime.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Only when the item supports dealer ownership does a confirmation dialog come first;
            // both answers end in the same presenter call, so the fuel-type choice always follows.
            if (item.getSupport_dealer_is_owner() == 1) {
              mBackDialog =
                  new CustomTimeDialog.Bulider()
                      .createDialog(ActivityStackManager.getInstance().getCurrentActivity())
                      .setTitle("请确认")
                      .setMessage("当前检测车辆是否在经销商名下")
                      .setCancelable(true)
                      .setConfirmbutton(
                          "否",
                          new CustomTimeDialog.OnConfirmbuttonClick() {
                            @Override
                            public void onClick() {
                              // "否" is wired to the confirm button and stores "2";
                              // handleItem_beginCheck later sends this value as dealer_owned.
                              item.setDealer_owned("2");
                              mPresenter.performFuelDialogData(item);
                              mBackDialog.dismiss();
                            }
                          })
                      .setCancelmbutton(
                          "是",
                          new CustomTimeDialog.OnCancelbuttonClick() {
                            // "是" is wired to the cancel button, which passes back a chosen time;
                            // it stores "1" plus that time as the last transfer date.
                            @Override
                            public void onClick(String time) {
                              item.setDealer_owned("1");
                              item.setLast_transfer_date(time);
                              mPresenter.performFuelDialogData(item);
                              mBackDialog.dismiss();
                            }
                          })
                      .build();
            } else {
              mPresenter.performFuelDialogData(item);
            }
          }
        });
    juststatusTv.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mPresenter.handleItem_cancelCheck(item);
          }
        });
  }

  /**
   * Hides the label when its text is empty or null, but still sets the text so a reused row does
   * not keep an old label.
   */
  private void setLabel(CheckCarInfoC2B item) {
    if (label == null || item == null) {
      return;
    }
    String labelStr = item.getLabel();
    if (TextUtils.isEmpty(labelStr)) {
      ViewKt.gone(label);
    } else {
      ViewKt.visible(label);
    }
    label.setText(labelStr);
  }

  /**
   * Order matters: the text must be set before replaceEndEllipsis measures it, and the ellipsis
   * flag that callback stores is what the click handler later reads.
   */
  private void setRemark(CheckCarInfoC2B item) {
    if (remark == null || item == null) {
      return;
    }
    final String remarkStr = item.getRemark();
    if (TextUtils.isEmpty(remarkStr)) {
      ViewKt.gone(remark);
    } else {
      ViewKt.visible(remark);
    }
    setRemarkText(remarkStr);
    replaceEndSymbol(item);
    setRemarkClick(remarkStr, item);
    setRemarkLongClick(remarkStr);
  }

  private void setRemarkText(String remarkStr) {
    // The remark is inserted into the base_remark_prefix format string, so an empty remark still
    // yields the prefix text, even though the view is hidden.
    remark.setText(mContext.getString(R.string.base_remark_prefix, remarkStr));
  }

  /**
   * Asks the text view to swap its trailing ellipsis for the right-arrow symbol and records on the
   * item whether that happened, i.e. whether the remark was cut off.
   */
  private void replaceEndSymbol(final CheckCarInfoC2B item) {
    TextViewKt.replaceEndEllipsis(
        remark,
        EndSymbol.RightArrow.getEndSymbol(),
        new Function1<Boolean, Unit>() {
          @Override
          public Unit invoke(Boolean isReplaced) {
            Log.d("TextView", "isReplaced=>" + isReplaced);
            item.setRemarkEllipsis(isReplaced);
            return null;
          }
        });
  }

  /**
   * A tap opens the full-remark dialog only if the remark was truncated; otherwise the tap does
   * nothing.
   */
  private void setRemarkClick(final String remark, final CheckCarInfoC2B item) {
    this.remark.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Log.d("TextView", "isRemarkEllipsis=>" + item.isRemarkEllipsis());
            if (item.isRemarkEllipsis()) {
              RemarkHelp remarkHelp = new RemarkHelp(mContext);
              remarkHelp.showAllRemarkDialog(remark);
            }
          }
        });
  }

  /**
   * A long press copies the raw remark (without the prefix) and returns true, so the click
   * listener does not also fire.
   */
  private void setRemarkLongClick(final String remarkStr) {
    remark.setOnLongClickListener(
        new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            RemarkHelp remarkHelp = new RemarkHelp(mContext);
            remarkHelp.copyToClipboard(remarkStr);
            return true;
          }
        });
  }
}
