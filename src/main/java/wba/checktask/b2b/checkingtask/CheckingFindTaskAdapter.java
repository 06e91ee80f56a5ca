/*
 * Binds each CheckCarInfo to a row that shows the car picture, name, a task-type label chosen from
 * source_type, details that depend on the task type, and an action button. The view fields point
 * to the row being bound at that moment. setB2CData, setCarcategory and setCustomerLabel only work
 * because onSetView looks up those views before it calls them. A tap on the action button passes
 * that row's car and FIND_TASK to the listener set through setOnClickTypeListener.
 * setDescriptionState acts on whichever row was bound last.
 */
package wba.checktask.b2b.checkingtask;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import wba.checktask.b2b.R;
import wba.youxinpai.chake.library.imageloader.ImageLoader;
import wba.youxinpai.checkauto.honor.base.adapter.EViewHolder;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfo;
import wba.youxinpai.checkauto.honor.base.util.UnFastClickListener;

public class CheckingFindTaskAdapter extends RecyclerAdapter<CheckCarInfo> {
  /**
   * These fields are overwritten on every bind, so they always point to the row bound last and are
   * shared with the helper methods.
   */
  private TextView mTv_checktask_checktype_title;
  private TextView mTv_checktask_checktype;
  private TextView mTv_checktask_platenumber_title;
  private TextView mTv_checktask_platenumber;
  private TextView mChecktask_carid_tv_title;
  private TextView mChecktask_carid_tv;
  private TextView mChecktask_carvin_tv_title;
  private TextView mChecktask_carvin_tv;
  private TextView mChecktask_carcategory_tv_title;
  private TextView mChecktask_carcategory_tv;
  private TextView mTv_checktask_find;
  private TextView label;

  /**
   * Holds the label of the row bound last; it is written in the switch and read right after it.
   */
  String sourceType;
  private CheckingFindTaskPresenter mPresenter;
  /**
   * The type code sent to the listener for a tap on the action button. It is public, static and
   * not final.
   */
  public static int FIND_TASK = -1;

  public CheckingFindTaskAdapter(Context context, List<CheckCarInfo> checkCarInfoList, CheckingFindTaskPresenter presenter) {
    // The parent class receives the starting list, which setNewData in the activity replaces
    // later.
    super(context, checkCarInfoList);
    mPresenter = presenter;
  }

  @Override
  protected int onCreateViewLayoutID(int viewType) {
    return R.layout.checktask_item_checking_findtask;
  }

  @Override
  public void onSetView(EViewHolder eViewHolder, final CheckCarInfo carInfo, int i) {
    // These two views stay local because no helper method touches them.
    ImageView mChecktask_carpic_iv = eViewHolder.getViewById(R.id.checktask_carpic_iv);
    TextView mTv_checktask_modelnumber = eViewHolder.getViewById(R.id.tv_checktask_modelnumber);
    mTv_checktask_checktype_title = eViewHolder.getViewById(R.id.tv_checktask_checktype_title);
    mTv_checktask_checktype = eViewHolder.getViewById(R.id.tv_checktask_checktype);
    mTv_checktask_platenumber_title = eViewHolder.getViewById(R.id.tv_checktask_platenumber_title);
    mTv_checktask_platenumber = eViewHolder.getViewById(R.id.tv_checktask_platenumber);
    mChecktask_carid_tv_title = eViewHolder.getViewById(R.id.checktask_carid_tv_title);
    mChecktask_carid_tv = eViewHolder.getViewById(R.id.checktask_carid_tv);
    mChecktask_carvin_tv_title = eViewHolder.getViewById(R.id.checktask_carvin_tv_title);
    mChecktask_carvin_tv = eViewHolder.getViewById(R.id.checktask_carvin_tv);
    mChecktask_carcategory_tv_title = eViewHolder.getViewById(R.id.checktask_carcategory_tv_title);
    mChecktask_carcategory_tv = eViewHolder.getViewById(R.id.checktask_carcategory_tv);
    mTv_checktask_find = eViewHolder.getViewById(R.id.tv_checktask_find);
    label = eViewHolder.getViewById(R.id.label);

    //车源图片
    ImageLoader.getInstance()
        .loadImage(mContext, carInfo.getMaster_pic(), R.drawable.base_ic_car, mChecktask_carpic_iv);

    // TextUtils.isEmpty is true for both null and "", so either one shows the fallback text.
    if (!TextUtils.isEmpty(carInfo.getCar_name())) {
      mTv_checktask_modelnumber.setText(carInfo.getCar_name());
    } else {
      mTv_checktask_modelnumber.setText("暂无车型车系");
    }
    // Every detail row is made visible again first, because recycled rows may still have views
    // hidden by the helper that bound an earlier item.
    mTv_checktask_platenumber_title.setVisibility(View.VISIBLE);
    mTv_checktask_platenumber.setVisibility(View.VISIBLE);
    mChecktask_carvin_tv_title.setVisibility(View.VISIBLE);
    mChecktask_carvin_tv.setVisibility(View.VISIBLE);
    mChecktask_carid_tv_title.setVisibility(View.VISIBLE);
    mChecktask_carid_tv.setVisibility(View.VISIBLE);
    mChecktask_carcategory_tv_title.setVisibility(View.VISIBLE);
    mChecktask_carcategory_tv.setVisibility(View.VISIBLE);
    // 按任务来源设置类型名称及展示内容
    switch (carInfo.getSource_type()) {
      case 23:
        sourceType = mContext.getString(R.string.order_hall_task);
        setCarcategory(carInfo, mChecktask_carcategory_tv);
        break;
      case 16:
      case 30:
      case 35:
      case 36:
        sourceType = "新增任务";
        setCarcategory(carInfo, mChecktask_carcategory_tv);
        break;
      case 15:
        sourceType = "现场任务";
        setCarcategory(carInfo, mChecktask_carcategory_tv);
        break;
      case 13:
        sourceType = "复核GPS拆卸";
        setB2CData(carInfo);
        break;
      case 17:
        sourceType = "复制报告";
        setCarcategory(carInfo, mChecktask_carcategory_tv);
        break;
      case 14:
      case 28:
      case 31:
      case 33:
      case 34:
      case 37:
      case 39:
        sourceType = "到店任务";
        setCarcategory(carInfo, mChecktask_carcategory_tv);
        break;
      case 18:
        sourceType = "C2B在店检测";
        setCarcategory(carInfo, mChecktask_carcategory_tv);
        break;
      case 19:
        sourceType = "C2B预约检测";
        setCarcategory(carInfo, mChecktask_carcategory_tv);
        break;
      case 8:
        sourceType = "自营商户处置";
        setB2CData(carInfo);
        break;
      case 9:
        sourceType = "本地全价";
        setB2CData(carInfo);
        break;
      case 10:
        sourceType = "异地全价";
        setB2CData(carInfo);
        break;
      case 11:
        sourceType = "本地金融";
        setB2CData(carInfo);
        break;
      case 12:
        sourceType = "异地金融";
        setB2CData(carInfo);
        break;
      case 6:
        sourceType = "GPS安装";
        setB2CData(carInfo);
        break;
      case 7:
        sourceType = "GPS拆除";
        setB2CData(carInfo);
        break;
      case 181:
      case 191:
        sourceType = "B2C采检";
        setB2CData(carInfo);
        break;
      default:
        sourceType = "B2C";
        setB2CData(carInfo);
    }

    mTv_checktask_checktype.setText(sourceType);
    //设置找回和退回
    if (Master.getBussinessType() == 1) {
      mTv_checktask_find.setText("退回");
    } else {
      mTv_checktask_find.setText("找回");
    }

    // A new listener is set on every bind and captures this row's carInfo. onClickTypeListener
    // must be set before any tap, because it is called without a null check.
    mTv_checktask_find.setOnClickListener(new UnFastClickListener() {
      @Override
      public void unFastClick(View v) {
        onClickTypeListener.onClickType(carInfo, FIND_TASK);
      }
    });
    setCustomerLabel(carInfo);
  }

