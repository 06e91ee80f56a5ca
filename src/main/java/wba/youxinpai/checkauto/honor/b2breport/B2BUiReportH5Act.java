/*
 * Shows an inspection report web page in a WebView and sends the report confirmation when the page
 * calls back into Java. initData picks one of four URL formats by source_type, taking car, task
 * and report ids from the local car record when information_id > 0, or from intent extras
 * otherwise; onResume loads that URL. A page call to confirmReport or recheckReport posts message
 * 0 to MyHandler, which shows a loading dialog and runs doTaskConfirm on the main thread.
 * doTaskConfirm builds request params, optionally adding defect data from the local database, and
 * hands them to the presenter. onResult with code 80001 marks the car confirmed, stores the video
 * config, then either starts a video upload or clears local data and uploads logs, and finishes.
 */
package wba.youxinpai.checkauto.honor.b2breport;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.apkfuns.logutils.LogUtils;
import com.valvato.checkautodiscernlib.http.NetworkUtils;
import com.google.gson.Gson;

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
import wba.youxinpai.checkauto.honor.b2breport.presenter.B2BReportH5Presenter;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarAuxBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.resp.RespVideoConfigBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.KillUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

/**
 * Serves as the view handed to its own presenter and as the click listener for the header back
 * button and the error panel.
 */
