/*
 * Binds saved draft inspection tasks (CarInformationBean) into list rows. For each row, onSetView
 * parses the item's stored JSON into CheckCarInfoC2B and fills the car image, model name, VIN,
 * new/used state and last stop time. It then wires the row's actions: continue and view-report go
 * to the presenter, while delete, trip diagnosis and long press go to the OnClickTypeListener.
 * That listener must be set through setOnClickTypeListener before those actions fire. The label
 * and remark fields hold the views of the row bound most recently, and setLabel and the remark
 * helpers act on them.
 */
package wba.youxinpai.checkauto.honor.drafts.list;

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

import wba.youxinpai.chake.library.utils.ExperimentSwitcher;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.checkauto.honor.base.adapter.EViewHolder;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.util.UnFastClickListener;
import wba.youxinpai.checkauto.honor.drafts.R;
import wba.youxinpai.checkauto.honor.extension.EndSymbol;
import wba.youxinpai.checkauto.honor.extension.TextViewKt;
import wba.youxinpai.checkauto.honor.extension.ViewKt;
import wba.youxinpai.checkauto.honor.help.RemarkHelp;

/**
 * 检测任务适配器adapter
 */

public class CheckListDraftsAdapter extends RecyclerAdapter<CarInformationBean> {

    /**
     * Used for Glide loads, string resources and the remark dialog.
     */
    private Context mContext;
    private CheckListDraftsContract.Presenter mPresenter;
    /**
     * Package-visible, and shown verbatim in the check-type view of every row, so all rows show
     * the same text.
     */
    String sourceType;
    public static int DELETE_TASK = -1;
    /**
     * Reassigned on every bind, so these fields point at the views of the last row passed to
     * onSetView.
     */
    private TextView label;
    private TextView remark;

