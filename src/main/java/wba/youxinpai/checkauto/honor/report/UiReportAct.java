/*
 * Shows an inspection report for one car and lets the user confirm it. initData picks the report
 * id either from a locally stored car record or from the launching extras, then asks
 * ReportPresenter for the report. The presenter's answer arrives in onResult: code 80000 fills the
 * check-result texts, sorts defect spots into seven regions by detect item id and sets up to 27
 * panel images, while code 80001 handles the confirm reply. The region key lists are built in
 * onResume and read while sorting. The per-region defect lists are shared with onClick, which
 * passes them to an image screen. A successful confirm marks the local record confirmed, returns
 * RESULT_OK and closes the page.
 */
package wba.youxinpai.checkauto.honor.report;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.apkfuns.logutils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.report.presenter.ReportPresenter;
import wba.youxinpai.checkauto.honor.report.resp.RespReportBean;
import wba.youxinpai.checkauto.honor.report.resp.RespReportConditionBean;
import wba.youxinpai.checkauto.honor.report.resp.RespReportConditionQMXFBean;
import wba.youxinpai.checkauto.honor.report.utils.QiMianSelectionUtils;
import wba.youxinpai.checkauto.honor.report.view.IReportView;

/**
 * 注释：报告页面
 */
@Deprecated
public class UiReportAct extends BaseActivity<IReportView, ReportPresenter> implements IReportView,
        View.OnClickListener {
    /**
     * Sixteen check-result texts filled by checks and seven region summary texts filled by
     * checkeBtnShow. All are bound in initViews, so they are null until it has run.
     */
    private TextView report_check_qidongji_tv,
            report_check_dianqi_tv,
            report_check_fadongji_tv, report_check_zhuanxiang_tv, report_check_paiyan_tv,
            report_check_yunzhuan_tv, report_check_biansuqi_tv, report_check_beitai_tv, report_check_gongju_tv,
            report_check_jiyou_tv,
            report_check_fangdongye_tv, report_check_shacheyou_tv, report_check_zuliyou_tv,
            report_check_dianchi_tv, report_check_pidai_tv,
            report_check_gaizhuang_tv, report_head_tv, report_zuoqian_tv, report_zuohou_tv, report_houbeixiang_tv,
            report_youhou_tv, report_youqian_tv, report_fadongji_tv;

    /**
     * Seven region buttons open the defect image screen for their region, and checkeBtnShow makes
     * each one VISIBLE only when its region has defects. The other two open the maintenance record
     * and send the confirmation.
     */
    private Button report_head_btn, report_zuoqian_btn, report_zuohou_btn, report_houbeixiang_btn, report_youhou_btn,
            report_youqian_btn, report_fadongji_btn, report_maintainrecord_btn, report_confirm_btn;

    /**
     * One panel image per area id from 1 to 27. resetReportQM and setReportQM map ids to these
     * views with matching switches, so adding or moving a panel means changing both switches the
     * same way.
     */
    private ImageView report_cheding_s_iv, report_chetouzhengshi_s_iv, report_cheweizhengshi_s_iv, report_fadongjigai_s_iv,
            report_zuoqianyiziban_s_iv, report_youqianyiziban_s_iv, report_zuohouyiziban_s_iv, report_youhouyiziban_s_iv,
            report_zuoqianchemen_s_iv, report_youqianchemen_s_iv, report_zuohouchemen_s_iv, report_youhouchemen_s_iv,
            report_zuoqianchemenqunbian_s_iv, report_youqianchemenqunbian_s_iv, report_zuohouchemenqunbian_s_iv,
            report_youhouchemenqunbian_s_iv, report_houbeixiang_s_iv,
            report_jigaineice_s_iv,
            report_zuoazhu_s_iv, report_zuobzhu_s_iv, report_zuoczhu_s_iv, report_youazhu_s_iv, report_youbzhu_s_iv,
            report_youczhu_s_iv, report_gj_houbeixiang_s_iv, report_zuoceyizibanjia_s_iv, report_youceyizibanjia_s_iv;

    /**
     * Sent with both requests. It comes from carInfo when information_id is not -1, and straight
     * from the extras otherwise.
     */
    private int report_id;// 报告ID
    /**
     * An explicit -1 selects the extras-only path in initData. Any other value is the key used to
     * load carInfo from local storage.
     */
    private int information_id;
    /**
     * task_id and car_id are only ever set from carInfo, so they stay 0 on the extras-only path.
     * Only doTaskConfirm sends them.
     */
    private int task_id;
    private int car_id;
    /**
     * Set from the car condition in checks. When it is null or empty, the maintenance button shows
     * a toast instead of navigating.
     */
    private String report_url;
    /**
     * Copied from carInfo's has_video. The confirm log text reads 1 as having a video and 0 as
     * none. It changes the value doTaskConfirm sends and the cleanup after a successful confirm.
     */
    private int is_video;

    /**
     * Walked by resetReportQM to put every panel back to level 0. Each id maps to a different
     * view, so the order of the ids does not matter.
     */
    private int[] areas = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
            23, 24, 25, 26, 27};

    /**
     * Defect spots sorted into regions by flawShow. Each list is also the Serializable payload
     * onClick hands to the image screen. In this class they are only ever appended to.
     */
    private ArrayList<DefectspotBean> chetoulist_img = new ArrayList<>();// 车头区域
    private ArrayList<DefectspotBean> zuoqiancheshenlist_img = new ArrayList<>();// 左前车身
    private ArrayList<DefectspotBean> fadongjilist_img = new ArrayList<>();// 发动机舱
    private ArrayList<DefectspotBean> zuohoucheshenlist_img = new ArrayList<>();// 左后车身
    private ArrayList<DefectspotBean> houbeixianglist_img = new ArrayList<>();// 后备箱
    private ArrayList<DefectspotBean> youhoucheshenlist_img = new ArrayList<>();// 右后车身
    private ArrayList<DefectspotBean> youqiancheshenlist_img = new ArrayList<>();// 右前车身
    /**
     * Detect item id keys for each region, rebuilt by initDetectitemKey on every onResume.
     * flawShow calls contains on them, so they must be built before a report result is handled.
     */
    private List<String> chetoulist;// 车头区域
    private List<String> zuoqiancheshenlist;// 左前车身
    private List<String> fadongjilist;// 发动机舱
    private List<String> zuohoucheshenlist;// 左后车身
    private List<String> houbeixianglist;// 后备箱
    private List<String> youhoucheshenlist;// 右后车身
    private List<String> youqiancheshenlist;// 右前车身
    /**
     * Scratch value that setReportQM overwrites for each paint entry before passing it on.
     */
    private int level;
    /**
     * Local car record loaded in initData. It stays null on the extras-only path, and the confirm
     * branch of onResult skips its local updates when it is null.
     */
    CarInformationBean carInfo;

    /**
     * Creates the presenter that doTaskReportInfo and doTaskConfirm send through; onResult,
     * onError, onComplete and onTokenInvalid also forward to it.
     */
    @Override
    public void initPresenter() {
        mPresenter = new ReportPresenter(mContext, this);
    }

    @Override
    public void initViews() {
        // Binds each view by id. The casts assume the layout from getResId declares these ids with
        // these widget types, otherwise a ClassCastException is thrown here.
        report_check_qidongji_tv = (TextView) findViewById(R.id.report_check_qidongji_tv);
        report_check_dianqi_tv = (TextView) findViewById(R.id.report_check_dianqi_tv);
        report_check_fadongji_tv = (TextView) findViewById(R.id.report_check_fadongji_tv);
        report_check_zhuanxiang_tv = (TextView) findViewById(R.id.report_check_zhuanxiang_tv);
        report_check_paiyan_tv = (TextView) findViewById(R.id.report_check_paiyan_tv);
        report_check_yunzhuan_tv = (TextView) findViewById(R.id.report_check_yunzhuan_tv);
        report_check_biansuqi_tv = (TextView) findViewById(R.id.report_check_biansuqi_tv);
        report_check_beitai_tv = (TextView) findViewById(R.id.report_check_beitai_tv);
        report_check_gongju_tv = (TextView) findViewById(R.id.report_check_gongju_tv);
        report_check_jiyou_tv = (TextView) findViewById(R.id.report_check_jiyou_tv);
        report_check_fangdongye_tv = (TextView) findViewById(R.id.report_check_fangdongye_tv);
        report_check_shacheyou_tv = (TextView) findViewById(R.id.report_check_shacheyou_tv);
        report_check_zuliyou_tv = (TextView) findViewById(R.id.report_check_zuliyou_tv);
        report_check_dianchi_tv = (TextView) findViewById(R.id.report_check_dianchi_tv);
        report_check_pidai_tv = (TextView) findViewById(R.id.report_check_pidai_tv);
        report_check_gaizhuang_tv = (TextView) findViewById(R.id.report_check_gaizhuang_tv);
        report_head_tv = (TextView) findViewById(R.id.report_head_tv);
        report_zuoqian_tv = (TextView) findViewById(R.id.report_zuoqian_tv);
        report_zuohou_tv = (TextView) findViewById(R.id.report_zuohou_tv);
        report_houbeixiang_tv = (TextView) findViewById(R.id.report_houbeixiang_tv);
        report_youhou_tv = (TextView) findViewById(R.id.report_youhou_tv);
        report_youqian_tv = (TextView) findViewById(R.id.report_youqian_tv);
        report_fadongji_tv = (TextView) findViewById(R.id.report_fadongji_tv);

        report_head_btn = (Button) findViewById(R.id.report_head_btn);
        report_zuoqian_btn = (Button) findViewById(R.id.report_zuoqian_btn);
        report_zuohou_btn = (Button) findViewById(R.id.report_zuohou_btn);
        report_houbeixiang_btn = (Button) findViewById(R.id.report_houbeixiang_btn);
        report_youhou_btn = (Button) findViewById(R.id.report_youhou_btn);
        report_youqian_btn = (Button) findViewById(R.id.report_youqian_btn);
        report_fadongji_btn = (Button) findViewById(R.id.report_fadongji_btn);
        report_maintainrecord_btn = (Button) findViewById(R.id.report_maintainrecord_btn);
        report_confirm_btn = (Button) findViewById(R.id.report_confirm_btn);

        report_cheding_s_iv = (ImageView) findViewById(R.id.report_cheding_s_iv);
        report_chetouzhengshi_s_iv = (ImageView) findViewById(R.id.report_chetouzhengshi_s_iv);
        report_cheweizhengshi_s_iv = (ImageView) findViewById(R.id.report_cheweizhengshi_s_iv);
        report_fadongjigai_s_iv = (ImageView) findViewById(R.id.report_fadongjigai_s_iv);
        report_zuoqianyiziban_s_iv = (ImageView) findViewById(R.id.report_zuoqianyiziban_s_iv);
        report_youqianyiziban_s_iv = (ImageView) findViewById(R.id.report_youqianyiziban_s_iv);
        report_zuohouyiziban_s_iv = (ImageView) findViewById(R.id.report_zuohouyiziban_s_iv);
        report_youhouyiziban_s_iv = (ImageView) findViewById(R.id.report_youhouyiziban_s_iv);
        report_zuoqianchemen_s_iv = (ImageView) findViewById(R.id.report_zuoqianchemen_s_iv);
        report_youqianchemen_s_iv = (ImageView) findViewById(R.id.report_youqianchemen_s_iv);
        report_zuohouchemen_s_iv = (ImageView) findViewById(R.id.report_zuohouchemen_s_iv);
        report_youhouchemen_s_iv = (ImageView) findViewById(R.id.report_youhouchemen_s_iv);
        report_zuoqianchemenqunbian_s_iv = (ImageView) findViewById(R.id.report_zuoqianchemenqunbian_s_iv);
        report_youqianchemenqunbian_s_iv = (ImageView) findViewById(R.id.report_youqianchemenqunbian_s_iv);
        report_zuohouchemenqunbian_s_iv = (ImageView) findViewById(R.id.report_zuohouchemenqunbian_s_iv);
        report_youhouchemenqunbian_s_iv = (ImageView) findViewById(R.id.report_youhouchemenqunbian_s_iv);
        report_houbeixiang_s_iv = (ImageView) findViewById(R.id.report_houbeixiang_s_iv);
        report_jigaineice_s_iv = (ImageView) findViewById(R.id.report_jigaineice_s_iv);
        report_zuoazhu_s_iv = (ImageView) findViewById(R.id.report_zuoazhu_s_iv);
        report_zuobzhu_s_iv = (ImageView) findViewById(R.id.report_zuobzhu_s_iv);
        report_zuoczhu_s_iv = (ImageView) findViewById(R.id.report_zuoczhu_s_iv);
        report_youazhu_s_iv = (ImageView) findViewById(R.id.report_youazhu_s_iv);
        report_youbzhu_s_iv = (ImageView) findViewById(R.id.report_youbzhu_s_iv);
        report_youczhu_s_iv = (ImageView) findViewById(R.id.report_youczhu_s_iv);
        report_gj_houbeixiang_s_iv = (ImageView) findViewById(R.id.report_gj_houbeixiang_s_iv);
        report_zuoceyizibanjia_s_iv = (ImageView) findViewById(R.id.report_zuoceyizibanjia_s_iv);
        report_youceyizibanjia_s_iv = (ImageView) findViewById(R.id.report_youceyizibanjia_s_iv);
        // Listeners are attached only after binding, because initListener dereferences the buttons
        // found above.
        initListener();
    }

    @Override
    public void initData() {
        mTitleTv.setText("报告页");
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so a missing information_id still takes the
        // database path. Only an explicit -1 takes the else branch.
        information_id = bundle.getInt("information_id");
        if (information_id != -1) {
            // Loads the record for the current master id. The report id, the video flag, and the
            // task and car ids for the confirm request all come from it.
            carInfo =
                    CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
            report_id = carInfo.getReport_id();
            is_video = carInfo.getHas_video();
            task_id = carInfo.getTask_id();
            car_id = carInfo.getCarid();
        } else {
            report_id = bundle.getInt("report_id");// 报告id
            // Hiding the confirm button keeps doTaskConfirm from being reached on this path, where
            // task_id and car_id were never set.
            report_confirm_btn.setVisibility(View.GONE);
        }
        // The report is requested once per initData call, and the answer is handled in onResult.
        doTaskReportInfo();
    }

    @Override
    public int getResId() {
        // The layout must contain every id bound in initViews.
        return R.layout.report_act;
    }

    @Override
    public void initListener() {
        // Every button shares this activity as its listener, and onClick tells them apart by view
        // id.
        report_head_btn.setOnClickListener(this);
        report_zuoqian_btn.setOnClickListener(this);
        report_zuohou_btn.setOnClickListener(this);
        report_houbeixiang_btn.setOnClickListener(this);
        report_youhou_btn.setOnClickListener(this);
        report_youqian_btn.setOnClickListener(this);
        report_fadongji_btn.setOnClickListener(this);
        report_maintainrecord_btn.setOnClickListener(this);
        report_confirm_btn.setOnClickListener(this);
        // The back icon is matched in onClick under the base_headback_btn id.
        mBackIv.setOnClickListener(this);
    }

    @Override
    public void doTaskReportInfo() {
        // The report is looked up by report_id alone, so both launch paths use the same request.
        Map<String, Object> map = new HashMap<>();
        map.put("report_id", report_id);
        mPresenter.doTaskReportInfo(map);
    }

    @Override
    public void doTaskConfirm() {
        Map<String, Object> map = new HashMap<>();
        map.put("car_id", car_id);
        map.put("task_id", task_id);
        map.put("report_id", report_id);
        // is_video is remapped before sending: 1 becomes 2 and any other value becomes 1. For
        // example, a record with has_video 0 sends 1.
        map.put("is_video", is_video == 1 ? 2 : 1);
        mPresenter.doTaskConfirm(map);
    }

    /**
     * 检查
     *
     * @param check
     */
    private void checks(RespReportConditionBean check) {
        // Every check item follows the same rule. A status of 0 shows that item's explanation
        // text, and any other status shows 无异常 (no abnormality). For example, QDJJC equal to 0
        // shows getQDJJC_Explain(), while QDJJC equal to 2 shows 无异常.
        report_check_qidongji_tv.setText(check.getQDJJC() == 0 ? check.getQDJJC_Explain() : "无异常");
        report_check_dianqi_tv.setText(check.getNKDQ() == 0 ? check.getNKDQ_Explain() : "无异常");
        report_check_fadongji_tv.setText(check.getFDJJC() == 0 ? check.getFDJJC_Explain() : "无异常");
        report_check_zhuanxiang_tv.setText(check.getZXZLJC() == 0 ? check.getZXZLJC_Explain() : "无异常");
        report_check_paiyan_tv.setText(check.getPY() == 0 ? check.getPY_Explain() : "无异常");
        report_check_yunzhuan_tv.setText(check.getYZ() == 0 ? check.getYZ_Explain() : "无异常");
        report_check_biansuqi_tv.setText(check.getBSX() == 0 ? check.getBSX_Explain() : "无异常");
        report_check_beitai_tv.setText(check.getBT() == 0 ? check.getBT_Explain() : "无异常");
        report_check_gongju_tv.setText(check.getGJ() == 0 ? check.getGJ_Explain() : "无异常");
        report_check_jiyou_tv.setText(check.getJYYJC() == 0 ? check.getJYYJC_Explain() : "无异常");
        report_check_fangdongye_tv.setText(check.getFDYJC() == 0 ? check.getFDYJC_Explain() : "无异常");
        report_check_shacheyou_tv.setText(check.getSCYJC() == 0 ? check.getSCYJC_Explain() : "无异常");
        report_check_zuliyou_tv.setText(check.getZLYJC() == 0 ? check.getZLYJC_Explain() : "无异常");
        report_check_dianchi_tv.setText(check.getDCJC() == 0 ? check.getDCJC_Explain() : "无异常");
        report_check_pidai_tv.setText(check.getPDJC() == 0 ? check.getPDJC_Explain() : "无异常");
        // The last item follows the same rule but falls back to 无改装 (no modification) instead of
        // the no-abnormality text.
        report_check_gaizhuang_tv.setText(check.getSFGZ() == 0 ? check.getSFGZ_Explain() : "无改装");
        // Kept for the maintenance button. Until a report result has passed through here it stays
        // null, and the button only shows a toast.
        report_url = check.getMaintenance_record();
    }

    /**
     * 设置区域名称文字
     *
     * @param cheshenlist
     */
    private void flawShow(List<DefectspotBean> cheshenlist) {
        // Each spot goes to the first key list containing its detectitemid, checked in the order
        // chetoulist, zuoqiancheshenlist, fadongjilist, zuohoucheshenlist, houbeixianglist,
        // youhoucheshenlist, youqiancheshenlist. The continue statements stop later checks, and
        // ids found in no list are dropped. Example: a spot with id L9 matches zuoqiancheshenlist
        // and is appended to zuoqiancheshenlist_img. Matching is exact and case-sensitive.
        for (int j = 0; j < cheshenlist.size(); j++) {
            String detectitemid = cheshenlist.get(j).getDetectitemid();
            if (chetoulist.contains(detectitemid)) {
                chetoulist_img.add(cheshenlist.get(j));
                continue;
            }
            if (zuoqiancheshenlist.contains(detectitemid)) {
                zuoqiancheshenlist_img.add(cheshenlist.get(j));
                continue;
            }
            if (fadongjilist.contains(detectitemid)) {
                fadongjilist_img.add(cheshenlist.get(j));
                continue;
            }
            if (zuohoucheshenlist.contains(detectitemid)) {
                zuohoucheshenlist_img.add(cheshenlist.get(j));
                continue;
            }
            if (houbeixianglist.contains(detectitemid)) {
                houbeixianglist_img.add(cheshenlist.get(j));
                continue;
            }
            if (youhoucheshenlist.contains(detectitemid)) {
                youhoucheshenlist_img.add(cheshenlist.get(j));
                continue;
            }
            if (youqiancheshenlist.contains(detectitemid)) {
                youqiancheshenlist_img.add(cheshenlist.get(j));
                continue;
            }
        }
        // Labels and buttons are refreshed right after sorting, so the counts shown come from the
        // lists as they stand now.
        checkeBtnShow();
    }

    /**
     * Updates each region from the size of its list. An empty list shows the no-defect text;
     * otherwise the label shows the count, turns red and the region button becomes visible. For
     * example, three spots in chetoulist_img make report_head_tv read 此区域瑕疵3处. Nothing here hides
     * a button or restores the text color, so those start from the layout's own state.
     */
    private void checkeBtnShow() {
        if (chetoulist_img.size() == 0) {
            report_head_tv.setText("此区域无瑕疵");
        } else {
            report_head_tv.setText("此区域瑕疵" + chetoulist_img.size() + "处");
            report_head_tv.setTextColor(ContextCompat.getColor(mContext, R.color.google_red));
            report_head_btn.setVisibility(View.VISIBLE);
        }
        if (zuoqiancheshenlist_img.size() == 0) {
            report_zuoqian_tv.setText("此区域无瑕疵");
        } else {
            report_zuoqian_tv.setText("此区域瑕疵" + zuoqiancheshenlist_img.size() + "处");
            report_zuoqian_tv.setTextColor(ContextCompat.getColor(mContext, R.color.google_red));
            report_zuoqian_btn.setVisibility(View.VISIBLE);
        }
        if (fadongjilist_img.size() == 0) {
            report_fadongji_tv.setText("此区域无瑕疵");
        } else {
            report_fadongji_tv.setText("此区域瑕疵" + fadongjilist_img.size() + "处");
            report_fadongji_tv.setTextColor(ContextCompat.getColor(mContext, R.color.google_red));
            report_fadongji_btn.setVisibility(View.VISIBLE);
        }
        if (zuohoucheshenlist_img.size() == 0) {
            report_zuohou_tv.setText("此区域无瑕疵");
        } else {
            report_zuohou_tv.setText("此区域瑕疵" + zuohoucheshenlist_img.size() + "处");
            report_zuohou_tv.setTextColor(ContextCompat.getColor(mContext, R.color.google_red));
            report_zuohou_btn.setVisibility(View.VISIBLE);
        }
        if (houbeixianglist_img.size() == 0) {
            report_houbeixiang_tv.setText("此区域无瑕疵");
        } else {
            report_houbeixiang_tv.setText("此区域瑕疵" + houbeixianglist_img.size() + "处");
            report_houbeixiang_tv.setTextColor(ContextCompat.getColor(mContext, R.color.google_red));
            report_houbeixiang_btn.setVisibility(View.VISIBLE);
        }
        if (youhoucheshenlist_img.size() == 0) {
            report_youhou_tv.setText("此区域无瑕疵");
        } else {
            report_youhou_tv.setText("此区域瑕疵" + youhoucheshenlist_img.size() + "处");
            report_youhou_tv.setTextColor(ContextCompat.getColor(mContext, R.color.google_red));
            report_youhou_btn.setVisibility(View.VISIBLE);
        }
        if (youqiancheshenlist_img.size() == 0) {
            report_youqian_tv.setText("此区域无瑕疵");
        } else {
            report_youqian_tv.setText("此区域瑕疵" + youqiancheshenlist_img.size() + "处");
            report_youqian_tv.setTextColor(ContextCompat.getColor(mContext, R.color.google_red));
            report_youqian_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重置报告漆面
     */
    private void resetReportQM() {
        // Every area is set to level 0 before setReportQM applies the new levels, so a panel with
        // no entry in the result keeps the reset image. Example: area 13 resets
        // report_cheding_s_iv.
        for (int i = 0; i < areas.length; i++) {
            // These case numbers must pair the same id with the same view as the switch in
            // setReportQM.
            switch (areas[i]) {
                case 1:
                    QiMianSelectionUtils.getInstance().setReportImage(report_fadongjigai_s_iv, areas[i], 0);
                    break;
                case 2:
                    QiMianSelectionUtils.getInstance().setReportImage(report_zuoqianyiziban_s_iv, areas[i], 0);
                    break;
                case 3:
                    QiMianSelectionUtils.getInstance().setReportImage(report_zuohouyiziban_s_iv, areas[i], 0);
                    break;
                case 4:
                    QiMianSelectionUtils.getInstance().setReportImage(report_youqianyiziban_s_iv, areas[i], 0);
                    break;
                case 5:
                    QiMianSelectionUtils.getInstance().setReportImage(report_youhouyiziban_s_iv, areas[i], 0);
                    break;
                case 6:
                    QiMianSelectionUtils.getInstance().setReportImage(report_zuoqianchemen_s_iv, areas[i], 0);
                    break;
                case 7:
                    QiMianSelectionUtils.getInstance().setReportImage(report_zuohouchemen_s_iv, areas[i], 0);
                    break;
                case 8:
                    QiMianSelectionUtils.getInstance().setReportImage(report_youqianchemen_s_iv, areas[i], 0);
                    break;
                case 9:
                    QiMianSelectionUtils.getInstance().setReportImage(report_youhouchemen_s_iv, areas[i], 0);
                    break;
                case 10:
                    QiMianSelectionUtils.getInstance().setReportImage(report_houbeixiang_s_iv, areas[i], 0);
                    break;
                case 11:
                    QiMianSelectionUtils.getInstance().setReportImage(report_chetouzhengshi_s_iv, areas[i], 0);
                    break;
                case 12:
                    QiMianSelectionUtils.getInstance().setReportImage(report_cheweizhengshi_s_iv, areas[i], 0);
                    break;
                case 13:
                    QiMianSelectionUtils.getInstance().setReportImage(report_cheding_s_iv, areas[i], 0);
                    break;
                case 14:
                    QiMianSelectionUtils.getInstance().setReportImage(report_zuoqianchemenqunbian_s_iv, areas[i], 0);
                    break;
                case 15:
                    QiMianSelectionUtils.getInstance().setReportImage(report_zuohouchemenqunbian_s_iv, areas[i], 0);
                    break;
                case 16:
                    QiMianSelectionUtils.getInstance().setReportImage(report_youqianchemenqunbian_s_iv, areas[i], 0);
                    break;
                case 17:
                    QiMianSelectionUtils.getInstance().setReportImage(report_youhouchemenqunbian_s_iv, areas[i], 0);
                    break;
                case 18:
                    QiMianSelectionUtils.getInstance().setReportImage(report_zuoazhu_s_iv, areas[i], 0);
                    break;
                case 19:
                    QiMianSelectionUtils.getInstance().setReportImage(report_zuobzhu_s_iv, areas[i], 0);
                    break;
                case 20:
                    QiMianSelectionUtils.getInstance().setReportImage(report_zuoczhu_s_iv, areas[i], 0);
                    break;
                case 21:
                    QiMianSelectionUtils.getInstance().setReportImage(report_youczhu_s_iv, areas[i], 0);
                    break;
                case 22:
                    QiMianSelectionUtils.getInstance().setReportImage(report_youbzhu_s_iv, areas[i], 0);
                    break;
                case 23:
                    QiMianSelectionUtils.getInstance().setReportImage(report_youazhu_s_iv, areas[i], 0);
                    break;
                case 24:
                    QiMianSelectionUtils.getInstance().setReportImage(report_zuoceyizibanjia_s_iv, areas[i], 0);
                    break;
                case 25:
                    QiMianSelectionUtils.getInstance().setReportImage(report_youceyizibanjia_s_iv, areas[i], 0);
                    break;
                case 26:
                    QiMianSelectionUtils.getInstance().setReportImage(report_gj_houbeixiang_s_iv, areas[i], 0);
                    break;
                case 27:
                    QiMianSelectionUtils.getInstance().setReportImage(report_jigaineice_s_iv, areas[i], 0);
                    break;
            }
        }
    }

    /**
     * Applies per-panel levels from the paint entries of the car condition. A null or empty list
     * leaves every panel at the level 0 set by resetReportQM.
     */
    private void setReportQM(List<RespReportConditionQMXFBean> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Only entries whose detectareatype equals "6" are applied to panels; all other
                // entries are skipped.
                if (!list.get(i).getDetectareatype().equals("6")) {
                    continue;
                }
                String detectItemId = list.get(i).getDetectitemid();
                if (list.get(i).getDetectlevel() != null) {
                    // The level is parsed as a float and cast to int, which truncates toward zero,
                    // so "2.0" and "2.9" both give 2. A missing level counts as 0, the same as the
                    // reset.
                    level = (int) Float.parseFloat(list.get(i).getDetectlevel());
                } else {
                    level = 0;
                }
                // An empty id is skipped. Any other id is parsed as a decimal integer, and ids
                // outside 1 to 27 match no case and change nothing.
                if (!detectItemId.equals("")) {
                    switch (Integer.valueOf(detectItemId)) {
                        case 1:
                            QiMianSelectionUtils.getInstance().setReportImage(report_fadongjigai_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 2:
                            QiMianSelectionUtils.getInstance().setReportImage(report_zuoqianyiziban_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 3:
                            QiMianSelectionUtils.getInstance().setReportImage(report_zuohouyiziban_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 4:
                            QiMianSelectionUtils.getInstance().setReportImage(report_youqianyiziban_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 5:
                            QiMianSelectionUtils.getInstance().setReportImage(report_youhouyiziban_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 6:
                            QiMianSelectionUtils.getInstance().setReportImage(report_zuoqianchemen_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 7:
                            QiMianSelectionUtils.getInstance().setReportImage(report_zuohouchemen_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 8:
                            QiMianSelectionUtils.getInstance().setReportImage(report_youqianchemen_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 9:
                            QiMianSelectionUtils.getInstance().setReportImage(report_youhouchemen_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 10:
                            QiMianSelectionUtils.getInstance().setReportImage(report_houbeixiang_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 11:
                            QiMianSelectionUtils.getInstance().setReportImage(report_chetouzhengshi_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 12:
                            QiMianSelectionUtils.getInstance().setReportImage(report_cheweizhengshi_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 13:
                            QiMianSelectionUtils.getInstance().setReportImage(report_cheding_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 14:
                            QiMianSelectionUtils.getInstance().setReportImage(report_zuoqianchemenqunbian_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 15:
                            QiMianSelectionUtils.getInstance().setReportImage(report_zuohouchemenqunbian_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 16:
                            QiMianSelectionUtils.getInstance().setReportImage(report_youqianchemenqunbian_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 17:
                            QiMianSelectionUtils.getInstance().setReportImage(report_youhouchemenqunbian_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 18:
                            QiMianSelectionUtils.getInstance().setReportImage(report_zuoazhu_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 19:
                            QiMianSelectionUtils.getInstance().setReportImage(report_zuobzhu_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 20:
                            QiMianSelectionUtils.getInstance().setReportImage(report_zuoczhu_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 21:
                            QiMianSelectionUtils.getInstance().setReportImage(report_youczhu_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 22:
                            QiMianSelectionUtils.getInstance().setReportImage(report_youbzhu_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 23:
                            QiMianSelectionUtils.getInstance().setReportImage(report_youazhu_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 24:
                            QiMianSelectionUtils.getInstance().setReportImage(report_zuoceyizibanjia_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 25:
                            QiMianSelectionUtils.getInstance().setReportImage(report_youceyizibanjia_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 26:
                            QiMianSelectionUtils.getInstance().setReportImage(report_gj_houbeixiang_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                        case 27:
                            QiMianSelectionUtils.getInstance().setReportImage(report_jigaineice_s_iv,
                                    Integer.valueOf(detectItemId), level);
                            break;
                    }
                }
            }
        }
    }

    /**
     * 注释：接口回调
     *
     * @param obj          回调对象
     * @param requestCode
     */
    @Override
    public void onResult(Object obj, int requestCode) {
        // Code 80000 carries the report. checks, flawShow, resetReportQM and setReportQM run in
        // that order: checks sets report_url, flawShow needs the key lists from onResume, and the
        // reset must come before the levels are applied.
        switch (requestCode) {
            case 80000:
                // The payload is cast to BaseResponseVo holding a RespReportBean. Any other type
                // throws ClassCastException here.
                BaseResponseVo reportVo = (BaseResponseVo) obj;
                checks(((RespReportBean) reportVo.getRes_data()).getCar_condition());
                flawShow(((RespReportBean) reportVo.getRes_data()).getCar_detect());
                resetReportQM();
                // getCar_condition is read a second time here to get the paint entries for
                // setReportQM.
                setReportQM(((RespReportBean) reportVo.getRes_data()).getCar_condition().getQMXF());
                break;
            // Code 80001 is the reply to doTaskConfirm, and a response code of 1 counts as
            // success.
            case 80001:
                BaseResponseVo voidVoid = (BaseResponseVo) obj;
                if (voidVoid.getCode() == 1) {
                    if (carInfo != null) {
                        // When the confirmed task is the one stored as the local high-level id,
                        // that id is reset to 0.
                        if (Master.getLocalHighLevelId() == carInfo.getTask_id()) {
                            Master.setLocalHighLevelId(mContext, 0);
                        }
                        // The record is marked confirmed in memory first, then written back
                        // through CarInformationHelper.
                        carInfo.setIs_confirmed(1);
                        CarInformationHelper.getInstance().updateCarInfoIsConfirmed(carInfo);
                        // The caller gets RESULT_OK along with the intent that launched this page.
                        setResult(Activity.RESULT_OK, getIntent());
                        FileUtils.saveCarLog(carInfo.getTask_id(), "确认报告返回成功-->" + voidVoid.getMsg());
                        FileUtils.saveCarLog(carInfo.getTask_id(),
                                "开始上传视频[1:有视频0:无视频]-->" + is_video);
                        // With a video, only a log line is written here. Without one,
                        // MUtils.clearAllModuleData runs for this car.
                        if (is_video == 1) {
                            LogUtils.e("vm", "------开始上传视频");
                        } else {
                            MUtils.clearAllModuleData(carInfo);
                        }
                    }
                    // The toast and finish happen on success even when carInfo is null.
                    ToastUtils.showShortSafe(voidVoid.getMsg());
                    finish();
                } else {
                    // On failure the page stays open, so the user can press confirm again.
                    ToastUtils.showShortSafe(voidVoid.getMsg());
                    FileUtils.saveCarLog(carInfo.getTask_id(), "确认报告返回失败-->" + voidVoid.getMsg());
                }
                break;
            default:
                break;
        }
        // Every result, whatever its code, is forwarded to the presenter after the local handling
        // above.
        mPresenter.onResult(obj, requestCode);
    }

    /**
     * 注释：错误回调
     *
     * @param msg         错误信息
     * @param requestCode
     */
    @Override
    public void onError(String msg, int requestCode) {
        // Errors change no view state here; the presenter handles them.
        mPresenter.onError(msg, requestCode);
    }

    /**
     * 注释：请求结束，关闭加载进度显示
     */
    @Override
    public void onComplete() {
        // Completion is handled entirely by the presenter.
        mPresenter.onComplete();
    }

    // 当前操作未认证，点击重试
    @Override
    public void onTokenInvalid() {
        // Token expiry is handled entirely by the presenter.
        mPresenter.onTokenInvalid();
    }

    /**
     * 注释：按钮点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id. A click from a view with no matching branch does nothing.
        int id = v.getId();
        if (id == R.id.report_confirm_btn) {
            doTaskConfirm();
        } else if (id == R.id.report_maintainrecord_btn) {
            // A null or empty report_url shows a toast instead of opening the web page.
            if (report_url != null && report_url.length() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("url", report_url);
                bundle.putString("title", "维保记录");
                // The /base/h5 route receives the record address under "url" and a fixed title.
                ARouter.getInstance().build("/base/h5").with(bundle).navigation();
            } else {
                ToastUtils.showShort("暂无维保记录");
            }
        } else if (id == R.id.base_headback_btn) {
            // This branch closes the page for the back icon registered in initListener.
            finish();
        } else if (id == R.id.report_head_btn) {
            // All seven region branches pass a title, a position number and that region's list to
            // /report/checkimage. The positions are report_head_btn 1, report_zuoqian_btn 2,
            // report_zuohou_btn 3, report_houbeixiang_btn 4, report_youhou_btn 5,
            // report_youqian_btn 6 and report_fadongji_btn 7, which is not flawShow's matching
            // order. The empty-list toast acts only as a guard, because checkeBtnShow shows a
            // button only when its list is non-empty.
            if (chetoulist_img.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "车头损伤");
                bundle.putInt("position", 1);
                bundle.putSerializable("imgs", chetoulist_img);
                ARouter.getInstance().build("/report/checkimage").with(bundle)
                        .navigation();
            } else {
                ToastUtils.showShort("系统异常，请稍后再试");
            }
        } else if (id == R.id.report_zuoqian_btn) {
            if (zuoqiancheshenlist_img.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "左前车身损伤");
                bundle.putInt("position", 2);
                bundle.putSerializable("imgs", zuoqiancheshenlist_img);
                ARouter.getInstance().build("/report/checkimage").with(bundle)
                        .navigation();
            } else {
                ToastUtils.showShort("系统异常，请稍后再试");
            }
        } else if (id == R.id.report_zuohou_btn) {
            if (zuohoucheshenlist_img.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "左后车身损伤");
                bundle.putInt("position", 3);
                bundle.putSerializable("imgs", zuohoucheshenlist_img);
                ARouter.getInstance().build("/report/checkimage").with(bundle)
                        .navigation();
            } else {
                ToastUtils.showShort("系统异常，请稍后再试");
            }
        } else if (id == R.id.report_houbeixiang_btn) {
            if (houbeixianglist_img.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "后备箱损伤");
                bundle.putInt("position", 4);
                bundle.putSerializable("imgs", houbeixianglist_img);
                ARouter.getInstance().build("/report/checkimage").with(bundle)
                        .navigation();
            } else {
                ToastUtils.showShort("系统异常，请稍后再试");
            }
        } else if (id == R.id.report_youhou_btn) {
            if (youhoucheshenlist_img.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "右后车身损伤");
                bundle.putInt("position", 5);
                bundle.putSerializable("imgs", youhoucheshenlist_img);
                ARouter.getInstance().build("/report/checkimage").with(bundle)
                        .navigation();
            } else {
                ToastUtils.showShort("系统异常，请稍后再试");
            }
        } else if (id == R.id.report_youqian_btn) {
            if (youqiancheshenlist_img.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "右前车身损伤");
                bundle.putInt("position", 6);
                bundle.putSerializable("imgs", youqiancheshenlist_img);
                ARouter.getInstance().build("/report/checkimage").with(bundle)
                        .navigation();
            } else {
                ToastUtils.showShort("系统异常，请稍后再试");
            }
        } else if (id == R.id.report_fadongji_btn) {
            if (fadongjilist_img.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "发动机损伤");
                bundle.putInt("position", 7);
                bundle.putSerializable("imgs", fadongjilist_img);
                ARouter.getInstance().build("/report/checkimage").with(bundle)
                        .navigation();
            } else {
                ToastUtils.showShort("系统异常，请稍后再试");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base class behavior.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key lists are rebuilt on every resume, so they exist before a report result can be
        // sorted.
        initDetectitemKey();
    }

    /**
     * Fills the seven key lists, each one a fresh ArrayList copy of its array. No id appears in
     * two lists, so flawShow's matching order never changes which region a spot lands in. Adding
     * an id that is already in another list would send matching spots to the earlier region only.
     */
    private void initDetectitemKey() {
        String[] chetou = {"S1", "A4", "A6"};// 车头区域
        chetoulist = new ArrayList<>(Arrays.asList(chetou));

        String[] zuoqianheshen = {"N1", "K6", "G4", "G2", "L41", "L9", "L34", "L42", "G1", "F6", "F1", "F4", "F5"};// 左前车身
        zuoqiancheshenlist = new ArrayList<>(Arrays.asList(zuoqianheshen));

        String[] fadongjicang = {"M1", "L27", "L69", "L65", "L44", "L50", "L71", "L1", "L48", "L45", "L49",
                "L66", "L46", "L70", "L31", "L75"};// 发动机舱
        fadongjilist = new ArrayList<>(Arrays.asList(fadongjicang));

        String[] zuohouheshen = {"P1", "G5", "G3", "L10", "L39", "L21", "L22", "I3", "K7"};// 左后车身
        zuohoucheshenlist = new ArrayList<>(Arrays.asList(zuohouheshen));

        String[] houbeixiang = {"T1", "D4", "I1", "L55", "L73", "L37", "L36", "L52", "L63", "L74", "A7"};// 后备箱
        houbeixianglist = new ArrayList<>(Arrays.asList(houbeixiang));

        String[] youhouheshen = {"R1", "K8", "G6", "H3", "L13", "L14", "L24", "L25"};// 右后车身
        youhoucheshenlist = new ArrayList<>(Arrays.asList(youhouheshen));

        String[] youqianheshen = {"Q1", "G7", "H2", "L16", "L12", "L58", "L62", "H1", "J1", "K9", "E1"};// 右前车身
        youqiancheshenlist = new ArrayList<>(Arrays.asList(youqianheshen));
    }

    /**
     * This override and onOptionsMenuClosed only call super and add no behavior.
     */
    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }
}
