/*
 * Binds each locally stored in-progress inspection task to one row of the list. onSetView parses
 * the task's JSON info held in the bean and fills the photo, model name, task-type text, plate or
 * VIN, address, phone and remark. It then wires "continue" to the presenter, and "remove",
 * "diagnosis" and long press to the OnClickTypeListener, passing the task's source type. The
 * remark and label fields point at the views of the row being bound, so setLabel and setRemark
 * only work after onSetView has assigned them. replaceEndSymbol's callback stores on the item
 * whether the remark was truncated, and the remark click listener reads that flag to decide
 * whether to open the full-remark dialog.
 */
package wba.checktask.b2b.checkingtask;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import wba.checktask.b2b.R;
import wba.checktask.util.CheckUtil;
import wba.youxinpai.chake.library.imageloader.ImageLoader;
import wba.youxinpai.chake.library.utils.ExperimentSwitcher;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.checkauto.honor.base.adapter.EViewHolder;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.util.UnFastClickListener;
import wba.youxinpai.checkauto.honor.extension.EndSymbol;
import wba.youxinpai.checkauto.honor.extension.TextViewKt;
import wba.youxinpai.checkauto.honor.extension.ViewKt;
import wba.youxinpai.checkauto.honor.help.RemarkHelp;

/**
 * 检测中任务列表Adapter
 */
public class CheckingB2BAdapter extends RecyclerAdapter<CarInformationBean> {

    /**
     * Receives "continue check" clicks; it is the presenter passed to the constructor, which also
     * owns this adapter.
     */
    private CheckingB2BPresenter mPresenter;
    private Context mContext;
    /**
     * Rebuilt on every bind from the source type and reset to "" first, so a source type code not
     * listed below shows an empty task-type text.
     */
    String sourceType; // 任务类型
    public static int DELETE_TASK = -1;
    /**
     * Overwritten on each bind with the remark view of the row being bound; the remark helpers
     * below act on whichever row was bound last.
     */
    private TextView remark;
    /**
     * Like remark, this holds the label view of the row currently being bound and is read by
     * setLabel.
     */
    private TextView label;

    /**
     * The list becomes the adapter's data; the presenter is kept to route continue-check clicks.
     */
    public CheckingB2BAdapter(Context context, List<CarInformationBean> list, CheckingB2BPresenter presenter) {
        super(context, list);
        this.mContext = context;
        mPresenter = presenter;
    }

    @Override
    protected int onCreateViewLayoutID(int i) {
        // Every row uses the same layout, whatever view type is passed in.
        return R.layout.checktask_item_checking_b2b;
    }