    /**
     * The presenter receives the continue-check and view-report clicks of every row.
     */
    public CheckListDraftsAdapter(Context context, List<CarInformationBean> datas , CheckListDraftsContract.Presenter presenter) {
        super(context, datas);
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    protected int onCreateViewLayoutID(int viewType) {
        // Every row inflates the same layout whatever the viewType.
        return R.layout.activity_check_list_drafts_item;
    }

    @Override
    public void onSetView(EViewHolder holder, final CarInformationBean item, int position) {
        final ImageView checktask_carpic_iv = (ImageView) holder.getViewById(R.id.checktask_carpic_iv);//车图
        final TextView tv_modelnumber = (TextView) holder.getViewById(R.id.tv_checktask_modelnumber);//车型车系
        final TextView tv_checktask_checktype_title = holder.getViewById(R.id.tv_checktask_checktype_title);//检测类型标题
        final TextView tv_checktask_checktype = holder.getViewById(R.id.tv_checktask_checktype);//检测类型
        final TextView tv_checktask_platenumber_title = holder.getViewById(R.id.tv_checktask_platenumber_title);
        final TextView tv_checktask_platenumber = holder.getViewById(R.id.tv_checktask_platenumber);//VIN
        final TextView tv_checktask_carvin = holder.getViewById(R.id.checktask_carvin_tv_title);//车vin
        final TextView tv_cartype = holder.getViewById(R.id.checktask_carbin_tv);//车状态
        final TextView tv_checktask_begin = holder.getViewById(R.id.tv_checktask_begin);//继续检测
        final TextView tv_view_report = holder.getViewById(R.id.tv_view_report);//查看报告
        final TextView tv_checktask_remove = holder.getViewById(R.id.tv_checktask_remove);//删除
        final TextView task_diagnosis = holder.getViewById(R.id.task_diagnosis);//行程
        final TextView tv_checktask_check_time = holder.getViewById(R.id.checktask_phone_tv);//最后完成时间
        final TextView tv_checktask_check_time_title = holder.getViewById(R.id.checktask_phone_tv_title);
        final TextView tv_time = holder.getViewById(R.id.checktask_phone_tv);//最后完成时间
        final TextView tv_checktask_address = holder.getViewById(R.id.address);//地址
        // Both fields must be assigned before setLabel runs, because setLabel reads the label
        // field rather than a parameter.
        remark = holder.getViewById(R.id.remark);
        label = holder.getViewById(R.id.label);
        // Runs before the JSON is parsed, so the label is updated even when the null branch below
        // returns early.
        setLabel(item);
        // The check-type title is hidden on every row, whether or not the JSON parses.
        tv_checktask_checktype_title.setVisibility(View.GONE);
        // The trip diagnosis action is visible only while the ExperimentSwitcher flag is on.
        task_diagnosis.setVisibility(ExperimentSwitcher.isOpenTaskDiagnosis ? View.VISIBLE : View.GONE);
        tv_checktask_begin.setText("继续检测");
        // Gson returns null for null or empty JSON. In that case the row is reset to defaults and
        // nothing below runs.
        CheckCarInfoC2B c2BBean = GsonUtil.getGson().fromJson(item.getCheckCarInfoC2B(),CheckCarInfoC2B.class);

        // Rows are recycled, so this branch cancels any pending Glide load and drops every
        // listener and text left by an earlier binding. Otherwise stale clicks would act on the
        // previous item.
        if (c2BBean == null){
            Glide.clear(checktask_carpic_iv);
            checktask_carpic_iv.setImageResource(R.drawable.base_ic_car);
            tv_modelnumber.setText("暂无车型车系");
            tv_checktask_platenumber.setText("");
            tv_time.setText("");
            tv_cartype.setText("");
            tv_checktask_begin.setOnClickListener(null);
            tv_view_report.setOnClickListener(null);
            tv_checktask_remove.setOnClickListener(null);
            task_diagnosis.setOnClickListener(null);
            holder.getConvertView().setOnLongClickListener(null);
            return;
        }
        // Local photo path built from the master id and item id, for example master 7 and item 42
        // give PicPath + "7/42/1.jpg".
        File file = new File(Config.PicPath+Master.getMasterId()+"/"+item.getId()+"/1.jpg");
        if (file.exists()){
            // Memory and disk caches are skipped so that a photo retaken at the same path shows
            // the new file rather than a cached bitmap.
            Glide.with(mContext)
                .load(file)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//DiskCacheStrategy.NONE表示禁用磁盘缓存，DiskCacheStrategy.All表示启用
                .placeholder(R.drawable.base_ic_car).error(R.drawable.base_ic_car).crossFade()
                .into(checktask_carpic_iv);
        }else {
            // Without a local photo, the remote master_pic is loaded, with the default car
            // drawable as both placeholder and error image.
            Glide.with(mContext)
                .load(c2BBean.getMaster_pic())
                .placeholder(R.drawable.base_ic_car)
                .error(R.drawable.base_ic_car)
                .into(checktask_carpic_iv);
        }

        // An empty or null car name falls back to a fixed placeholder text.
        if (!TextUtils.isEmpty(c2BBean.getCar_name())) {
            tv_modelnumber.setText(c2BBean.getCar_name());
        } else {
            tv_modelnumber.setText("暂无车型车系");
        }
        tv_checktask_remove.setText("删除");
        tv_checktask_checktype.setText(sourceType);
        // is_new maps 1 to new car and 2 to used car, and any other value, such as 0, to unknown.
        int stateNum = c2BBean.getIs_new();
        String state = "";

        switch (stateNum){
            case 1:
                state = "新车";
                break;
            case 2:
                state = "二手车";
                break;
            default:
                state = "未知";
                break;
        }
        tv_checktask_platenumber_title.setText("VIN");
        // An empty VIN shows a prompt to complete it instead of leaving the field blank.
        if (TextUtils.isEmpty(c2BBean.getVin())) {
            tv_checktask_platenumber.setText("请完善VIN码，否则无法引用");
        } else {
            tv_checktask_platenumber.setText(c2BBean.getVin());
        }
        tv_checktask_check_time_title.setVisibility(View.VISIBLE);
        tv_time.setVisibility(View.VISIBLE);
        tv_checktask_check_time_title.setText("最后完成时间");
        tv_checktask_check_time_title.setTextSize(10);
        // The last stop time is shown as stored in the JSON, with no formatting.
        tv_time.setText(c2BBean.getLast_stop_time());
        tv_time.setTextSize(10);
        tv_cartype.setText(state);
        // The continue and report actions hand the whole item to the presenter.
        tv_checktask_begin.setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View view) {
                mPresenter.handleItem_continueCheck(item);
            }
        });
        tv_view_report.setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                mPresenter.handleItem_see_report(item);
            }
        });

        tv_checktask_remove.setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                // The source type passed on comes from the parsed JSON, not from the sourceType
                // field shown in the row.
                onClickTypeListener.onClickType(item,c2BBean.getSource_type());
            }
        });

        task_diagnosis.setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                onClickTypeListener.onTaskDiagnosis(item, c2BBean.getSource_type());
            }
        });

        //任务长按事件
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener is called without a null check, so it must be set before a long
                // press.
                onClickTypeListener.onItemLongClick(item, c2BBean.getSource_type());
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    /***
     * 设置label
     */
    private void setLabel(CarInformationBean item){
        // The text is set even when empty, so a recycled row does not keep an earlier label.
        if (label != null && item != null){
            String label = item.getLabel();
            if (TextUtils.isEmpty(label)){
                ViewKt.gone(this.label);
            }else {
                ViewKt.visible(this.label);
            }
            this.label.setText(label);
        }
    }

    /***
     * 设置Remark
     * @param item
     * @param c2BBean
     */
    private void setRemark(CarInformationBean item,CheckCarInfoC2B c2BBean){
        // The steps run in order: visibility, then the prefixed text, then the ellipsis
        // replacement, which works on the text just set. The click handler and long-press copy
        // follow.
        if (remark!= null && item != null){
            // c2BBean is read without its own null check, so callers must pass a parsed bean.
            String text = c2BBean.getRemark();
            if (TextUtils.isEmpty(text)){
                ViewKt.gone(remark);
            }else {
                ViewKt.visible(remark);
            }
            //添加prefix
            setRemarkText(text);
            //设置省略结尾
            replaceEndSymbol(item);
            //设置备注点击事件
            setRemarkClick(text,item);
            //设置长按复制
            CheckListCheckUtil.setViewLongClick(mContext,remark,text);
        }
    }

    private void setRemarkText(String text){
        // The remark is inserted as the format argument of the base_remark_prefix string resource.
        String prefix = mContext.getString(R.string.base_remark_prefix,text);
        remark.setText(prefix);
    }

    private void replaceEndSymbol(final CarInformationBean item){
        // The callback records on the item whether the ending was replaced. setRemarkClick reads
        // that flag later, at click time.
        TextViewKt.replaceEndEllipsis(remark, EndSymbol.RightArrow.getEndSymbol(), new Function1<Boolean, Unit>(){
            @Override
            public Unit invoke(Boolean isReplaced) {
                Log.d("TextView","isReplaced=>" + isReplaced);
                item.setRemarkEllipsis(isReplaced);
                return null;
            }
        });
    }

    private void setRemarkClick(final String message, final CarInformationBean item){
        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TextView","isRemarkEllipsis=>" + item.isRemarkEllipsis());
                // The full remark dialog opens only when the text was truncated, and it shows the
                // untruncated message.
                if (item.isRemarkEllipsis()) {
                    //展示remark弹窗
                    new RemarkHelp(mContext).showAllRemarkDialog(message);
                }
            }
        });
    }


    /**
     * 点击事件回调
     */
    OnClickTypeListener onClickTypeListener;

    /**
     * Must be called before delete, diagnosis or long-press actions, because those handlers use
     * this field without a null check.
     */
    public void setOnClickTypeListener(OnClickTypeListener onClickTypeListener) {

        this.onClickTypeListener = onClickTypeListener;

    }

    /**
     * Each callback receives the row's item and the source_type parsed from that item's JSON.
     */
    public interface OnClickTypeListener {
        //删除检测任务
        void onClickType(CarInformationBean knowledgeBasesBean, int sourceType);

        //任务行程监测
        void onTaskDiagnosis(CarInformationBean knowledgeBasesBean, int sourceType);
        //长按
        void onItemLongClick(CarInformationBean knowledgeBasesBean, int sourceType);

    }


}
