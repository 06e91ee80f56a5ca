/*
 * Shows an inspection report page in a WebView and lets script on that page start the report
 * confirmation request. initData builds the report URL from the intent extras or from the stored
 * car record. onResume loads that URL, except on weibao pages, which initData loads once. A
 * JavaScript bridge named demo posts the page's actions to a Handler that holds the activity
 * weakly and runs them on the main thread. doTaskConfirm builds request parameters from the car
 * record and its stored defect spots, chosen by source type, and passes them to the presenter.
 * onResult marks the record confirmed, then starts a video upload or clears the car's data, and
 * closes the screen; the isdoTaskConfirm flag blocks duplicate requests until a reply or error
 * arrives.
 */
package wba.youxinpai.checkauto.honor.report;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.apkfuns.logutils.LogUtils;
import com.valvato.checkautodiscernlib.http.NetworkUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.MD5;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarAuxBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.resp.RespVideoConfigBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.KillUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.report.presenter.ReportH5Presenter;

public class UiReportH5Act extends BaseActivity<BaseView, ReportH5Presenter> implements BaseView, View.OnClickListener {
    private static final String TAG = "UiReportH5Act";
    /**
     * True when the activity is opened with the weibao extra. The page then loads the url extra as
     * given, loads only once in initData instead of on each resume, and takes its header title
     * from the page.
     */
    private boolean fromWeibaoPage;
    /**
     * Chooses the URL branch in initData and the parameter branch in doTaskConfirm, through the
     * MUtils type checks.
     */
    private int source_type;
    private int recheck_step;//1为大报告 2为小报告
    /**
     * A value of -1 means no local car record was given. carInfo then stays null, and the ids come
     * straight from the extras.
     */
    private int information_id;
    private int report_id;
    private int car_id;
    private int task_id;
    /**
     * Is 1 when the task has video, as the log in onResult puts it (1 with video, 0 without).
     * doTaskConfirm sends the inverse code: 1 becomes is_video=2, and any other value becomes 1.
     */
    private int is_video;

    private WebView report_wv;
    private ProgressBar pb_progress;
    private LinearLayout report_no_display;//无网络显示

    private String report_url;
    /**
     * Created in onCreate and handed to the JavaScript bridge, so it has to exist before initData
     * registers the bridge.
     */
    private MyHandler mHandler;
    private FrameLayout video_fullView;//全屏时视频加载view
    /**
     * Becomes 2 whenever the report is opened without a local record. It is sent both in the URL
     * and in the signed parameter map.
     */
    private int isconfirmreport = 1;//(1,是；2,否)
    /**
     * 是否点击了确认报告按钮
     */
    private boolean isdoTaskConfirm = false;
    /**
     * Kept in a field so that the dialog's own button listeners can dismiss it.
     */
    private CustomDialog mSecondConfirmDialog;
    /**
     * The local record looked up by information_id. doTaskConfirm and the parameter helpers read
     * and update it, and onResult writes the confirmation back through it.
     */
    CarInformationBean carInfo;

    /**
     * Creates the presenter that sends the confirm request, passing this activity as its view for
     * the callbacks.
     */
    @Override
    public void initPresenter() {
        mPresenter = new ReportH5Presenter(mContext, this);
    }

    /**
     * Binds the views, then installs the WebView clients; report_wv must be found before
     * initListener runs.
     */
    @Override
    public void initViews() {
        report_wv = (WebView) findViewById(R.id.report_wv);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
        report_no_display = (LinearLayout) findViewById(R.id.report_no_display);
        video_fullView = (FrameLayout) findViewById(R.id.video_fullView);

        report_no_display.setOnClickListener(this);

        initListener();
    }