    @Override
    public void onSetView(EViewHolder holder, final CarInformationBean item, final int position) {
        //1.车辆图片
        ImageView carPicIv = holder.getViewById(R.id.checktask_carpic_iv);
        //2.车型车系
        TextView modelNumberTv = holder.getViewById(R.id.tv_checktask_modelnumber);
        //3.检测类型  到店任务  现场任务
        TextView checkTypeTitleTv = holder.getViewById(R.id.tv_checktask_checktype_title);
        TextView checkTypeTv = holder.getViewById(R.id.tv_checktask_checktype);
        //4.车牌号
        TextView plateNumberTitleTv = holder.getViewById(R.id.tv_checktask_platenumber_title);
        TextView plateNumberTv = holder.getViewById(R.id.tv_checktask_platenumber);
        //5.车辆类型
        TextView vinTitleTv = holder.getViewById(R.id.checktask_carvin_tv_title);
        TextView carBinTv = holder.getViewById(R.id.checktask_carbin_tv);
        //6.继续检测
        TextView beginTv = holder.getViewById(R.id.tv_checktask_begin);
        //7.删除
        TextView removeTv = holder.getViewById(R.id.tv_checktask_remove);
        //8.诊断
        TextView diagnosisTv = holder.getViewById(R.id.task_diagnosis);
        //9.联系方式(手机号)
        TextView phoneTv = holder.getViewById(R.id.checktask_phone_tv);
        TextView phoneTitleTv = holder.getViewById(R.id.checktask_phone_tv_title);
        //10.地址
        TextView addressTv = holder.getViewById(R.id.address);
        //11.备注
        remark = holder.getViewById(R.id.remark);
        label = holder.getViewById(R.id.label);
        // The label comes from the bean itself rather than the parsed JSON, so it is set before
        // parsing and still shows when the JSON is missing.
        setLabel(item);
        // The diagnosis button follows one global experiment switch, so every row shows or hides
        // it together.
        diagnosisTv.setVisibility(ExperimentSwitcher.isOpenTaskDiagnosis ? View.VISIBLE : View.GONE);
        beginTv.setText("继续检测");
        //item从数据库获取，需要转bean
        CheckCarInfoC2B checkCarInfoB2B = GsonUtil.getGson().fromJson(
                item.getCheckCarInfoC2B(), CheckCarInfoC2B.class);
        // Gson returns null for a null or empty string. In that case the row gets only the label,
        // diagnosis visibility, button text and cleared click listeners from this bind.
        if (checkCarInfoB2B == null) {
            beginTv.setOnClickListener(null);
            removeTv.setOnClickListener(null);
            diagnosisTv.setOnClickListener(null);
            holder.getConvertView().setOnLongClickListener(null);
            return;
        }
        {//set 备注
            // Runs only after a successful parse, because the remark text is read from the parsed
            // info, not from the bean.
            setRemark(item, checkCarInfoB2B);
        }
        //地址
        CheckUtil.setAddress(addressTv, mContext, checkCarInfoB2B);
        //电话
        CheckUtil.setPhoneNum(phoneTv, phoneTitleTv, checkCarInfoB2B, mContext, true);

        //车辆图片
        File file = new File(Config.PicPath + Master.getMasterId() + "/" + item.getId() + "/" + "1" + ".jpg");
        // A local photo is loaded with both memory and disk caches off, so a file rewritten under
        // the same path is read again on every bind. Without a local file, the server-side master
        // picture is loaded instead, with the car icon as placeholder.
        if (file.exists()) {
            Glide.with(mContext)
                    .load(file)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.base_ic_car)
                    .error(R.drawable.base_ic_car)
                    .crossFade()
                    .into(carPicIv);
        } else {
            ImageLoader.getInstance().loadImage(mContext, checkCarInfoB2B.getMaster_pic(), R.drawable.base_ic_car, carPicIv);
        }
        //车型车系
        if (!TextUtils.isEmpty(checkCarInfoB2B.getCar_name())) {
            modelNumberTv.setText(checkCarInfoB2B.getCar_name());
        } else {
            modelNumberTv.setText("暂无车型车系");
        }
        // Rows are recycled and earlier binds may have hidden these views (source type 17, or an
        // unknown new/used value), so they are made visible again before the switches below
        // decide.
        removeTv.setVisibility(View.VISIBLE);
        plateNumberTitleTv.setVisibility(View.VISIBLE);
        plateNumberTv.setVisibility(View.VISIBLE);
        sourceType = "";
        // Maps the task source code to the task-type text and the remove button's wording (cancel
        // check, delete or return); several codes share the "to-store" and "new task" groups.
        switch (checkCarInfoB2B.getSource_type()) {
            case 23: // 大厅任务
                sourceType = mContext.getString(R.string.order_hall_task);
                removeTv.setText(mContext.getString(R.string.order_hall_car_cancel_check));
                break;
            case 14:
            case 28:
            case 31:
            case 33:
            case 34:
            case 37:
            case 39:
                sourceType = "到店任务";
                removeTv.setText("删除");
                break;
            case 16:
            case 25:
            case 30:
            case 35:
            case 36:
                sourceType = "新增任务";
                removeTv.setText("删除");
                break;
            case 18:
                sourceType = "C2B在店检测";
                removeTv.setText(mContext.getString(R.string.order_hall_car_cancel_check));
                break;
            case 19:
                sourceType = "C2B预约检测";
                removeTv.setText(mContext.getString(R.string.order_hall_car_cancel_check));
                break;
            case 15: // 现场任务
                sourceType = "现场任务";
                removeTv.setText("退回");
                break;
            // Copied-report tasks get the delete text, but the remove button is then hidden, so
            // they cannot be removed from this row.
            case 17: // 复制报告
                sourceType = "复制报告";
                removeTv.setText("删除");
                removeTv.setVisibility(View.GONE);
                break;
        }
        checkTypeTv.setText(sourceType);
        // 1新车 2二手车 其他未知
        switch (checkCarInfoB2B.getIs_new()) {
            default:
                plateNumberTitleTv.setVisibility(View.GONE);
                plateNumberTv.setVisibility(View.GONE);
                carBinTv.setText("未知");
                break;
            case 1:  //新车:vin码展示出来
                // For source type 16, the identifier row is hidden for both new and used cars.
                if (checkCarInfoB2B.getSource_type() == 16) {
                    plateNumberTitleTv.setVisibility(View.GONE);
                    plateNumberTv.setVisibility(View.GONE);
                } else {
                    // For a new car, the plate row is reused to show the VIN under a "VIN" title.
                    plateNumberTitleTv.setText("VIN");
                    plateNumberTv.setText(checkCarInfoB2B.getVin());
                }
                carBinTv.setText("新车");
                break;
            case 2: //二手车:车牌号展示出来
                if (checkCarInfoB2B.getSource_type() == 16) {
                    plateNumberTitleTv.setVisibility(View.GONE);
                    plateNumberTv.setVisibility(View.GONE);
                } else {
                    plateNumberTitleTv.setText("车牌号");
                    plateNumberTv.setText(checkCarInfoB2B.getLicense_car());
                }
                carBinTv.setText("二手车");
                break;
        }
        //继续检测
        beginTv.setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                mPresenter.handleItem_continueCheck(item);
            }
        });
        //删除
        removeTv.setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                onClickTypeListener.onClickType(item, checkCarInfoB2B.getSource_type());
            }
        });
        //诊断
        diagnosisTv.setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                onClickTypeListener.onTaskDiagnosis(item, checkCarInfoB2B.getSource_type());
            }
        });
        //长按监听
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onClickTypeListener.onItemLongClick(item, checkCarInfoB2B.getSource_type());
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

    }

    /**
     * Hides the label when its text is null or empty, but still sets the text so a recycled view
     * never keeps the previous row's label.
     */
    private void setLabel(CarInformationBean item) {
        if (label == null || item == null) {
            return;
        }
        String labelText = item.getLabel();

        if (TextUtils.isEmpty(labelText)) {
            ViewKt.gone(label);
        } else {
            ViewKt.visible(label);
        }
        label.setText(labelText);
    }

    /**
     * Visibility follows the remark text. The text must be set before replaceEndSymbol, which
     * works on the displayed text, and the click handler then depends on the flag that step stores
     * on the item.
     */
    private void setRemark(final CarInformationBean item, CheckCarInfoC2B checkCarInfoB2B) {
        if (remark == null || item == null) {
            return;
        }
        final String remarkText = checkCarInfoB2B.getRemark();
        if (TextUtils.isEmpty(remarkText)) {
            ViewKt.gone(remark);
        } else {
            ViewKt.visible(remark);
        }
        setRemarkText(remarkText);
        replaceEndSymbol(item);
        setRemarkClick(remarkText, item);
        CheckUtil.setViewLongClick(this.mContext, remark, remarkText);
    }

    private void setRemarkText(String remarkText) {
        // The remark is shown through a prefixed string resource, not as the raw text.
        remark.setText(mContext.getString(R.string.base_remark_prefix, remarkText));
    }

    private void replaceEndSymbol(final CarInformationBean item) {
        // The callback stores on the item whether the ending was replaced, so the truncation state
        // stays with the data rather than with the recycled view.
        TextViewKt.replaceEndEllipsis(remark, EndSymbol.RightArrow.getEndSymbol(), new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isReplaced) {
                Log.d("TextView", "isReplaced=>" + isReplaced);
                item.setRemarkEllipsis(isReplaced);
                return null;
            }
        });
    }

    private void setRemarkClick(final String remarkText, final CarInformationBean item) {
        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TextView", "isRemarkEllipsis=>" + item.isRemarkEllipsis());
                // The full-remark dialog opens only when the remark was truncated; otherwise a tap
                // does nothing.
                if (item.isRemarkEllipsis()) {
                    RemarkHelp remarkHelp = new RemarkHelp(mContext);
                    remarkHelp.showAllRemarkDialog(remarkText);
                }
            }
        });
    }

    /**************************点击事件回调**********************************/
    OnClickTypeListener onClickTypeListener;

    /**
     * Each callback receives the tapped item and its task source type, so the receiver can branch
     * per task kind.
     */
    public interface OnClickTypeListener {

        void onClickType(CarInformationBean carInformationBean, int type);

        void onItemLongClick(CarInformationBean carInformationBean, int type);

        void onTaskDiagnosis(CarInformationBean carInformationBean, int type);
    }

    public void setOnClickTypeListener(OnClickTypeListener onClickTypeListener) {
        this.onClickTypeListener = onClickTypeListener;
    }

}