public class B2BUiReportH5Act extends BaseActivity<BaseView, B2BReportH5Presenter>
        implements BaseView, View.OnClickListener {
    private static final String TAG = "B2BUiReportH5Act";
    private WebView report_wv;
    private FrameLayout video_fullView;
    private LinearLayout report_no_display;
    private ProgressBar pb_progress;
    /**
     * Local car record; stays null when the screen is opened without a positive information_id, so
     * confirmation and result handling test it before use.
     */
    CarInformationBean carInfo;
    /**
     * Passed to the JavaScript bridge in initData; the bridge keeps the reference it is given, so
     * the field must be set before initData runs.
     */
    private MyHandler mHandler;
    /**
     * Built once in initData and loaded again on every onResume.
     */
    private String report_url;
    private int report_id;
    private int source_type;
    private int task_id;
    private int car_id;
    private int information_id;
    /**
     * Comes from the "type" extra (default 0) for B2B and from "recheck_step" (default 1) for
     * recheck; it is sent as "type" when confirming a B2B report and used as "button" in the
     * recheck URL.
     */
    private int recheck_step;
    /**
     * Set only from the local record's has_video; without a record it stays 0. doTaskConfirm sends
     * 1 as 2 and anything else as 1, and onResult starts a video upload only when it is 1.
     */
    private int is_video;
    // 默认1，无本地车辆信息时为2
    private int isconfirmreport = 1;

    @Override
    public void initPresenter() {
        mPresenter = new B2BReportH5Presenter(mContext, this);
    }

    @Override
    public void initViews() {
        report_wv = (WebView) findViewById(R.id.report_wv);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
        report_no_display = (LinearLayout) findViewById(R.id.report_no_display);
        video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
        report_no_display.setOnClickListener(this);
        initListener();
    }

    @Override
    public void initData() {
        mTitleTv.setText("报告页");
        Bundle bundle = getIntent().getExtras();
        // Default -1 marks "no local record"; every branch tests information_id > 0, so an extra
        // of 0 is treated the same way.
        information_id = bundle.getInt("information_id", -1);
        source_type = bundle.getInt("source_type", 0);
        // Each of the four branches builds its own path and query; in each, a missing local record
        // means falling back to the extras, and some branches leave ids at 0.
        if (MUtils.isB2BType(source_type)) {
            if (information_id > 0) {
                carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
                report_id = carInfo.getReport_id();
                is_video = carInfo.getHas_video();
                task_id = carInfo.getTask_id();
                car_id = carInfo.getCarid();
            } else {
                task_id = bundle.getInt("task_id");
                car_id = bundle.getInt("car_id");
                report_id = bundle.getInt("report_id");
                isconfirmreport = 2;
            }
            // Read in both sub-cases, so a B2B page opened from a local record still takes its
            // type from the intent.
            recheck_step = bundle.getInt("type", 0);
            // Only these three values feed the sn signature, and the same three are also written
            // into the query string below, so a change to one must be made in both places to keep
            // sn matching what is sent.
            ArrayMap map = new ArrayMap(3);
            map.put("report_id", report_id);
            map.put("source", 1);
            map.put("isconfirmreport", isconfirmreport);
            String sign = MD5.getParamsSign(map, "YOUR_SIGN_KEY");
            // car_id, task_id, type and master_id travel unsigned; the session token is appended
            // last.
            report_url = C.baseurl.URL_ROOT +
                    "b2b/view?car_id=" + car_id + "&task_id=" + task_id +
                    "&report_id=" + report_id + "&type=" + recheck_step +
                    "&master_id=" + Master.getMasterId() + "&source=1" +
                    "&isconfirmreport=" + isconfirmreport +
                    "&sn=" + sign + "&PHPSESSID=" + Master.getToken();
        } else if (MUtils.isRecheckType(source_type)) {
            //复检
            recheck_step = bundle.getInt("recheck_step", 1);
            // Uses recheck_step only when a local record exists; a page opened from extras always
            // gets button 0.
            int button;
            if (information_id > 0) {
                carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
                task_id = carInfo.getTask_id();
                car_id = carInfo.getCarid();
                report_id = carInfo.getReport_id();
                is_video = carInfo.getHas_video();
                button = recheck_step;
            } else {
                task_id = bundle.getInt("task_id");
                car_id = bundle.getInt("car_id");
                button = 0;
            }
            // The token must stay the final parameter: the log call below cuts the URL at
            // "&PHPSESSID=", so anything appended after it would also vanish from the log.
            report_url = C.baseurl.URL_ROOT +
                    "recheck/report?task_id=" + task_id + "&button=" + button + "&PHPSESSID=" + Master.getToken();
            // 日志中不输出会话ID
            LogUtils.e(TAG, "report_url = " + report_url.substring(0, report_url.indexOf("&PHPSESSID=")));
        } else if (MUtils.isGPSType(source_type)) {
            //GPS报告
            if (information_id > 0) {
                carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
                report_id = carInfo.getReport_id();
                is_video = carInfo.getHas_video();
                task_id = carInfo.getTask_id();
                car_id = carInfo.getCarid();
            } else {
                task_id = bundle.getInt("task_id");
                car_id = bundle.getInt("car_id");
                isconfirmreport = 2;
            }
            boolean gps_install_report = bundle.getBoolean("gps_install_report", false);
            // gps_install_report true gives report_type 1, otherwise 0.
            int report_type = gps_install_report ? 1 : 0;
            report_url = C.baseurl.URL_ROOT + "gps/report?car_id=" + car_id + "&task_id=" + task_id + "&isconfirmreport=" + isconfirmreport
                    + "&report_type=" + report_type
                    + "&PHPSESSID=" + Master.getToken();
            // 日志中不输出会话ID
            LogUtils.e(TAG, "report_url = " + report_url.substring(0, report_url.indexOf("&PHPSESSID=")));
        } else {
            // Without a local record only report_id is read from the extras, so task_id and car_id
            // stay 0 here and are sent as 0 if the page confirms.
            if (information_id > 0) {
                carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
                report_id = carInfo.getReport_id();
                is_video = carInfo.getHas_video();
                task_id = carInfo.getTask_id();
                car_id = carInfo.getCarid();
            } else {
                report_id = bundle.getInt("report_id");
                isconfirmreport = 2;
            }
            ArrayMap map = new ArrayMap(3);
            map.put("source", 1);
            map.put("report_id", report_id);
            map.put("isconfirmreport", isconfirmreport);
            String sign = MD5.getParamsSign(map, "YOUR_SIGN_KEY");
            report_url = C.baseurl.URL_ROOT + "report/view?source=1" +
                    "&report_id=" + report_id + "&isconfirmreport=" + isconfirmreport
                    + "&sn=" + sign;
        }
        // With no cache, each onResume reload fetches the report's current state from the server.
        report_wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        report_wv.getSettings().setJavaScriptEnabled(true); // 开启JavaScript支持
        //加速WEB
        report_wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Pages reach the bridge as window.demo; its methods are invoked on a WebView background
        // thread, which is why they only post to the handler.
        report_wv.addJavascriptInterface(new DemoJavaScriptInterface(mHandler), "demo");
        // Mixed content mode exists from Lollipop on; compatibility mode lets a secure page load
        // some insecure resources instead of blocking them all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            report_wv.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Loads about:blank before stopping and detaching the clients, then destroys the view and
     * nulls the field. onResume, onBackClick and the clients use report_wv without a null check,
     * so none of them may run after this.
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
        // The layout must provide report_wv, pb_progress, report_no_display and video_fullView,
        // which initViews looks up by id.
        return R.layout.base_report_web_act;
    }

    @Override
    public void initListener() {
        // onClick recognises this button only when its id is base_headback_btn.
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

            // Swaps the WebView for the report_no_display panel; tapping that panel in onClick
            // swaps them back once the network is available.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                report_wv.setVisibility(View.GONE);
                report_no_display.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For these schemes an external app is asked to handle the link and true is
                // returned even when no app can, with the exception only logged.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.e(TAG, e.getMessage());
                    }
                    // 处理完上述事件返回true，否则返回false
                    return true;
                } else {
                    try {
                        // These schemes go to an external app; if starting it throws, false lets
                        // the WebView try the URL itself.
                        if (url.startsWith("weixin://") ||
                                url.startsWith("alipays://") ||
                                url.startsWith("mailto://") ||
                                url.startsWith("tel://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            // 处理完上述事件返回true，否则返回false
                            return true;
                        }
                    } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        return false;
                    }
                }
                // Any other URL, including ordinary http and https links, stays inside this
                // WebView.
                return false;
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait forces the status bar back on and landscape hides it; each case clears the
        // opposite flag first so the two flags never both apply.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    public void doTaskConfirm() {
        // This guards against repeated taps from the page: once confirmed, no second request is
        // sent. It uses carInfo, which is only loaded when information_id > 0.
        if (carInfo != null && carInfo.getIs_confirmed() == 1) {
            FileUtils.saveCarLog(carInfo.getTask_id(), "重复点击确认报告 --> return");
        } else {
            // Base params shared by every report type; ids are those resolved in initData, so they
            // may be 0 when no local record existed.
            Map<String, Object> params = new HashMap<>();
            params.put("car_id", car_id);
            params.put("task_id", task_id);
            params.put("report_id", report_id);
            // Example: has_video 1 sends is_video=2; has_video 0, or no local record, sends
            // is_video=1.
            params.put("is_video", is_video == 1 ? 2 : 1);
            // B2B adds only type and master_id; other types add defect data, and only when a local
            // record exists to query against.
            if (MUtils.isB2BType(source_type)) {
                params.put("type", String.valueOf(recheck_step));
                params.put("master_id", Master.getMasterId());
            } else if (carInfo != null) {
                // business_type 1 in recheck gets silver and recheck-fuse data; unmodified type 2
                // gets fuse data; unmodified type 3 gets fuse then silver. The helpers' boolean
                // results are ignored, so a helper that returns false just leaves its keys out.
                if (carInfo.getBusiness_type() == 1 && MUtils.isRecheckType(source_type)) {
                    initSilverParams(params);
                    initFuseRecheckParams(params);
                } else if (carInfo.getIsmodify() == 0 && carInfo.getBusiness_type() == 2) {
                    initFuseParams(params);
                } else if (carInfo.getIsmodify() == 0 && carInfo.getBusiness_type() == 3) {
                    initFuseParams(params);
                    initSilverParams(params);
                }
            }
            FileUtils.saveCarLog(task_id,
                    "确认报告请求参数" + params.toString());
            String url = C.taskUrl.REPORT_CONFIRM_TASK_URL;
            if (MUtils.isRecheckType(source_type)) {
                if (recheck_step == 1) {
                    url = C.taskUrl.REPORT_CONFIRM_TASK_URL;
                } else {
                    url = C.taskUrl.REPORT_CONFIRM_TASK_URL;
                }
            } else if (MUtils.isGPSType(source_type)) {
                url = C.taskUrl.REPORT_CONFIRM_TASK_URL;
            }
            // The reply is handled by onResult, whose 80001 branch logs itself as the confirmation
            // result.
            mPresenter.doTaskConfirm(url, params);
        }
    }

    /**
     * Chooses a fuse level: any status-1 defect gives 1; otherwise KillUtils.getScore on the
     * status-2 list decides 2; otherwise it returns false with nothing added. The chosen level is
     * saved, the defects for that level are re-read, and their ids, names and full JSON go into
     * "keys", "desc" and "data". An exception returns false after logging.
     */
    private boolean initFuseParams(Map<String, Object> params) {
        try {
            JSONArray jsonArray = new JSONArray();
            List<DefectspotBean> fuseDefectspots = DefectspotHelper.getInstance().queryFuseDefectspots(Master.getMasterId(), carInfo.getId(), 1);
            List<DefectspotBean> fuseDefectspots2 = DefectspotHelper.getInstance().queryFuseDefectspots(Master.getMasterId(), carInfo.getId(), 2);
            if (fuseDefectspots != null && fuseDefectspots.size() > 0) {
                carInfo.setFuse(1);
            } else if (KillUtils.getScore(fuseDefectspots2)) {
                carInfo.setFuse(2);
            } else {
                return false;
            }
            // The fuse level is written to the database before any params are built, so it stays
            // saved even if serialising below throws.
            CarInformationHelper.getInstance().updateCarInfoFuse(carInfo);
            List<DefectspotBean> defectspots = DefectspotHelper.getInstance().queryFuseDefectspots(Master.getMasterId(), carInfo.getId(), carInfo.getFuse());

            StringBuilder keyStr = new StringBuilder();
            StringBuilder descStr = new StringBuilder();

            if (defectspots.size() > 0) {
                int size = defectspots.size();
                for (int i = 0; i < defectspots.size(); i++) {
                    // Status 1 contributes direct-defect id and name, status 2 score-defect id and
                    // name; any other status adds nothing but still gets a separator.
                    if (defectspots.get(i).getFuse_status() == 1) {
                        keyStr.append(defectspots.get(i).getFuse_direct_detectdefectid());
                        descStr.append(defectspots.get(i).getFuse_direct_detectdefectname());
                    } else if (defectspots.get(i).getFuse_status() == 2) {
                        keyStr.append(defectspots.get(i).getFuse_score_detectdefectid());
                        descStr.append(defectspots.get(i).getFuse_score_detectdefectname());
                    }
                    // Same as i < size - 1, since size 1 never passes it: for three spots, commas
                    // follow index 0 and 1, giving "a,b,c".
                    if (size != 1 && i < size - 1) {
                        keyStr.append(",");
                        descStr.append(",");
                    }
                }
                for (DefectspotBean bean : defectspots) {
                    // Each bean goes through Gson and then JSONObject so the array holds objects,
                    // not quoted strings.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(bean));
                    jsonArray.put(jsonObject);
                }
            }
            params.put("data", jsonArray.toString());
            params.put("keys", keyStr.toString());
            params.put("desc", descStr.toString());
            if (carInfo.getFuse() == 1) {
                FileUtils.saveCarLog(carInfo.getTask_id(),
                        "UiReportH5Act -->【钢七必杀熔断】");
            } else if (carInfo.getFuse() == 2) {
                FileUtils.saveCarLog(carInfo.getTask_id(),
                        "UiReportH5Act -->【钢七积分熔断】");
            }
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            FileUtils.saveCarLog(carInfo.getTask_id(),
                    "确认报告初始化熔断参数:" + e.getMessage());
        }
        return false;
    }

    /**
     * Reads the car's silver defects; an empty list returns false with no keys added, and a null
     * list throws inside the try and also ends in false. Otherwise "silver_key" and "silver_desc"
     * join direct-defect ids and names with commas and "silver_data" holds every bean as JSON.
     */
    private boolean initSilverParams(Map<String, Object> params) {
        try {
            JSONArray jsonArray = new JSONArray();
            List<DefectspotBean> defectspots = DefectspotHelper.getInstance().querySilverDefectspots(Master.getMasterId(), carInfo.getId());
            StringBuilder keyStr = new StringBuilder();
            StringBuilder descStr = new StringBuilder();

            if (defectspots.size() == 0) {
                return false;
            } else {
                int size = defectspots.size();
                for (int i = 0; i < defectspots.size(); i++) {
                    keyStr.append(defectspots.get(i).getSilver_direct_detectdefectid());
                    descStr.append(defectspots.get(i).getSilver_direct_detectdefectname());
                    if (size != 1 && i < size - 1) {
                        keyStr.append(",");
                        descStr.append(",");
                    }
                }

                for (DefectspotBean bean : defectspots) {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(bean));
                    jsonArray.put(jsonObject);
                }
                params.put("silver_data", jsonArray.toString());
                params.put("silver_key", keyStr.toString());
                params.put("silver_desc", descStr.toString());
                FileUtils.saveCarLog(carInfo.getTask_id(),
                        "UiReportH5Act -->【银四条】");
                return true;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            FileUtils.saveCarLog(carInfo.getTask_id(),
                    "确认报告初始化银四条参数:" + e.getMessage());
        }
        return false;
    }

    /**
     * Looks defects up by information_id rather than carInfo.getId(). Unlike initFuseParams it
     * adds its three keys even when nothing is found, as "[]" and two empty strings, and returns
     * true; any status other than 1 uses the score-defect fields.
     */
    private boolean initFuseRecheckParams(Map<String, Object> params) {
        try {
            JSONArray jsonArray = new JSONArray();
            List<DefectspotBean> defectspots = DefectspotHelper.getInstance().queryFuseDefectspotsKillAndScore(Master.getMasterId(), information_id);

            StringBuilder keyStr = new StringBuilder();
            StringBuilder descStr = new StringBuilder();

            if (defectspots.size() > 0) {
                int size = defectspots.size();
                for (int i = 0; i < defectspots.size(); i++) {
                    if (defectspots.get(i).getFuse_status() == 1) {
                        keyStr.append(defectspots.get(i).getFuse_direct_detectdefectid());
                        descStr.append(defectspots.get(i).getFuse_direct_detectdefectname());
                    } else {
                        keyStr.append(defectspots.get(i).getFuse_score_detectdefectid());
                        descStr.append(defectspots.get(i).getFuse_score_detectdefectname());
                    }
                    if (size != 1 && i < size - 1) {
                        keyStr.append(",");
                        descStr.append(",");
                    }
                }
                for (DefectspotBean bean : defectspots) {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(bean));
                    jsonArray.put(jsonObject);
                }
            }
            params.put("fusing_data", jsonArray.toString());
            params.put("fusing_key", keyStr.toString());
            params.put("fusing_desc", descStr.toString());
            FileUtils.saveCarLog(carInfo.getTask_id(),
                    "UiReportH5Act -->【钢七条】");
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            FileUtils.saveCarLog(carInfo.getTask_id(),
                    "确认报告初始化钢七条参数:" + e.getMessage());
        }
        return false;
    }

    @Override
    public void onResult(Object content, int stateCode) {
        // Only code 80001 is handled here; every code, this one included, is still passed to the
        // presenter at the end.
        if (stateCode == 80001) {
            BaseResponseVo mBaseResponseVo = (BaseResponseVo) content;
            // Code 1 means success. On any other code the page stays open and is_confirmed is left
            // unset, so the page can trigger doTaskConfirm again.
            if (mBaseResponseVo.getCode() == 1) {
                if (carInfo != null) {
                    FileUtils.saveCarLog(carInfo.getTask_id(), "确认报告返回成功-->" + mBaseResponseVo.toJson());
                    // Clears the stored high-level id only when it refers to this task.
                    if (Master.getLocalHighLevelId() == carInfo.getTask_id()) {
                        Master.setLocalHighLevelId(mContext, 0);
                    }
                    // Set before the database writes; this flag is what the repeat-tap guard in
                    // doTaskConfirm checks.
                    carInfo.setIs_confirmed(1);
                    // 更新视频SDK配置信息
                    RespVideoConfigBean vedioConfig = (RespVideoConfigBean) mBaseResponseVo.getRes_data();
                    if (vedioConfig != null) {
                        carInfo.setVideo_config(GsonUtil.getGson().toJson(vedioConfig));
                        FileUtils.saveCarLog(carInfo.getTask_id(), "确认报告返回成功-->视频上传平台:" + vedioConfig.getType());
                    }
                    int isConfirmUpdate = CarInformationHelper.getInstance().updateCarInfoIsConfirmed(carInfo);
                    int isVideoUpdate = CarInformationHelper.getInstance().updateCarInfoVideoConfig(carInfo);
                    FileUtils.saveCarLog(carInfo.getTask_id(),
                            "确认报告返回成功-->updateCarInfoIsConfirmed() = " + isConfirmUpdate
                                    + "\nupdateCarInfoVideoConfig = " + isVideoUpdate);
                    // -1 is Activity.RESULT_OK; the caller gets back the same intent it started
                    // this screen with.
                    setResult(-1, getIntent());
                    FileUtils.saveCarLog(carInfo.getTask_id(), "开始上传视频[1:有视频0:无视频]-->" + is_video);
                    if (carInfo != null && is_video == 1) {
                        LogUtils.e(TAG, "------开始上传视频");
                        // The condition reduces to business_type == 1, so only that type starts a
                        // video upload here.
                        if (carInfo.getBusiness_type() != 2 && carInfo.getBusiness_type() == 1) {
                            Master.getCallManager().getUploadProcesser().startUploadOnePlatType(carInfo);
                        }
                    } else {
                        // Without video, a recheck clears module data only when its aux JSON
                        // reports have_gps 0, other cars are cleared unless their own source type
                        // is GPS, and both paths then upload the task log.
                        if (MUtils.isRecheckType(source_type)) {
                            CarAuxBean carAuxBean = GsonUtil.getGson().fromJson(
                                    carInfo.getAux_json(), CarAuxBean.class);
                            if (carAuxBean.getHave_gps() == 0) {
                                MUtils.clearAllModuleData(carInfo);
                            }
                        } else if (!MUtils.isGPSType(carInfo.getSource_type())) {
                            LogUtils.e(TAG, "------清除车辆所有数据 carId = " + carInfo.getCarid());
                            FileUtils.saveCarLog(carInfo.getTask_id(), "------清除车辆所有数据 carId = " + carInfo.getCarid());
                            MUtils.clearAllModuleData(carInfo);
                        }
                        mPresenter.startUploadLog(carInfo.getTask_id());
                    }
                } else {
                    // With no local record there is nothing to store, but the toast and finish
                    // below still run.
                    FileUtils.saveCarLog(task_id, "确认报告onResult：mCarInfo = null!");
                }
                showLoading(false);
                ToastUtils.showShortSafe(mBaseResponseVo.getMsg());
                finish();
            } else {
                showLoading(false);
                ToastUtils.showShortSafe(mBaseResponseVo.getMsg());
                FileUtils.saveCarLog(task_id, "确认报告返回失败-->" + mBaseResponseVo.getMsg());
            }
        }
        mPresenter.onResult(content, stateCode);
    }

    @Override
    public void onError(String content, int stateCode) {
        // Logs only when a local record gives a task id, then lets the presenter report the error
        // and closes the dialog opened by MyHandler.
        if (carInfo != null) {
            FileUtils.saveCarLog(carInfo.getTask_id(),
                    "报告也接口返回 onError -->content = " + content + ", code = " + stateCode);
        }
        mPresenter.onError(content, stateCode);
        showLoading(false);
    }

    @Override
    public void onComplete() {
        mPresenter.onComplete();
        showLoading(false);
    }

    @Override
    public void onTokenInvalid() {
        mPresenter.onTokenInvalid();
        showLoading(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_headback_btn) {
            onBackClick();
        } else if (id == R.id.report_no_display) {
            // Only swaps visibility back; the page itself is loaded in onResume.
            if (NetworkUtils.checkNetworkAvailable(this)) {
                report_no_display.setVisibility(View.GONE);
                report_wv.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showShortSafe(R.string.base_not_net);
            }
        }
    }

    //加载我们的网页
    @Override
    public void onResume() {
        // Runs on every resume, not just the first, so returning from a dialer or mail app reloads
        // the report from the start.
        report_wv.loadUrl(report_url);
        super.onResume();
    }


    @Override
    public void onDestroy() {
        // Dropping queued messages keeps a pending confirm from running after the activity is
        // gone.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the field is set before the base class's creation steps
        // run, and bound to the main looper, so handleMessage runs on the UI thread.
        mHandler = new MyHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the header back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBackClick() {
        // Steps back through page history first and leaves the screen only when none is left.
        if (report_wv.canGoBack()) {
            report_wv.goBack();
        } else {
            finish();
        }
    }

    /**
     * Formats the current time as year-month-day joined by hyphens, using the device's default
     * time zone and a new formatter on each call.
     */
    public static String getStringDateShort() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }


    /**
     * show loading.
     */
    private void showLoading(boolean status) {
        // true opens the base class's progress dialog and false dismisses it; every reply path
        // calls it with false.
        if (status) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * The weak reference is only tested for null before dispatching; the work itself runs through
     * the enclosing activity's methods.
     */
    private class MyHandler extends Handler {
        private WeakReference<Activity> mActivity;

        public MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = mActivity.get();
            if (activity != null) {
                // What 0 is the only code; any other message is ignored.
                switch (msg.what) {
                    case 0:
                        showLoading(true);
                        doTaskConfirm();
                        break;
                }
            }
        }
    }


    /**
     * Holds just the handler, and both entry points send the same message 0, so a confirm call and
     * a recheck call from the page lead to the same doTaskConfirm.
     */
    final static class DemoJavaScriptInterface {
        Handler handler;

        DemoJavaScriptInterface(Handler handler) {
            this.handler = handler;
        }

        @JavascriptInterface
        public void confirmReport() {
            Message message = handler.obtainMessage();
            message.what = 0;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void recheckReport() {
            Message message = handler.obtainMessage();
            message.what = 0;
            handler.sendMessage(message);

        }
    }


    /**
     * Drives the progress bar and shows page video fullscreen by moving its view into
     * video_fullView while the WebView is hidden.
     */
    public class ReportChromeClient extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; nothing in this client makes it visible again.
            if (newProgress == 100) {
                pb_progress.setVisibility(View.GONE);
            } else {
                pb_progress.setProgress(newProgress);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one fullscreen view at a time: a second request is declined at once through its
            // own callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            video_fullView.addView(mCustomView);
            mCustomViewCallback = callback;
            report_wv.setVisibility(View.GONE);
        }

        @Override
        public void onHideCustomView() {
            // The WebView is shown again even when no custom view is held; otherwise the view is
            // removed, the page is told it was hidden, and the slot is freed for the next request.
            report_wv.setVisibility(View.VISIBLE);
            if (mCustomView == null)
                return;
            mCustomView.setVisibility(View.GONE);
            video_fullView.removeView(mCustomView);
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            super.onHideCustomView();
        }
    }

}