    /**
     * Reads the extras, resolves the ids, builds report_url for the source type, then configures
     * the WebView and its bridge. Except on weibao pages, the URL is only stored here and onResume
     * loads it.
     */
    @Override
    public void initData() {
        mTitleTv.setText("报告页");
        // getExtras is used without a check, so the launching intent must carry extras.
        Bundle extra = getIntent().getExtras();
        information_id = extra.getInt("information_id", -1);
        source_type = extra.getInt("source_type", 0);
        fromWeibaoPage = extra.getBoolean("weibao", false);
        mHeaderView.setVisibility(extra.getBoolean("showTitle", true) ? View.VISIBLE : View.GONE);
        if (fromWeibaoPage) {
            String url = extra.getString("url", "");
            report_url = url;
        } else {
            // In the B2B branch, a local record supplies the ids and the has_video flag. Without
            // one, the ids come from the extras and isconfirmreport becomes 2.
            if (MUtils.isB2BType(source_type)) {
                if (information_id != -1) {
                    carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
                    report_id = carInfo.getReport_id();
                    is_video = carInfo.getHas_video();
                    task_id = carInfo.getTask_id();
                    car_id = carInfo.getCarid();
                } else {
                    task_id = extra.getInt("task_id");
                    car_id = extra.getInt("car_id");
                    report_id = extra.getInt("report_id");
                    isconfirmreport = 2;
                }
                // For B2B, the report size comes from the type extra. A value of 2 makes MyHandler
                // ask for a second confirmation.
                recheck_step = extra.getInt("type", 0);
                ArrayMap<String, Object> map = new ArrayMap<>(3);
                map.put("report_id", report_id);
                map.put("source", 1);
                map.put("isconfirmreport", isconfirmreport);
                // The sn value covers only report_id, source and isconfirmreport. car_id, task_id,
                // type and master_id go into the query without being signed.
                String sign = MD5.getParamsSign(map, "SIGN_KEY_PLACEHOLDER");
                // The B2B URL also carries the master id and the session token as PHPSESSID. For
                // example, car 5, task 7, report 12 and type 1 give
                // b2b/view?car_id=5&task_id=7&report_id=12&type=1&master_id=….
                report_url = C.baseurl.URL_ROOT + "b2b/view?car_id=" + car_id + "&task_id=" + task_id + "&report_id=" + report_id + "&type=" + recheck_step
                        + "&master_id=" + Master.getMasterId() + "&source=1&isconfirmreport=" + isconfirmreport + "&sn=" + sign + "&PHPSESSID=" + Master.getToken();
            } else if (MUtils.isRecheckType(source_type)) {
                recheck_step = extra.getInt("recheck_step", 1);
                if (information_id != -1) {
                    carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
                    task_id = carInfo.getTask_id();
                    car_id = carInfo.getCarid();
                    report_id = carInfo.getReport_id();
                    // is_video comes from the auditing value in the aux JSON. A missing bean or
                    // auditing 1 gives 1, auditing 2 uses the record's has_video, and any other
                    // value also gives 1.
                    CarAuxBean carAuxBean = GsonUtil.getGson().fromJson(carInfo.getAux_json(), CarAuxBean.class);
                    if (carAuxBean == null || carAuxBean.getAuditing() == 1) {
                        is_video = 1;
                    } else if (carAuxBean.getAuditing() == 2) {
                        is_video = carInfo.getHas_video();
                    } else {
                        is_video = 1;
                    }
                } else {
                    // Without a local record, is_video keeps its default of 0.
                    task_id = extra.getInt("task_id");
                    car_id = extra.getInt("car_id");
                    report_id = extra.getInt("report_id");
                    isconfirmreport = 2;
                }
                ArrayMap<String, Object> map = new ArrayMap<>(5);
                map.put("source", 1);
                map.put("report_id", report_id);
                map.put("isconfirmreport", isconfirmreport);
                String sign = MD5.getParamsSign(map, "SIGN_KEY_PLACEHOLDER");
                // The recheck URL has no car or task id, only the signed report id. For example,
                // report 12 with a local record gives
                // report/view?source=1&report_id=12&isconfirmreport=1&sn=….
                report_url = C.baseurl.URL_ROOT + "report/view?source=1&report_id=" + report_id + "&isconfirmreport=" + isconfirmreport + "&sn=" + sign;
                LogUtils.e(TAG, "report_url = " + report_url);
            } else if (MUtils.isGPSType(source_type)) {
                if (information_id != -1) {
                    carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
                    report_id = carInfo.getReport_id();
                    is_video = carInfo.getHas_video();
                    task_id = carInfo.getTask_id();
                    car_id = carInfo.getCarid();
                } else {
                    // Without a local record, only task and car ids are read. report_id keeps its
                    // default of 0, which the GPS URL does not use.
                    task_id = extra.getInt("task_id");
                    car_id = extra.getInt("car_id");
                    isconfirmreport = 2;
                }
                // The boolean extra becomes report_type 1 or 0 in the URL. This branch adds no sn
                // value but passes the session token.
                boolean gps_install_report = extra.getBoolean("gps_install_report", false);
                int report_type = gps_install_report ? 1 : 0;
                String gps_url = C.baseurl.URL_ROOT + "gps/report?car_id=" + car_id + "&task_id=" + task_id + "&isconfirmreport=" + isconfirmreport + "&report_type=" + report_type + "&PHPSESSID=" + Master.getToken();
                report_url = gps_url;
                // 日志中不输出会话令牌
                LogUtils.e(TAG, "report_url = " + report_url.substring(0, report_url.indexOf("&PHPSESSID=")));
            } else {
                // Default branch: the report id comes from the record or the report_id extra, and
                // the URL is signed in the same way as the recheck one.
                if (information_id != -1) {
                    carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
                    report_id = carInfo.getReport_id();
                    is_video = carInfo.getHas_video();
                    task_id = carInfo.getTask_id();
                    car_id = carInfo.getCarid();
                } else {
                    report_id = extra.getInt("report_id");
                    isconfirmreport = 2;
                }
                ArrayMap<String, Object> map = new ArrayMap<>(3);
                map.put("source", 1);
                map.put("report_id", report_id);
                map.put("isconfirmreport", isconfirmreport);
                String sign = MD5.getParamsSign(map, "SIGN_KEY_PLACEHOLDER");
                report_url = C.baseurl.URL_ROOT + "report/view?source=1&report_id=" + report_id + "&isconfirmreport=" + isconfirmreport + "&sn=" + sign;
            }
        }

        //设置支持js
        report_wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript has to be enabled for the page to call the demo bridge. Caching is turned off
        // above, so every load fetches the report again.
        report_wv.getSettings().setJavaScriptEnabled(true);
        report_wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // WebView calls bridge methods on a background thread. For that reason most of them only
        // post a message code, and mHandler does the UI and confirm work on the main looper.
        report_wv.addJavascriptInterface(new DemoJavaScriptInterface(mHandler), "demo");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            report_wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Weibao pages load once, here; the other pages load in onResume.
        if (fromWeibaoPage) {
            report_wv.loadUrl(report_url);
        }
    }

