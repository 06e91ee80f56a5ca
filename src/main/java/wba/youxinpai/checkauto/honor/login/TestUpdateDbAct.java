/*
 * A debug screen that lists every car record stored locally for the current master and lets one
 * row's module statuses or video upload statuses be overwritten with a typed code. initData
 * queries the records on a background thread and hands that same list object to the adapter on the
 * UI thread, so the list field and the adapter rows share positions. A row button opens a numeric
 * input dialog, and a confirmed code goes to resetData or resetVideo. Both look the car up again
 * by task id and write the change back through the database helpers.
 */
package wba.youxinpai.checkauto.honor.login;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.widget.InputTextDialog;

public class TestUpdateDbAct extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * The adapter is refilled by setNewData once the query in initData returns.
     */
    private BaseQuickAdapter adapter;
    private List<CarInformationBean> list;
    /**
     * Each button tap replaces this with a newly built dialog.
     */
    private InputTextDialog dialog;

    @Override
    public int getResId() {
        return R.layout.login_test_update_db;
    }

    @Override
    public void initViews() {
        mTitleTv.setText("修改车辆数据");
        recyclerView = findViewById(R.id.recyclerview);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //创建默认的线性LayoutManager
        LinearLayoutManager mgr = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mgr);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new BaseQuickAdapter<CarInformationBean, BaseViewHolder>(R.layout.login_test_car_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, CarInformationBean item) {
                // Numbers are turned into text with + "" so that the CharSequence overload of
                // setText is chosen rather than the one taking a string resource id. The
                // reset-video button is visible only when has_video is 1.
                helper.setText(R.id.informationid_tv, item.getId() + "")
                        .setText(R.id.carid_tv, item.getCarid() + "")
                        .setText(R.id.taskid_tv, item.getTask_id() + "")
                        .setText(R.id.carname_tv, item.getCarmodelname())
                        .setText(R.id.businessType, getBusinessTypeName(item.getBusiness_type()))
                        .setText(R.id.sourceType_tv, item.getSource_type() + "")
                        .setText(R.id.has_video_tv, item.getHas_video() == 1 ? "有" : "无")
                        .setGone(R.id.reset_video_btn, item.getHas_video() == 1)
                        .setText(R.id.is_confirm_tv, item.getIs_confirmed() == 1 ? "是" : "否")
                        .addOnClickListener(R.id.reset_module_btn)
                        .addOnClickListener(R.id.reset_video_btn);
            }
        };
        // The position indexes the list field directly, which lines up because the adapter was
        // given that same list in initData. Both buttons pass the row's task id, not its record
        // id, and the code 1 or 2 picks which reset runs.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.reset_module_btn) {
                    showResetDialog(1, list.get(position).getTask_id());
                } else if (id == R.id.reset_video_btn) {
                    showResetDialog(2, list.get(position).getTask_id());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void showResetDialog(int type, int task_id) {


        // The prompt also acts as the whitelist, because the check below accepts only input that
        // appears somewhere in this text. For type 2, "4" passes and "1" is rejected, since no 1
        // appears in the video prompt.
        String inputTips = type == 1 ? "重置检测模块状态\n请输入状态码[0开始检测 1上传中 2已上传 3上传失败 4草稿]" : "重置视频上传状态\n请输入状态吗[0未上传 2上传中 4已上传 5上传失败]";
        dialog = new InputTextDialog(TestUpdateDbAct.this).setTitle(inputTips)
                .setEditInputType(InputType.TYPE_CLASS_NUMBER)
                .setNegaText("取消")
                .setPosiText("确定")
                .setPosiClickListener(new InputTextDialog.ConfirmClickCallback() {
                    @Override
                    public void onClick(InputTextDialog alertDailog, View v, String msg) {
                        super.onClick(alertDailog, v, msg);
                        if (TextUtils.isEmpty(msg) || !inputTips.contains(msg)) {
                            ToastUtils.showShort("请输入正确的状态码");
                            return;
                        }
                        if (type == 1) {
                            // The input is digits only because of TYPE_CLASS_NUMBER, and it has
                            // passed the substring check before parseInt sees it.
                            resetData(task_id, Integer.parseInt(msg));
                        } else {
                            resetVideo(task_id, Integer.parseInt(msg));
                        }
                    }
                });
        dialog.show();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        // The query runs off the main thread, and the adapter is touched only inside
        // runOnUiThread.
        ExecutorUtils.runInSubThred(new Runnable() {
            @Override
            public void run() {
                list = CarInformationHelper.getInstance().queryAllCarInfos(Master.getMasterId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setNewData(list);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Sets one status on every video row linked to the car record that matches task_id. The rows
     * are joined on the record's id, not the task id, and are saved in one batch. The success
     * toast follows the update call unconditionally, and the list on screen is not reloaded.
     */
    private void resetVideo(int task_id, int status) {
        CarInformationBean infos = CarInformationHelper.getInstance().queryCarInfoByTaskId(Master.getMasterId(), task_id);
        if (infos == null) {
            Toast.makeText(mContext, "本机没有该车辆数据", Toast.LENGTH_SHORT).show();
            return;
        }
        List<VideoItemBean> allVideoInfos = VideoInfoHelper.getInstance().getAllVideoInfos(Master.getMasterId(), infos.getId());
        for (VideoItemBean allVideoInfo : allVideoInfos) {
            allVideoInfo.setStatus(status);
        }
        VideoInfoHelper.getInstance().updateVideoListStatus(allVideoInfos);
        Toast.makeText(mContext, "重置视频状态成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Overwrites all 25 module fields, M1 to M25, with the same code and saves the record. The
     * toast appears only when updateCarInfo returns a count above zero; otherwise the method ends
     * silently.
     */
    private void resetData(int task_id, int status) {
        CarInformationBean infos = CarInformationHelper.getInstance().queryCarInfoByTaskId(Master.getMasterId(), task_id);
        if (infos == null) {
            Toast.makeText(mContext, "本机没有该车辆数据", Toast.LENGTH_SHORT).show();
            return;
        }
        infos.setM1(status);
        infos.setM2(status);
        infos.setM3(status);
        infos.setM4(status);
        infos.setM5(status);
        infos.setM6(status);
        infos.setM7(status);
        infos.setM8(status);
        infos.setM9(status);
        infos.setM10(status);
        infos.setM11(status);
        infos.setM12(status);
        infos.setM13(status);
        infos.setM14(status);
        infos.setM15(status);
        infos.setM16(status);
        infos.setM17(status);
        infos.setM18(status);
        infos.setM19(status);
        infos.setM20(status);
        infos.setM21(status);
        infos.setM22(status);
        infos.setM23(status);
        infos.setM24(status);
        infos.setM25(status);
        int i = CarInformationHelper.getInstance().updateCarInfo(infos);
        if (i > 0) {
            Toast.makeText(mContext, "重置数据状态成功", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Maps 1, 2 and 3 to B2C, C2B and B2B, and returns null for any other value.
     */
    private String getBusinessTypeName(int i) {
        if (i == 1) {
            return "B2C";
        } else if (i == 2) {
            return "C2B";
        } else if (i == 3) {
            return "B2B";
        }
        return null;
    }
}
