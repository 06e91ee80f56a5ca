/*
 * Shows up to two earlier reports for a VIN, a formal one and a draft, and lets the user open
 * either report or copy it into the current inspection. ARouter fills vin, historyListReport and
 * informationId from the launch intent, and inflateHistoryReport turns the bundle into the two
 * panels. Importing runs as a chain: the confirm dialog calls useHistoryData, which records
 * currentType and asks the presenter for the report data. onResult code 60017 saves that data into
 * the registered module database on a worker thread. A draft import then asks the presenter to
 * delete the draft, and the result with code 60009 closes the screen with RESULT_OK.
 */
package wba.youxinpai.checkauto.honor.b2bhistory;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.module_db.ModuleDBStorage;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

/**
 * B2B历史复制
 */
public class B2BHistoryReportAct extends BaseActivity<BaseView, B2BHistoryReportPresenter>
        implements BaseView, View.OnClickListener {

    /**
     * Key under which the module database is registered and later looked up in onResult; it is the
     * canonical name of B2BHistoryReportDB.
     */
    public static final String B2B_HISTORY_REPORT = B2BHistoryReportDB.class.getCanonicalName();

    static {
        // Runs once when the class loads, so the key is registered before any saveDB call asks
        // ModuleDBStorage to create it.
        ModuleDBStorage.get().register(B2B_HISTORY_REPORT, B2B_HISTORY_REPORT);
    }

    String vin;
    HistoryReportListBean historyListReport;
    int informationId;

    private ConstraintLayout cl_history_report, cl_drafts_history_report;
    private TextView vinTv;
    private TextView seriesTagTv, seriesTv, checkerTagTv, checkerTv, reportTipTv;
    private TextView seeTv, importTv, vin_value_drafts, series_value_drafts,
            see_tv_drafts, checker_value_drafts, import_tv_drafts;
    private TextView tv_remark, tv_history_time, tv_drafts_time;

    HistoryReportBean normalHistoryReport, draftHistoryReport;

    /**
     * These values choose which bean is read and are also passed as the type argument of
     * ModuleDBStorage.Req.create.
     */
    private final int NORMAL_REPORT = 1, DRAFT_REPORT = 2;
    /**
     * Written by useHistoryData and read when the 60017 response arrives, so it must name the
     * report the user confirmed.
     */
    private int currentType = NORMAL_REPORT;
    private CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so the intent fields are filled before anything
        // the base class runs during creation.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPresenter() {
        mPresenter = new B2BHistoryReportPresenter(this, this);
    }

    @Override
    public void initViews() {
        mTitleTv.setText("引用报告");
        cl_history_report = findViewById(R.id.cl_history_report);
        cl_drafts_history_report = findViewById(R.id.cl_drafts_history_report);
        vinTv = (TextView) findViewById(R.id.vin_value);
        vinTv = (TextView) findViewById(R.id.vin_value);
        seriesTagTv = (TextView) findViewById(R.id.series_tag);
        seriesTv = (TextView) findViewById(R.id.series_value);
        checkerTagTv = (TextView) findViewById(R.id.checker_tag);
        checkerTv = (TextView) findViewById(R.id.checker_value);
        reportTipTv = (TextView) findViewById(R.id.report_tip);
        seeTv = (TextView) findViewById(R.id.see_tv);
        importTv = (TextView) findViewById(R.id.import_tv);

        vin_value_drafts = (TextView) findViewById(R.id.vin_value_drafts);
        series_value_drafts = (TextView) findViewById(R.id.series_value_drafts);
        see_tv_drafts = (TextView) findViewById(R.id.see_tv_drafts);
        checker_value_drafts = (TextView) findViewById(R.id.checker_value_drafts);
        import_tv_drafts = (TextView) findViewById(R.id.import_tv_drafts);

        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_history_time = (TextView) findViewById(R.id.tv_history_time);
        tv_drafts_time = (TextView) findViewById(R.id.tv_drafts_time);

    }

    @Override
    public void initData() {
        inflateHistoryReport();
    }

    @Override
    public void initListener() {
        super.initListener();

        mBackIv.setOnClickListener(this);
        seeTv.setOnClickListener(this);
        importTv.setOnClickListener(this);

        see_tv_drafts.setOnClickListener(this);
        checker_value_drafts.setOnClickListener(this);
        import_tv_drafts.setOnClickListener(this);
    }

    @Override
    public int getResId() {
        return R.layout.condition_act_b2b_history_report;
    }

    @Override
    public void onResult(Object object, int whereFrom) {
        switch (whereFrom) {
            case 60017:
                BaseResponseVo<HistoryB2BReportDataBean> responseInfo = (BaseResponseVo) object;
                // The data is used only when the server code is 1 and res_data is present;
                // anything else falls through to the error toast below.
                if (responseInfo != null && responseInfo.getCode() == 1 && responseInfo.getRes_data() != null
                        && responseInfo.getRes_data() != null) {
                    HistoryB2BReportDataBean historyReportDataBean = responseInfo.getRes_data();
                    // The task id belongs to the report type chosen in the dialog; for example,
                    // with currentType 2 it is draftHistoryReport's task id. The value is captured
                    // by the lambdas below.
                    final int finalTaskId = currentType == NORMAL_REPORT ? normalHistoryReport.getTask_id() : draftHistoryReport.getTask_id();
                    ModuleDBStorage.Req request = ModuleDBStorage.Req.create(historyReportDataBean,
                            informationId, finalTaskId, currentType);
                    // The database write runs off the main thread, and the UI reactions are posted
                    // back through runOnUI.
                    ExecutorUtils.runInSubThred(() -> {
                        try {
                            int affect = ModuleDBStorage.get()
                                    .create(B2B_HISTORY_REPORT)
                                    .saveDB(request, null);
                            dismissProgressDialog();
                            ExecutorUtils.runOnUI(() -> {
                                // A positive row count means the save succeeded. For a draft, the
                                // progress dialog is shown again while the draft is deleted, and
                                // finishing is left to the 60009 branch.
                                if (affect > 0) {
                                    if (currentType == DRAFT_REPORT) {
                                        showProgressDialog();
                                        mPresenter.deleteDraftReport(finalTaskId);
                                    } else {
                                        finishAndToast();
                                    }
                                } else {
                                    ToastUtils.showShort("引用报告失败");
                                }
                            });
                        } catch (Exception e) {
                            // Any exception during the save is written to the car log under the
                            // task id, then reported to the user.
                            dismissProgressDialog();
                            FileUtils.saveCarLog(finalTaskId, "应用失败信息" + e.getMessage());
                            ToastUtils.showLongSafe("引用报告失败");
                        }
                    });
                } else {
                    dismissProgressDialog();
                    if (responseInfo != null) {
                        ToastUtils.showShort("返回数据异常：" + responseInfo.getMsg());
                    } else {
                        ToastUtils.showShort("返回数据为空");
                    }
                }
                break;
            case 60009:
                // Reached after the draft deletion request completes; it reports success and
                // returns RESULT_OK.
                finishAndToast();
                break;
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onTokenInvalid() {

    }

    @Override
    public void onError(String msg, int whereFrom) {
        // Closes the progress dialog opened by the confirm button or the draft deletion, then
        // shows the server or network message.
        dismissProgressDialog();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller receives the default RESULT_CANCELED.
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.base_headback_btn) {
            finish();
        } else if (i == R.id.see_tv) {
            checkReport(NORMAL_REPORT);
        } else if (i == R.id.see_tv_drafts) {
            checkReport(DRAFT_REPORT);
        } else if (i == R.id.import_tv) {
            citationHistoryReport(NORMAL_REPORT);
        } else if (i == R.id.import_tv_drafts) {
            citationHistoryReport(DRAFT_REPORT);
        }
    }


    /**
     * Builds the request parameters for the selected report. task_id and car_id stay -1 when type
     * is neither constant, and "type" is always sent as "1" along with the current master id.
     */
    void useHistoryData(int type) {
        currentType = type;
        int task_id = -1;
        int car_id = -1;

        if (type == NORMAL_REPORT) {
            task_id = normalHistoryReport.getTask_id();
            car_id = normalHistoryReport.getCar_id();
        } else if (type == DRAFT_REPORT) {
            task_id = draftHistoryReport.getTask_id();
            car_id = draftHistoryReport.getCar_id();
        }

        // Logs the chosen bean before the request. Any type other than NORMAL_REPORT logs the
        // draft bean.
        FileUtils.saveCarLog(task_id, "复制任务B2B，拉取后台条目数据： \n" + (type == NORMAL_REPORT ? normalHistoryReport : draftHistoryReport).toString());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("car_id", String.valueOf(car_id));
        map.put("task_id", String.valueOf(task_id));
        map.put("master_id", String.valueOf(Master.getMasterId()));
        map.put("type", "1");
        mPresenter.loadHistoryData(map);
    }

    /**
     * The formal report takes precedence here. When it exists, only its task id decides, and the
     * draft is checked only when there is no formal report. For example, a formal task id of 0
     * with a draft task id of 5 gives false.
     */
    private boolean validReport() {
        boolean validReport = false;
        if (normalHistoryReport == null && null == draftHistoryReport) {
            return validReport;
        }
        if (normalHistoryReport != null) {
            validReport = normalHistoryReport.getTask_id() > 0 ? true : false;
        } else {
            validReport = draftHistoryReport.getTask_id() > 0 ? true : false;
        }

        return validReport;

    }


    /**
     * Expects historyListReport to be non-null. Both panels are hidden first and then revealed
     * only for the beans that exist, so a missing report never leaves stale content visible.
     */
    private void inflateHistoryReport() {
        normalHistoryReport = historyListReport.getNormal();
        draftHistoryReport = historyListReport.getDraft();
        cl_history_report.setVisibility(View.GONE);
        cl_drafts_history_report.setVisibility(View.GONE);
        // With no usable report, the formal panel's fields are hidden and only the remark text
        // explains why.
        if (!validReport()) {
            seriesTagTv.setVisibility(View.GONE);
            seriesTv.setVisibility(View.GONE);
            checkerTagTv.setVisibility(View.GONE);
            checkerTv.setVisibility(View.GONE);
            seeTv.setVisibility(View.GONE);
            importTv.setVisibility(View.GONE);
            tv_remark.setText("此VIN码无历史报告可用。");
            return;
        }
        //正式报告处理
        if (normalHistoryReport != null) {
            vinTv.setText(vin);
            cl_history_report.setVisibility(View.VISIBLE);
            seriesTagTv.setVisibility(View.VISIBLE);
            seriesTv.setVisibility(View.VISIBLE);
            checkerTagTv.setVisibility(View.VISIBLE);
            checkerTv.setVisibility(View.VISIBLE);
            seeTv.setVisibility(View.VISIBLE);
            importTv.setVisibility(View.VISIBLE);
            seriesTv.setText(normalHistoryReport.getCar_name());
            checkerTv.setText(normalHistoryReport.getTester_fullname());
            tv_history_time.setText(normalHistoryReport.getLast_stop_time());
        }

        if (draftHistoryReport != null) {
            cl_drafts_history_report.setVisibility(View.VISIBLE);
            vin_value_drafts.setText(vin);
            series_value_drafts.setText(draftHistoryReport.getCar_name());
            checker_value_drafts.setText(draftHistoryReport.getTester_fullname());
            tv_drafts_time.setText(draftHistoryReport.getLast_stop_time());
        }
    }

    /**
     * Opens the report page for the chosen bean, passing information_id as -1 and the bean's
     * source, report, task and car ids. Any type other than NORMAL_REPORT reads the draft bean.
     */
    private void checkReport(int type) {
        if (type == NORMAL_REPORT) {
            ARouter.getInstance().build("/report/info_h5")
                    .withInt("source_type", normalHistoryReport.getSource_type())
                    .withInt("information_id", -1)
                    .withInt("report_id", normalHistoryReport.getReport_id())
                    .withInt("task_id", normalHistoryReport.getTask_id())
                    .withInt("car_id", normalHistoryReport.getCar_id())
                    .navigation();
        } else {
            ARouter.getInstance().build("/report/info_h5")
                    .withInt("source_type", draftHistoryReport.getSource_type())
                    .withInt("information_id", -1)
                    .withInt("report_id", draftHistoryReport.getReport_id())
                    .withInt("task_id", draftHistoryReport.getTask_id())
                    .withInt("car_id", draftHistoryReport.getCar_id())
                    .navigation();
        }
    }

    private void citationHistoryReport(int type) {
        SpannableString msp = new SpannableString("1.引用只针对“未开始检测”的模块引用历史报告，“已开始检测”或“已完成检测“的模块不引用；\n" +
                "2.确认引用报告后，“未开始检测”的模块状态变为“草稿”状态，需要手动确认。");
        // The colour span covers the whole message, from index 0 to its length.
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_DA5868_color)), 0, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The listeners below refer to the dialog field, which is assigned when build() returns,
        // before any button can be pressed.
        dialog = new CustomDialog.Bulider()
                .createDialog(B2BHistoryReportAct.this)
                .setMsg(msp)
                .setCancelable(true)
                .setCancelmbutton("取消", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                })
                .setConfirmbutton("确认", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // The progress dialog stays up across the request and the save; it is
                        // closed in onResult or onError.
                        showProgressDialog();
                        useHistoryData(type);
                        dialog.dismiss();
                    }
                }).build();

    }

    /**
     * RESULT_OK tells the launching screen that the history report was imported.
     */
    private void finishAndToast(){
        ToastUtils.showShort("引用报告成功，请继续检测");
        setResult(Activity.RESULT_OK);
        finish();
    }
}