    /**
     * Loads a blank page and stops loading, then detaches both clients so that no more callbacks
     * reach the activity. It then destroys the view and drops the reference, leaving report_wv
     * null.
     */
    public void destroyWebView() {
        if (report_wv != null) {
            report_wv.clearHistory();
            report_wv.clearCache(true);
            report_wv.loadUrl("about:blank");
            report_wv.stopLoading();
            report_wv.setWebChromeClient(null);
            report_wv.setWebViewClient(null);
            report_wv.freeMemory();
            report_wv.pauseTimers();
            report_wv.destroy();
            report_wv = null;
        }
    }


    @Override
    public int getResId() {
        return R.layout.base_report_web_act;
    }

    /**
     * Also called from initViews. Sets up the back button, plus the Chrome and web clients that
     * drive progress, fullscreen video, the error view and link handling.
     */
    @Override
    public void initListener() {
        mBackIv.setOnClickListener(this);
        ReportChromeClient reportChromeClient = new ReportChromeClient();
        report_wv.setWebChromeClient(reportChromeClient);
        report_wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Any load error swaps the WebView for the no-network view. Tapping that view swaps
            // them back once a network is available.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String url) {
                super.onReceivedError(view, errorCode, description, url);
                report_wv.setVisibility(View.GONE);
                report_no_display.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.e(TAG, e.getMessage());
                    }
                    return true;
                }
                try {
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("tel://")) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                return false;
            }

            // Every SSL error cancels the load, so a page with a certificate error is not loaded.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    /**
     * Runs when the activity handles a rotation itself. Landscape hides the status bar for
     * fullscreen video, and portrait shows it again. Each case clears the opposite flag first, so
     * the two flags are never set together.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://切换成横屏
                //隐藏状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT://切换成竖屏
                //显示状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    /**
     * 确认报告
     */
    public void doTaskConfirm() {
        //防止重复点击确认报告按钮
        if (carInfo.getIs_confirmed() == 1 || isdoTaskConfirm) {
            // Stops here if the record is already confirmed or a request is still waiting for its
            // reply, and logs the repeated tap to the car log.
            FileUtils.saveCarLog(carInfo.getTask_id(), "重复点击确认报告 --> return");
            return;
        }
        // These are the base parameters for every source type. The branches below add to this map
        // or overwrite its keys, so a later put wins.
        Map<String, Object> params = new HashMap<>();
        params.put("car_id", car_id);
        params.put("task_id", task_id);
        params.put("report_id", report_id);
        params.put("is_video", is_video == 1 ? 2 : 1);

        // fusing_score is the record's V6 parsed as an integer, or 0 when V6 is empty. A
        // non-numeric V6 throws NumberFormatException here.
        params.put("fusing_score", !TextUtils.isEmpty(carInfo.getV6()) ? Integer.parseInt(carInfo.getV6()) : 0);

        // B2B sends the report size as a string and the record's V4 as old_task_id. If the MODIFY
        // JSON marks the task as modified, its hasVideo flag replaces is_video: true gives 2,
        // false gives 1.
        if (MUtils.isB2BType(source_type)) {
            params.put("type", String.valueOf(recheck_step));
            params.put("master_id", Master.getMasterId());
            params.put("old_task_id", carInfo.getV4());//主任务id
            if (carInfo != null) {
                // 赋值判断此任务是否加了实拍
                CarInformationBean.Modify modify = CarInformationBean.Modify.fromJson(carInfo.getMODIFY());
                if (modify != null && modify.isModify()) {
                    if (modify.isHasVideo()) {
                        params.put("is_video", 2);
                    } else {
                        params.put("is_video", 1);
                    }
                }
            }
            params.put("gk_modify", 0);
        } else if (MUtils.isRecheckType(source_type)) {
            // Recheck adds the silver data and the recheck fuse data and forces is_video to 2.
            // is_video_gps is 2 only when a GPS video entry exists for this record and has_video
            // is 1; otherwise it is 1.
            initSilverParams(params);
            initFuseRecheckParams(params);
            params.put("is_video", 2);
            // 有GPS视频信息
            if (VideoInfoHelper.getInstance().getVideoInfo(information_id, "GPS") != null) {
                //处理gps复检的视频参数
                params.put("is_video_gps", carInfo.getHas_video() == 1 ? 2 : 1);
            } else {
                params.put("is_video_gps", 1);
            }
        } else if (MUtils.isGPSType(source_type)) {
            // GPS sends the video flag as is_video_gps, with the same 1-to-2 mapping.
            params.put("is_video_gps", is_video == 1 ? 2 : 1);
        } else if (carInfo.getIsmodify() == 0 && carInfo.getBusiness_type() == 2) {
            // The remaining branches apply only to unmodified records. Business type 2 sends fuse
            // data, and business type 3 sends fuse data and then silver data.
            initFuseParams(params);
        } else if (carInfo.getIsmodify() == 0 && carInfo.getBusiness_type() == 3) {
            // Silver runs after fuse, so when silver spots exist the record's fuse becomes 3 and
            // replaces the 1 or 2 set by initFuseParams.
            initFuseParams(params);
            initSilverParams(params);
        } else if (carInfo.getIsmodify() == 0 && (carInfo.getSource_type() == 191 || carInfo.getSource_type() == 20)) {
            // For source type 191 or 20, any fuse result sends is_video 1 and sets the local
            // is_video to 0. onResult then starts no upload and clears these tasks' data.
            initFuseParams(params);
            initSilverParams(params);
            if (carInfo.getFuse() != 0) {
                params.put("is_video", 1);
                is_video = 0;
            }
        }
        // Logs the full parameter map to the car log before the request is sent.
        FileUtils.saveCarLog(carInfo.getTask_id(), "确认报告请求参数" + params.toString());
        String url = C.taskUrl.REPORT_CONFIRM_TASK_URL;
        // Set before the call, so a second tap that arrives before the reply fails the guard at
        // the top. The reply and error callbacks reset it.
        isdoTaskConfirm = true;
        mPresenter.doTaskConfirm(url, params);
    }

    /**
     * 初始化钢七熔断参数
     */
    private boolean initFuseParams(Map<String, Object> params) {
        // Decides the record's fuse state. Any kill-type spot (query type 1) sets fuse 1.
        // Otherwise, a true KillUtils.getScore over the score-type spots (type 2) sets fuse 2.
        // Otherwise the method returns false and adds nothing to params. It returns true once
        // data, keys and desc are put.
        try {
            JSONArray dataArray = new JSONArray();
            List<DefectspotBean> defectspotBeanDirgect = DefectspotHelper.getInstance().queryFuseDefectspots(Master.getMasterId(), carInfo.getId(), 1);
            List<DefectspotBean> defectspotBeansScore = DefectspotHelper.getInstance().queryFuseDefectspots(Master.getMasterId(), carInfo.getId(), 2);
            if (defectspotBeanDirgect != null && defectspotBeanDirgect.size() > 0) {
                carInfo.setFuse(1);
            } else if (KillUtils.getScore(defectspotBeansScore)) {
                carInfo.setFuse(2);
            } else {
                return false;
            }
            //用于确认报告接口用
            CarInformationHelper.getInstance().updateCarInfoFuse(carInfo);
            List<DefectspotBean> defectspotBeans = DefectspotHelper.getInstance().queryFuseDefectspots(Master.getMasterId(), carInfo.getId(), carInfo.getFuse());
            int count = 0;
            StringBuilder keys = new StringBuilder();
            StringBuilder descs = new StringBuilder();
            // keys and desc are comma-joined lists. Each spot's fuse_status decides whether its id
            // and name come from the direct fields or the score fields. For example, statuses 1, 2
            // and 1 give keys "d1,s2,d3".
            if (defectspotBeans.size() > 0) {
                count = defectspotBeans.size();
                for (int i = 0; i < defectspotBeans.size(); i++) {
                    if (defectspotBeans.get(i).getFuse_status() == 1) {
                        keys.append(defectspotBeans.get(i).getFuse_direct_detectdefectid());
                        descs.append(defectspotBeans.get(i).getFuse_direct_detectdefectname());
                    } else if (defectspotBeans.get(i).getFuse_status() == 2) {
                        keys.append(defectspotBeans.get(i).getFuse_score_detectdefectid());
                        descs.append(defectspotBeans.get(i).getFuse_score_detectdefectname());
                    }
                    // Adds a separator after each element except the last, so a single spot gives
                    // a plain "d1".
                    if (count != 1 && i < count - 1) {
                        keys.append(",");
                        descs.append(",");
                    }
                }
                for (DefectspotBean bean : defectspotBeans) {
                    dataArray.put(new JSONObject(GsonUtil.getGson().toJson(bean)));
                }
            }
            // data is a JSON array holding every spot serialized with Gson, in query order.
            params.put("data", dataArray.toString());
            params.put("keys", keys.toString());
            params.put("desc", descs.toString());
            // Logs which kind of fuse was found; at this point fuse is 1 or 2.
            if (carInfo.getFuse() == 1) {
                FileUtils.saveCarLog(carInfo.getTask_id(), TAG + " -->【钢七必杀熔断】");
            } else if (carInfo.getFuse() == 2) {
                FileUtils.saveCarLog(carInfo.getTask_id(), TAG + " -->【钢七积分熔断】");
            }
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            FileUtils.saveCarLog(carInfo.getTask_id(), "确认报告初始化熔断参数:" + e.getMessage());
            return false;
        }
    }

    /**
     * 初始化银四条参数
     */
    private boolean initSilverParams(Map<String, Object> params) {
        // Queries the record's silver-type spots. With none, it returns false and leaves the
        // record and params untouched. Otherwise it sets fuse to 3, saves the record, and fills
        // silver_data, silver_key and silver_desc, always from each spot's silver direct id and
        // name.
        try {
            JSONArray dataArray = new JSONArray();
            int count = 0;
            List<DefectspotBean> defectspotBeans = DefectspotHelper.getInstance().querySilverDefectspots(Master.getMasterId(), carInfo.getId());
            StringBuilder keys = new StringBuilder();
            StringBuilder descs = new StringBuilder();
            if (defectspotBeans.size() == 0) {
                return false;
            }
            carInfo.setFuse(3);
            //用于确认报告接口用
            CarInformationHelper.getInstance().updateCarInfoFuse(carInfo);
            FileUtils.saveCarLog(carInfo.getTask_id(), TAG + " -->【银四熔断】");
            count = defectspotBeans.size();
            // Ids and names are comma-joined in spot order, so two spots give "a,b".
            for (int i = 0; i < defectspotBeans.size(); i++) {
                keys.append(defectspotBeans.get(i).getSilver_direct_detectdefectid());
                descs.append(defectspotBeans.get(i).getSilver_direct_detectdefectname());
                if (count != 1 && i < count - 1) {
                    keys.append(",");
                    descs.append(",");
                }
            }
            for (DefectspotBean bean : defectspotBeans) {
                dataArray.put(new JSONObject(GsonUtil.getGson().toJson(bean)));
            }
            params.put("silver_data", dataArray.toString());
            params.put("silver_key", keys.toString());
            params.put("silver_desc", descs.toString());
            FileUtils.saveCarLog(carInfo.getTask_id(), TAG + " -->【银四条】");
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            FileUtils.saveCarLog(carInfo.getTask_id(), "确认报告初始化银四条参数:" + e.getMessage());
            return false;
        }
    }

    /**
     * 初始化复检钢七条参数
     */
    private boolean initFuseRecheckParams(Map<String, Object> params) {
        // Collects kill and score spots together by information_id rather than by the record's id.
        // Unlike initFuseParams, it never changes the record's fuse. The three fusing_* entries
        // are always put: with no spots they are "[]" and two empty strings.
        try {
            /*
             * 设置复检的物料参数
             */
            JSONArray dataArray = new JSONArray();
            int count = 0;
            List<DefectspotBean> defectspotBeans = DefectspotHelper.getInstance().queryFuseDefectspotsKillAndScore(Master.getMasterId(), information_id);
            StringBuilder keys = new StringBuilder();
            StringBuilder descs = new StringBuilder();
            if (defectspotBeans.size() > 0) {
                count = defectspotBeans.size();
                // Status 1 takes the direct fields, and every other status takes the score fields.
                for (int i = 0; i < defectspotBeans.size(); i++) {
                    if (defectspotBeans.get(i).getFuse_status() == 1) {//直接定性
                        keys.append(defectspotBeans.get(i).getFuse_direct_detectdefectid());//扫描到的编码
                        descs.append(defectspotBeans.get(i).getFuse_direct_detectdefectname());//扫描出来的物料名称
                    } else {//积分
                        keys.append(defectspotBeans.get(i).getFuse_score_detectdefectid());
                        descs.append(defectspotBeans.get(i).getFuse_score_detectdefectname());
                    }

                    if (count != 1 && i < count - 1) {
                        keys.append(",");
                        descs.append(",");
                    }
                }
                for (DefectspotBean bean : defectspotBeans) {
                    dataArray.put(new JSONObject(GsonUtil.getGson().toJson(bean)));
                }
            }
            params.put("fusing_data", dataArray.toString());
            params.put("fusing_key", keys.toString());
            params.put("fusing_desc", descs.toString());
            FileUtils.saveCarLog(carInfo.getTask_id(), TAG + " -->【钢七条】");
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            FileUtils.saveCarLog(carInfo.getTask_id(), "确认报告初始化钢七条参数:" + e.getMessage());
            return false;
        }
    }

    /**
     * Only request code 80001 is handled here, as the confirm reply. Every result, handled or not,
     * is also passed to the presenter at the end.
     */
    @Override
    public void onResult(Object result, int requestCode) {
        if (requestCode == 80001) {
            BaseResponseVo responseVo = (BaseResponseVo) result;
            // Code 1 counts as success. Any other code shows the server message, keeps the page
            // open and allows another try.
            if (responseVo.getCode() == 1) {
                // A record that is already confirmed is not processed again; only the toast and
                // finish follow.
                if (carInfo != null && carInfo.getIs_confirmed() != 1) {
                    FileUtils.saveCarLog(carInfo.getTask_id(), "确认报告返回成功-->" + responseVo.toJson());
                    // Clears the stored high-level task id when it points at the task just
                    // confirmed.
                    if (Master.getLocalHighLevelId() == carInfo.getTask_id()) {
                        Master.setLocalHighLevelId(mContext, 0);
                    }
                    // Marks the record confirmed and stores the returned video config as JSON,
                    // then writes both fields to the database.
                    carInfo.setIs_confirmed(1);
                    RespVideoConfigBean videoBean = (RespVideoConfigBean) responseVo.getRes_data();

                    if (videoBean != null) {
                        carInfo.setVideo_config(GsonUtil.getGson().toJson(videoBean));
                        FileUtils.saveCarLog(carInfo.getTask_id(), "确认报告返回成功-->视频上传平台:" + videoBean.getType());
                    }
                    int updateLine1 = CarInformationHelper.getInstance().updateCarInfoIsConfirmed(carInfo);
                    int updateLine2 = CarInformationHelper.getInstance().updateCarInfoVideoConfig(carInfo);
                    FileUtils.saveCarLog(carInfo.getTask_id(), "确认报告返回成功-->updateCarInfoIsConfirmed() = " + updateLine1 + "\nupdateCarInfoVideoConfig = " + updateLine2);
                    // Returns RESULT_OK to the caller, with the original intent.
                    setResult(RESULT_OK, getIntent());
                    FileUtils.saveCarLog(carInfo.getTask_id(), "开始上传视频[1:有视频0:无视频]-->" + is_video);
                    // Source 20 or 191 records with a fuse result skip uploads and have all module
                    // data cleared. For other records: is_video 1 starts the upload, but only for
                    // business type 1. Otherwise a non-empty V8 starts the upload. Otherwise the
                    // data is cleared and the task log is uploaded.
                    if (!((carInfo.getSource_type() == 20 || carInfo.getSource_type() == 191) && carInfo.getFuse() != 0)) {
                        if (carInfo != null && is_video == 1) {
                            LogUtils.e(TAG, "------开始上传视频");
                            if (carInfo.getBusiness_type() == 1) {
                                Master.getCallManager().getUploadProcesser().startUploadOnePlatType(carInfo);
                            }
                        } else if (carInfo != null && !TextUtils.isEmpty(carInfo.getV8())) {//v8表示当前任务要上传的平台
                            Master.getCallManager().getUploadProcesser().startUploadOnePlatType(carInfo);
                        } else {//清除所有数据
                            if (MUtils.isRecheckType(source_type)) {
                                CarAuxBean carAuxBean = GsonUtil.getGson().fromJson(carInfo.getAux_json(), CarAuxBean.class);
                                // Recheck tasks keep their data when finance GPS or logistics GPS
                                // applies, or when the source type is 23.
                                if (!MUtils.hasFinanceGps(carAuxBean) && !MUtils.hasWuliuGps(carInfo.getSource_type()) && carInfo.getSource_type() != 23) {
                                    MUtils.clearAllModuleData(carInfo);
                                }
                            } else if (!MUtils.isGPSType(carInfo.getSource_type()) && carInfo.getSource_type() != 23) {//非GPS（单独gps不清除）
                                // Stand-alone GPS tasks and source type 23 keep their data.
                                LogUtils.e(TAG, "------清除车辆所有数据 carId = " + carInfo.getCarid());
                                FileUtils.saveCarLog(carInfo.getTask_id(), "------清除车辆所有数据 carId = " + carInfo.getCarid());
                                MUtils.clearAllModuleData(carInfo);
                            }
                            mPresenter.startUploadLog(carInfo.getTask_id());
                        }
                    } else {
                        LogUtils.e(TAG, "------自采任务有熔断数据清除车辆所有数据 carId = " + carInfo.getCarid());
                        FileUtils.saveCarLog(carInfo.getTask_id(), "------清除车辆所有数据 carId = " + carInfo.getCarid());
                        MUtils.clearAllModuleData(carInfo);
                    }
                } else {
                    FileUtils.saveCarLog(task_id, "确认报告onResult：mCarInfo = null!");
                }
                // Reached on every success: hides loading, shows the message, resets the flag and
                // closes the page.
                showLoading(false);
                ToastUtils.showShortSafe(responseVo.getMsg());
                isdoTaskConfirm = false;
                finish();
            } else {
                // Resetting the flag lets the user tap confirm again after a failed reply.
                isdoTaskConfirm = false;
                showLoading(false);
                ToastUtils.showShortSafe(responseVo.getMsg());
                FileUtils.saveCarLog(carInfo.getTask_id(), "确认报告返回失败-->" + responseVo.getMsg());
            }
        }
        mPresenter.onResult(result, requestCode);
    }

    /**
     * Logs the error to the car log when a record exists and lets the presenter handle it, then
     * hides loading and allows confirmation again.
     */
    @Override
    public void onError(String content, int requestCode) {
        if (carInfo != null) {
            FileUtils.saveCarLog(carInfo.getTask_id(), "报告也接口返回 onError -->" + "content = " + content + ", code = " + requestCode);
        }
        mPresenter.onError(content, requestCode);
        showLoading(false);
        isdoTaskConfirm = false;
    }

    /**
     * Ends loading and allows confirmation again once the presenter reports that the request is
     * complete.
     */
    @Override
    public void onComplete() {
        mPresenter.onComplete();
        showLoading(false);
        isdoTaskConfirm = false;
    }

    /**
     * After the presenter handles an invalid token, loading is hidden and the confirm flag reset.
     */
    @Override
    public void onTokenInvalid() {
        mPresenter.onTokenInvalid();
        showLoading(false);
        isdoTaskConfirm = false;
    }

    /**
     * The back button follows WebView history. The no-network view only switches back to the
     * WebView when a network is available, and does not reload by itself.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_headback_btn) {
            onBackClick();
        } else if (id == R.id.report_no_display) {
            if (!NetworkUtils.checkNetworkAvailable(this)) {
                ToastUtils.showShortSafe(R.string.base_not_net);
            } else {
                report_no_display.setVisibility(View.GONE);
                report_wv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Non-weibao pages reload the report on every resume, so coming back from another screen shows
     * the current content.
     */
    @Override
    public void onResume() {
        if (!fromWeibaoPage) {
            report_wv.loadUrl(report_url);
        }
        super.onResume();
    }

    /**
     * Drops pending bridge messages so that none are handled after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The handler is built before the base onCreate, so any setup run from there already has it to
     * pass to the bridge.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mHandler = new MyHandler(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Drives the load progress bar, swaps the WebView for video_fullView while a video plays
     * fullscreen, and copies the page title into the header on weibao pages.
     */
    public class ReportChromeClient extends WebChromeClient {
        /**
         * Set while a fullscreen video view is showing; a second request is refused while it is
         * non-null.
         */
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;

        /**
         * At 100 the bar is hidden; lower values only update it.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                pb_progress.setVisibility(View.GONE);
            } else {
                pb_progress.setProgress(newProgress);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one fullscreen view is allowed at a time; a second one is dismissed at once
            // through its callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            video_fullView.addView(mCustomView);
            mCustomViewCallback = callback;
            report_wv.setVisibility(View.GONE);//如果一个视频开始播放，则隐藏webview
        }

        /**
         * Shows the WebView first, then removes the video view and tells the page that fullscreen
         * has closed. With no view showing, it returns once the WebView is visible.
         */
        @Override
        public void onHideCustomView() {
            //显示webview
            report_wv.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            video_fullView.removeView(mCustomView);
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            super.onHideCustomView();
        }

        /**
         * Only weibao pages take the page title; the others keep the title set in initData.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (fromWeibaoPage) {
                if (mTitleTv != null) {
                    mTitleTv.setText(title);
                }
            }
        }
    }

    //设置回退
    //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key behaves the same as the header back button and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps back through WebView history while there is any; otherwise closes the activity.
     */
    private void onBackClick() {
        if (report_wv.canGoBack()) {
            report_wv.goBack(); //goBack()表示返回WebView的上一页面
        } else {
            finish();
        }
    }


    /**
     * Exposed to page script as window.demo. Four methods post a code to the handler: 0 to
     * confirm, 1 to close and 2 for title visibility. openNewPage navigates directly.
     */
    static final class DemoJavaScriptInterface {

        /**
         * The activity's MyHandler, which handles the posted messages on the main thread.
         */
        Handler handler;

        DemoJavaScriptInterface(Handler handler) {
            this.handler = handler;
        }

        //注意，在4.2或者更加高的版本中，需要在JavascriptInterface之前加上@JavascriptInterface
        //接受js的接口的消息 确认报告
        @JavascriptInterface
        public void confirmReport() {
            // Code 0 makes the handler run the confirmation.
            Message msg = handler.obtainMessage();
            msg.what = 0;
            handler.sendMessage(msg);
        }

        //接受js的接口的消息 结束activity
        @JavascriptInterface
        public void closeCurrentPage() {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            handler.sendMessage(msg);
        }

        //接受js的接口的消息 跳转其他页面
        @JavascriptInterface
        public void openNewPage(String url) {
            // Opens the given URL on the /report/info_h5 route as a weibao page with its title
            // shown. It runs on the bridge thread without going through the handler.
            ARouter.getInstance().build("/report/info_h5")
                    .withBoolean("weibao", true)
                    .withBoolean("showTitle", true)
                    .withString("url", url).navigation();
        }

        //接受js的接口的消息 设置是否显示标题
        @JavascriptInterface
        public void showPageTitle(String showTitle) {
            Message msg = handler.obtainMessage();
            msg.what = 2;
            // Only the exact string "1" shows the title; null, empty or any other value hides it.
            boolean show = !TextUtils.isEmpty(showTitle) && showTitle.equals("1");
            msg.getData().putBoolean("showTitle", show);
            handler.sendMessage(msg);
        }

        //接受js的接口的消息   复检报告
        @JavascriptInterface
        public void recheckReport() {
            // Uses the same code 0 as confirmReport, so a recheck takes the same confirmation
            // path.
            Message msg = handler.obtainMessage();
            msg.what = 0;
            handler.sendMessage(msg);
        }
    }

    /**
     * Static, and holds the activity weakly, so queued messages do not keep a closed activity
     * alive. Messages for an activity that has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<UiReportH5Act> mActivity;

        public MyHandler(UiReportH5Act activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final UiReportH5Act uiReportH5Act = mActivity.get();
            if (uiReportH5Act != null) {
                switch (msg.what) {
                    case 0://确认报告
                        // A small B2B report (recheck_step 2) asks the user first. The dialog's
                        // confirm button then runs the same loading and doTaskConfirm steps.
                        if (MUtils.isB2BType(uiReportH5Act.source_type)) {
                            if (uiReportH5Act.recheck_step == 2) {
                                uiReportH5Act.showNoticeDialog("当前为小报告，确认后不能再升级为大报告");
                                return;
                            }
                        }
                        uiReportH5Act.showLoading(true);
                        uiReportH5Act.doTaskConfirm();
                        break;
                    case 1://关闭自己
                        uiReportH5Act.finish();
                        break;
                    case 2://设置title
                        // Falls back to hidden when the data bundle has no showTitle flag.
                        boolean showTitle = msg.getData() == null ? false : msg.getData().getBoolean("showTitle", false);
                        uiReportH5Act.showOrHidePageTitle(showTitle);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns the current date as yyyy-MM-dd, formatted in the default time zone.
     */
    public static String getStringDateShort() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 确认报告提示弹出框
     */
    private void showNoticeDialog(String content) {
        // Builds a two-button notice dialog: confirm dismisses it, shows loading and calls
        // doTaskConfirm, while cancel only dismisses it.
        mSecondConfirmDialog = new CustomDialog.Bulider().createDialog(mContext)
                .setTitle("提示").setMessage(content)
                .setCancelBtnVisblity(true)
                .setConfirmbutton(getResources().getString(R.string.base_back_confirm),
                        new CustomDialog.OnConfirmbuttonClick() {
                            @Override
                            public void onClick() {
                                mSecondConfirmDialog.dismiss();
                                showLoading(true);
                                doTaskConfirm();
                            }
                        })
                .setCancelmbutton(getResources().getString(R.string.base_back_cancel_btn),
                        new CustomDialog.OnCancelbuttonClick() {
                            @Override
                            public void onClick() {
                                mSecondConfirmDialog.dismiss();
                            }
                        }).build();
    }

    private void showOrHidePageTitle(boolean showTitle) {
        mHeaderView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示加载
     */
    private void showLoading(boolean isLoading) {
        // true shows the base progress dialog, and false dismisses it.
        if (isLoading) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

}