  private void setB2CData(CheckCarInfo carInfo) {
    mTv_checktask_platenumber.setText(carInfo.getLicense_car());
    mChecktask_carvin_tv.setText(carInfo.getVin());
    // Adding an empty string turns the id into a String, so the setText call that takes text is
    // used.
    mChecktask_carid_tv.setText(carInfo.getCar_id() + "");

    mChecktask_carcategory_tv_title.setVisibility(View.GONE);
    mChecktask_carcategory_tv.setVisibility(View.GONE);
  }

  private void setCarcategory(CheckCarInfo carInfo, TextView checktask_carcategory_tv) {
    //车辆新旧程度
    if (carInfo.getIs_new() == 1) {
      checktask_carcategory_tv.setText("新车");
      mChecktask_carvin_tv.setText(carInfo.getVin());
      mTv_checktask_platenumber_title.setVisibility(View.GONE);
      mTv_checktask_platenumber.setVisibility(View.GONE);
    } else {
      checktask_carcategory_tv.setText("二手车");
      mTv_checktask_platenumber.setText(carInfo.getLicense_car());
      mChecktask_carvin_tv_title.setVisibility(View.GONE);
      mChecktask_carvin_tv.setVisibility(View.GONE);
    }

    // On this path the car id is hidden whatever the value of is_new.
    mChecktask_carid_tv_title.setVisibility(View.GONE);
    mChecktask_carid_tv.setVisibility(View.GONE);
  }

  /**
   * 设置找回按钮是否可点击
   */
  public void setDescriptionState(boolean canClick) {
    // Changes only the button of the row bound last, not the button of a chosen row.
    mTv_checktask_find.setFocusable(canClick);
    mTv_checktask_find.setClickable(canClick);
  }

  public interface OnClickTypeListener {
    void onClickType(CheckCarInfo carInfo, int type);
  }

  OnClickTypeListener onClickTypeListener;

  public void setOnClickTypeListener(OnClickTypeListener onClickTypeListener) {
    this.onClickTypeListener = onClickTypeListener;
  }

  private void setCustomerLabel(CheckCarInfo checkCarInfo) {
    String text = checkCarInfo.getLabel();
    boolean canShowLabel = (!TextUtils.isEmpty(text));
    label.setText(checkCarInfo.getLabel());
    // INVISIBLE keeps the label's space in the layout when the text is empty, so rows keep the
    // same height.
    label.setVisibility(canShowLabel ? View.VISIBLE : View.INVISIBLE);
  }
}
