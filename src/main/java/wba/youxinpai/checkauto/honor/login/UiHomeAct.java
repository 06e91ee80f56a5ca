/*
 * Runs the post-login home screen: a grid of function tiles, a side drawer and the hooks that keep
 * background work running. Tiles come from Master.getFunctionList. Each tile gets an icon and a
 * badge count in bindItemData, and a press animation in bindItemListener that leads to
 * onItemClick, which picks an ARouter route by function id and Master's business type.
 * HomePresenter does the network work, and onResult and onError branch on numeric flags: 10000 for
 * a business-line switch, 20002 for weather and 30000 for home counts. Each onResume requests
 * counts, and the counts branch then requests weather, so the two refresh in that order. A local
 * broadcast receiver lives from onCreate to onDestroy.
 */
package wba.youxinpai.checkauto.honor.login;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.apkfuns.logutils.LogUtils;
import com.selvovel.support.appupdate.common.utils.GsonUtils;

import de.ellelio.QNixSmart.BluetoothHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import wba.youxinpai.bugly.BuglyReporter;
import wba.youxinpai.chake.library.imageloader.ImageLoader;
import wba.youxinpai.chake.library.utils.DeviceUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.adapter.CommonAdapter;
import wba.youxinpai.checkauto.honor.base.adapter.ViewHolder;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.resp.CarPhotoInfo;
import wba.youxinpai.checkauto.honor.base.resp.RespLoginFunctionsBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.util.ActivityStackManager;
import wba.youxinpai.checkauto.honor.base.util.DeviceInfo;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.OBDHelper;
import wba.youxinpai.checkauto.honor.base.util.RNCameraCollective;
import wba.youxinpai.checkauto.honor.base.util.pop.IPopView;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.base.widget.dialog.TwoBtnDialog;
import wba.youxinpai.checkauto.honor.carcheck.view.ControlDialog;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.logging.func.pushmsg.PushMessageDispatcher;
import wba.youxinpai.checkauto.honor.logging.func.pushmsg.bean.BaseMsgBean;
import wba.youxinpai.checkauto.honor.logging.func.pushmsg.bean.LogAutoReportBean;
import wba.youxinpai.checkauto.honor.login.presenter.HomePresenter;
import wba.youxinpai.checkauto.honor.login.resp.BusinessTypeBean;
import wba.youxinpai.checkauto.honor.login.resp.RespHomeNumBean;
import wba.youxinpai.checkauto.honor.login.resp.RespWeatherInfoBean;
import wba.youxinpai.checkauto.honor.login.view.IHomeView;
import wba.youxinpai.checkauto.honor.login.widget.BusinessTypePopView;
import wba.youxinpai.checkauto.honor.upload.base.b2b.data.UploadManagerB2B;
import wba.youxinpai.checkauto.honor.upload.base.b2c.data.UploadManagerB2C;
import wba.youxinpai.checkauto.honor.upload.base.b2c.data.UploadManagerGPS;
import wba.youxinpai.checkauto.honor.upload.base.b2c.data.UploadManagerRecheck;
import wba.youxinpai.checkauto.honor.upload.util.UploadUtils;

public class UiHomeAct extends BaseActivity<IHomeView, HomePresenter> implements IHomeView, View.OnClickListener {
    /**
     * Tile ids matched against RespLoginFunctionsBean.getFunction_id(). bindItemData and
     * onItemClick use them to pick the icon, whether a badge shows and the route, and the 30000
     * branch of onResult uses them to pick which count field fills a tile. MYTASK (5525) sits
     * apart from the 5536–5550 run, so ids cannot be assumed contiguous.
     */
    private final static int CHECKING = 5536;//待检测
    private final static int FINISHED = 5537;// 已检测
    private final static int QUERYVIOLATION = 5538;// 违章查询
    private final static int SCAN = 5539;// 扫码检测
    private final static int DATACOUNT = 5540;// 数据统计
    private final static int TEAMTASK = 5541;// 教练-团队任务
    private final static int STOREPENDINGDETECTION = 5542;//门店待检测
    private final static int SITEPENDINGDETECTION = 5543;//现场待检测
    private final static int MYTASK = 5525;//我的任务
    private final static int NEWADD = 5544;//新增车辆
    private final static int GPS_MANAGE = 5545; // GPS管理

    private final static int ORDER_HALL = 5546; // 订单大厅
    private final static int DRAFT_BOX = 5547; // 草稿箱

    private final static int MAINTENANCE_RECORD = 5548;//维保记录
    private final static int MAINTENANCE_SSAIC_MOTOR = 5549;//上汽待检测
    private final static int MAINTENANCE_SSAIC_SELLER = 5550;//C2B卖家待检测


    /**
     * Built lazily on the first showSwitchBusinessTypeDialog call, with two entries: id 3 labelled
     * B2B and id 1 labelled B2C.
     */
    private ArrayList<BusinessTypeBean> businessTypeList;
    private BusinessTypePopView popView;
    /**
     * Set from the counts response when a news item is shown. An empty value makes clicks on the
     * news text do nothing.
     */
    private String newsDetailsUrl = "";
    /**
     * Passed with the city-list navigation and matched in onActivityResult, together with
     * RESULT_OK, before the chosen city is read.
     */
    private static final int REQUEST_CODE_CITYLIST = 1;
    private ImageView login_home_left_iv;
    private TextView login_home_city_tv;
    private TextView login_home_businesstype_tv;// 切换业务线
    private TextView high_temp_today_tv;
    private TextView humidity_today_tv;
    private TextView high_temp_tomorrow_tv;
    private TextView humidity_tomorrow_tv;
    private ImageView login_home_left_head_iv;
    private TextView login_home_left_username;
    private TextView login_home_left_feedback;
    private TextView login_home_left_notice;
    private TextView login_home_left_qnix_control_status_tv;
    private TextView login_home_left_obd_control_status_tv;
    private TextView login_home_camera_setting;
    private TextView login_home_experiment;
    private TextView login_home_exit_tv;
    private TextView login_home_title_tv;
    private GridView login_home_gv;
    private DrawerLayout drawer_layout;
    /**
     * Shared by the adapter, the count updates in onResult and getCheckinglist. These mutate the
     * beans in place and then push the list back with setData. refreshData replaces the whole list
     * after a business-line switch.
     */
    private List<RespLoginFunctionsBean> mDataList;
    private ImageView login_news_close_iv;
    private RelativeLayout login_news_rl;
    private TextView login_news_content_tv;
    private CommonAdapter mAdapter;
    /**
     * Holds the business type being switched to, so the retry button in showResultDialog can
     * resend the same switch after a failure.
     */
    private int tempBusinessType;
    private CustomDialog businessTypeDialog;
    private ControlDialog taskErrorDialog;
    /**
     * Written by onNewIntent. While it is true, onResume skips the count request because the
     * screen is on its way to the login page.
     */
    private boolean finishAndToLogin;

    @Override
    public int getResId() {
        return R.layout.login_home;
    }

    @Override
    public void initPresenter() {
        // The activity is passed twice: once as the view the presenter reports to, and once as its
        // context.
        mPresenter = new HomePresenter(this, UiHomeAct.this);
    }

    @Override
    public void initViews() {
        setImmerseLayout();
        // The weather header is a separate ConstraintLayout, so its children are looked up inside
        // it rather than from the activity root.
        ConstraintLayout login_weather_view = this.findViewById(R.id.login_weather_view);
        login_home_left_iv = login_weather_view.findViewById(R.id.login_home_leftview);
        login_home_city_tv = login_weather_view.findViewById(R.id.login_home_city_tv);
        login_home_businesstype_tv = login_weather_view.findViewById(R.id.login_home_business_type_tv);
        high_temp_today_tv = login_weather_view.findViewById(R.id.login_high_temp_today);
        humidity_today_tv = login_weather_view.findViewById(R.id.login_humidity_today);
        high_temp_tomorrow_tv = login_weather_view.findViewById(R.id.login_high_temp_tomorrow);
        humidity_tomorrow_tv = login_weather_view.findViewById(R.id.login_humidity_tomorrow);
        login_home_left_head_iv = this.findViewById(R.id.login_home_left_head_iv);
        login_home_left_username = this.findViewById(R.id.login_home_left_username);
        login_home_left_feedback = this.findViewById(R.id.login_home_left_feedback);
        login_home_left_qnix_control_status_tv = this.findViewById(R.id.login_home_left_qnix_control_status_tv);
        login_home_left_obd_control_status_tv = this.findViewById(R.id.login_home_left_obd_control_status_tv);
        login_home_left_notice = this.findViewById(R.id.login_home_left_notice);
        login_home_camera_setting = this.findViewById(R.id.login_home_camera_setting);
        login_home_experiment = this.findViewById(R.id.login_home_experiment);
        login_news_close_iv = this.findViewById(R.id.login_news_close_iv);
        login_news_rl = this.findViewById(R.id.login_news_rl);
        login_news_content_tv = this.findViewById(R.id.login_news_content_tv);
        login_home_exit_tv = this.findViewById(R.id.login_home_exit_tv);
        login_home_gv = this.findViewById(R.id.login_home_gv);
        drawer_layout = this.findViewById(R.id.drawer_layout);
        login_home_left_iv.setOnClickListener(this);
        login_home_city_tv.setOnClickListener(this);
        // Clicks for the Bluetooth and OBD rows are bound on their container ids. The status text
        // views inside them only display state.
        findViewById(R.id.login_home_left_qnix).setOnClickListener(this);
        findViewById(R.id.login_home_left_obd).setOnClickListener(this);
        TextView textView = findViewById(R.id.tv_version);
        textView.setText("版本号:" + DeviceUtils.getVersionName(mContext));
        login_home_left_notice.setOnClickListener(this);
        login_home_camera_setting.setOnClickListener(this);
        login_home_experiment.setOnClickListener(this);
        login_home_left_feedback.setOnClickListener(this);
        login_home_exit_tv.setOnClickListener(this);
        login_news_close_iv.setOnClickListener(this);
        login_news_content_tv.setOnClickListener(this);
        // The avatar is loaded as a circle, with the login-home avatar drawable as placeholder,
        // only when Master has a non-empty value. Otherwise the layout's own image stays.
        if (!"".equals(Master.getUserAvater())) {
            ImageLoader.getInstance().loadCircleImage(this, Master.getUserAvater(), R.drawable.login_home_avatar, login_home_left_head_iv);
        }
        if (!"".equals(Master.getName())) {
            login_home_left_username.setText(Master.getName());
        }
        updateBusinessTypeUI();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerUploadLogReceiver();
        // Shows the "--" placeholders until the first weather response arrives. It touches the
        // weather views, so it needs the references bound in initViews.
        renderWeatherInfo(null);
        // Starts loading the module configuration. The retry button of the dialog in
        // showTaskErrorDialog calls this again.
        mPresenter.loadModuleTask();
        BuglyReporter.setUserLabel();
    }

    private AutoUploadLogReceiver localReceiver;

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside this process reach the
     * receiver. It stays registered for the activity's whole life, from onCreate to onDestroy.
     */
    private void registerUploadLogReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_upload_log");
        filter.addAction("action_upload_video_pause");
        filter.addAction("action_kill_app");
        localReceiver = new AutoUploadLogReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, filter);
    }

    /**
     * The null check and the reset to null make a second call a no-op.
     */
    private void unregisterUploadLogReceiver() {
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
            localReceiver = null;
        }
    }

    /**
     * Turns in-process broadcasts into a log-upload request, a pause of video uploads or a full
     * app exit.
     */
    private class AutoUploadLogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.i("Home", "AutoUploadLogReceiver --> onReceive : " + action);
            // The filter admits only the three actions handled below, so no default branch is
            // needed.
            switch (action) {
                case "action_upload_log":
                    // A missing task_id gives -1, so it and any id of 0 or below are dropped
                    // before a request is built. For example, an intent without the extra returns
                    // here.
                    int taskId = intent.getIntExtra("task_id", -1);
                    LogUtils.e("Home", "home-->上传车辆日志taskid=" + taskId);
                    if (taskId <= 0) {
                        return;
                    }
                    // Builds a message with the same shape as a pushed one and sends its JSON
                    // through PushMessageDispatcher, so a local request follows the push-message
                    // path. For example, task id 42 becomes msg_type 1 with upload_log 1 and
                    // keyword_log "42".
                    BaseMsgBean base = new BaseMsgBean<>();
                    base.setMsg_type(1);
                    LogAutoReportBean reportBean = new LogAutoReportBean();
                    reportBean.setUpload_log(1);
                    reportBean.setKeyword_log(taskId + "");
                    base.setMsg_content(reportBean);
                    String message = GsonUtil.getGson().toJson(base);
                    LogUtils.i("Home", "message=" + message);
                    PushMessageDispatcher.getInstance().startHandleMessage(message);
                    break;
                case "action_upload_video_pause":
                    stopUploadVideoTask();
                    break;
                case "action_kill_app":
                    killApp();
                    break;
            }
        }
    }

    /**
     * Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
     * setStatusBarColor apply the transparent colour. The LAYOUT_STABLE and LAYOUT_FULLSCREEN
     * flags then lay the content out under the status bar.
     */
    private void setImmerseLayout() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        int option =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;//内容延伸到状态栏下方
        decorView.setSystemUiVisibility(option);
    }

    /**
     * Interpolates each ARGB channel on its own as start + (end - start) * fraction, cut to int by
     * the cast. A fraction of 0 returns startValue and 1 returns endValue. For example, alpha from
     * 0 to 255 at fraction 0.5 gives 127, because 127.5 is truncated.
     */
    private int getCurrentColor(float fraction, int startValue, int endValue) {
        int result;
        int startR = Color.red(startValue);
        int startB = Color.blue(startValue);
        int startG = Color.green(startValue);
        int startA = Color.alpha(startValue);
        int endR = Color.red(endValue);
        int endB = Color.blue(endValue);
        int endG = Color.green(endValue);
        int endA = Color.alpha(endValue);
        result = Color.argb((int) (startA + fraction * (endA - startA)), (int) (startR + (endR - startR) * fraction),
                (int) (startG + (endG - startG) * fraction), (int) (startB + (endB - startB) * fraction));
        return result;
    }

    @Override
    public void initData() {
        // Wires the message dispatcher and upload managers for the current business type first, so
        // they are in place before mPresenter.retryUpload runs further down.
        initCallManager();
        // When no city is stored, a preset id and name are saved. getWeatherCityId then always has
        // a value for doTaskGetWeatherInfo.
        if (StringUtils.isEmpty(Master.getWeatherCityId(mContext))) {
            Master.setWeatherCityId(mContext, "201");
            Master.setWeatherCityName(mContext, "北京");
        }
        login_home_city_tv.setText(Master.getWeatherCityName(mContext));
        login_home_city_tv.setVisibility(View.GONE);
        mDataList = Master.getFunctionList(this);
        // The adapter is created only once. Each cell is bound by convert, which sets data and
        // icon through bindItemData and the touch handling through bindItemListener.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<RespLoginFunctionsBean>(this, R.layout.login_home_check_item) {
                @Override
                protected void convert(ViewHolder helper, RespLoginFunctionsBean item, int i) {
                    bindItemData(helper, item);
                    bindItemListener(helper, item);
                }
            };
        }
        mAdapter.setData(mDataList);
        login_home_gv.setAdapter(mAdapter);

        mPresenter.retryUpload();
        //初始化蓝牙服务
        BluetoothHelper.getInstance().init(getApplicationContext());
        // The callback is kept in bluetoothCallBack so onDestroy can remove the same instance.
        // Connect and disconnect events switch the drawer's Bluetooth label between connected and
        // bind text, and incoming data is ignored here.
        BluetoothHelper.getInstance().addConnectCallBack(bluetoothCallBack = new BluetoothHelper.ConnectCallBack() {
            @Override
            public void connect() {
                login_home_left_qnix_control_status_tv.setText(R.string.login_home_qnix_connected);
            }

            @Override
            public void disconnect(BluetoothDevice device) {
                login_home_left_qnix_control_status_tv.setText(R.string.login_home_bind_qnix);
            }

            @Override
            public void onData(String data) {

            }
        });
        // Runs after the callback is added, so a connection made by the auto-connect is reported
        // to the label above.
        BluetoothHelper.getInstance().autoConnect();
    }

    BluetoothHelper.ConnectCallBack bluetoothCallBack;

    /**
     * 初始化消息回调
     */
    private void initCallManager() {
        // Business type 3 registers only the B2B upload manager. Any other type registers the B2C,
        // GPS and recheck managers instead. refreshData calls this again after a switch so the
        // managers follow the new type.
        Master.getCallManager().setiMessageDispatcher(PushMessageDispatcher.getInstance());
        if (Master.getBussinessType() == 3) {
            Master.getCallManager().setUploadDataManagerB2B(UploadManagerB2B.getInstance());
        } else {
            Master.getCallManager().setUploadDataManagerB2C(UploadManagerB2C.getInstance());
            Master.getCallManager().setUploadDataManagerGPS(UploadManagerGPS.getInstance());
            Master.getCallManager().setUploadDataManagerRECHECK(UploadManagerRecheck.getInstance());
        }
    }

    /**
     * Sets the tile name, then picks the icon and badge from the function id. Task-like tiles show
     * a count through setCountView, and the others hide the badge. An id not in this chain only
     * gets its name set.
     */
    private void bindItemData(ViewHolder helper, RespLoginFunctionsBean functionsBean) {
        helper.setText(R.id.login_home_check_item_tv, functionsBean.getName());

        if (MYTASK == functionsBean.getFunction_id()) {//我的任务
            setCountView(functionsBean.getCount(), helper, R.id.btn_number_show);
            helper.setBackgroundRes(R.id.login_home_check_item_iv, R.drawable.login_home_adddetection_bg);
        } else if (CHECKING == functionsBean.getFunction_id()) {
            setCountView(functionsBean.getCount(), helper, R.id.btn_number_show);
            helper.setBackgroundRes(R.id.login_home_check_item_iv, R.drawable.login_home_unfinisheddetection_bg);
        } else if (FINISHED == functionsBean.getFunction_id()) {
            helper.setVisible(R.id.btn_number_show, false);
            helper.setBackgroundRes(R.id.login_home_check_item_iv, R.drawable.login_home_alreadylist_bg);
        } else if (QUERYVIOLATION == functionsBean.getFunction_id()) {
            helper.setVisible(R.id.btn_number_show, false);
            helper.setBackgroundRes(R.id.login_home_check_item_iv, R.drawable.login_home_weizhang);

        } else if (SCAN == functionsBean.getFunction_id()) {
            helper.setVisible(R.id.btn_number_show, false);
            helper.setBackgroundRes(R.id.login_home_check_item_iv, R.drawable.login_home_scan);

        } else if (DATACOUNT == functionsBean.getFunction_id()) {
            helper.setVisible(R.id.btn_number_show, false);
            helper.setBackgroundRes(R.id.login_home_check_item_iv, R.drawable.login_home_datacount);
        } else if (TEAMTASK == functionsBean.getFunction_id()) {
            helper.setVisible(R.id.btn_number_show, false);
            helper.setBackgroundRes(R.id.login_home_check_item_iv, R.drawable.login_home_teamtask);
        } else if (STOREPENDINGDETECTION == functionsBean.getFunction_id()) {
            setCountView(functionsBean.getCount(), helper, R.id.btn_number_show);
            helper.setBackgroundRes(R.id.login_home_check_item_iv, R.drawable.login_home_store);
        } else if (NEWADD == functionsBean.getFunction_id()) {
            helper.setVisible(R.id.btn_number_show, false);
            helper.setBackgroundRes(R.id.login_home_check_item_iv, R.drawable.login_home_newadd);

        } else if (SITEPENDINGDETECTION == functionsBean.getFunction_id()) {
            setCountView(functionsBean.getCount(), helper, R.id.btn_number_show);
            helper.setBackgroundRes(R.id.login_home_check_item_iv, R.drawable.login_home_site);

        } else if (GPS_MANAGE == functionsBean.getFunction_id()) {
            helper.setVisible(R.id.btn_number_show, false);
            helper.setBackgroundRes(R.id.login_home_check_item_iv, R.drawable.login_home_gpsmanage);
        } else if (ORDER_HALL == functionsBean.getFunction_id()) {
            setCountView(functionsBean.getCount(), helper, R.id.btn_number_show);
            helper.setBackgroundRes(R.id.login_home_check_item_iv, R.drawable.login_home_order_hall);
        } else if (DRAFT_BOX == functionsBean.getFunction_id()) {
            setCountView(functionsBean.getCount(), helper, R.id.btn_number_show);
            helper.setBackgroundRes(R.id.login_home_check_item_iv, R.drawable.login_home_order_hall);
        } else if (MAINTENANCE_RECORD == functionsBean.getFunction_id()) {
            setCountView(functionsBean.getCount(), helper, R.id.btn_number_show);
            helper.setBackgroundRes(R.id.login_home_check_item_iv, R.drawable.login_home_order_hall);
        }else if(MAINTENANCE_SSAIC_MOTOR == functionsBean.getFunction_id()){
            setCountView(functionsBean.getCount(), helper, R.id.btn_number_show);
            helper.setBackgroundRes(R.id.login_home_check_item_iv, R.drawable.login_home_order_hall);
        }else if(MAINTENANCE_SSAIC_SELLER == functionsBean.getFunction_id()){
            setCountView(functionsBean.getCount(), helper, R.id.btn_number_show);
            helper.setBackgroundRes(R.id.login_home_check_item_iv, R.drawable.login_home_order_hall);
        }
    }

    /**
     * Shows the count on the badge with a cap. For example, 150 shows "99+", 7 shows "7", and 0 or
     * any negative number hides the badge.
     */
    private void setCountView(int count, ViewHolder helper, int viewId) {
        if (count > 0) {
            if (count > 99) {
                helper.setText(viewId, "99+");
            } else {
                helper.setText(viewId, count + "");
            }
            helper.setVisible(viewId, true);
        } else {
            helper.setVisible(viewId, false);
        }
    }

    /**
     * All four weather views are set to GONE first, whatever the input. The texts are then filled:
     * null gives "--°" and "湿度--", and a bean gives its temperatures with "°" and its humidities
     * after "湿度". It is called with null from onCreate and after a city change, and with data from
     * onResult flag 20002.
     */
    private void renderWeatherInfo(RespWeatherInfoBean bean) {
        high_temp_today_tv.setVisibility(View.GONE);
        high_temp_tomorrow_tv.setVisibility(View.GONE);
        humidity_today_tv.setVisibility(View.GONE);
        humidity_tomorrow_tv.setVisibility(View.GONE);
        if (bean == null) {
            high_temp_today_tv.setText("--°");
            high_temp_tomorrow_tv.setText("--°");
            humidity_today_tv.setText("湿度--");
            humidity_tomorrow_tv.setText("湿度--");
        } else {
            high_temp_today_tv.setText(bean.getTemp() + "°");
            high_temp_tomorrow_tv.setText(bean.getForecast_temp() + "°");
            humidity_today_tv.setText("湿度" + bean.getHumidity());
            humidity_tomorrow_tv.setText("湿度" + bean.getForecast_humidity());
        }
    }

    /**
     * Shrinks a pressed cell to 0.9 over 200 ms and opens the item only after it grows back. The
     * view tag stored under the view's own id records whether the shrink has finished. The
     * listener's released field records that the finger lifted before it finished, so either order
     * of "shrink done" and "finger up" ends in exactly one grow-back and click.
     */
    private void bindItemListener(ViewHolder helper, RespLoginFunctionsBean bean) {
        helper.setOnTouchListener(R.id.login_home_check_item_ll, new View.OnTouchListener() {
            private boolean released;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // v.animate() gives the view's animator, and the same one is used across the
                // nested callbacks, so each new scale call replaces the target of the running one.
                final ViewPropertyAnimator animate = v.animate();
                animate.withLayer().setDuration(200);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Clears any listener left on the shared animator from an earlier gesture
                        // before the shrink starts.
                        animate.setListener(null);
                        v.setTag(v.getId(), false);
                        released = false;
                        // The end action fires only when the shrink completes. It marks the tag
                        // done and, if the finger already lifted, grows the cell back and then
                        // opens the item.
                        animate.scaleX(0.9f).scaleY(0.9f).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                v.setTag(v.getId(), true);
                                if (released) {
                                    // The start action resets the tag as the grow-back begins, so
                                    // a later ACTION_UP during this animation takes the released
                                    // path instead of starting a second grow-back and click.
                                    animate.scaleX(1.0f).scaleY(1.0f).withStartAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            v.setTag(v.getId(), false);
                                        }
                                    }).withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            animate.setListener(null);
                                            onItemClick(bean);
                                        }
                                    }).start();
                                }
                            }
                        }).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The tag is always written on ACTION_DOWN, which starts every gesture
                        // this listener consumes, so the unboxing here sees a value. A release
                        // before the shrink finishes leaves the tag false, and the shrink's end
                        // action then grows the cell back and opens the item.
                        if ((boolean) v.getTag(v.getId())) {
                            // The shrink has already finished, so the cell grows back here, and
                            // its end action opens the item.
                            animate.scaleX(1.0f).scaleY(1.0f).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    animate.setListener(null);
                                    onItemClick(bean);
                                }
                            }).start();
                        } else {
                            // The shrink is still running, so the flag hands the grow-back and the
                            // click to the shrink's end action.
                            released = true;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture restores the scale without opening the item.
                        animate.scaleX(1.0f).scaleY(1.0f).start();
                        break;
                }
                // Every event is consumed, so the cell gets no ordinary click handling. Items open
                // only through the animation end actions above.
                return true;
            }
        });
    }

    /**
     * Routes by function id and by the business type from Master (1, 2 or 3). An id and type pair
     * with no branch does nothing. For example, CHECKING with type 3 opens "/check/b2b_checking",
     * and SCAN with type 3 opens nothing. GPS_MANAGE ignores the type and chooses captain or
     * member pages by Master.getCoach() == 1. The last three B2B ids reuse the order-hall route
     * with different string extras.
     */
    public void onItemClick(RespLoginFunctionsBean functionsBean) {
        int bz = Master.getBussinessType();
        if (MYTASK == functionsBean.getFunction_id()) {//我的任务
            if (2 == bz) {
                ARouter.getInstance().build("/checktask/c2b_pending").navigation();
            } else if (1 == bz) {
                ARouter.getInstance().build("/common/pending_dealer").navigation();
            }
        } else if (CHECKING == functionsBean.getFunction_id()) {
            if (2 == bz) {
                ARouter.getInstance().build("/checktask/c2b_checking").navigation();
            } else if (1 == bz) {
                ARouter.getInstance().build("/checktask/checking_horizontal").navigation();
            } else if (3 == bz) {
                ARouter.getInstance().build("/check/b2b_checking").navigation();
            }
        } else if (FINISHED == functionsBean.getFunction_id()) {
            if (2 == bz) {
                ARouter.getInstance().build("/checktask/c2b_checked").navigation();
            } else if (1 == bz) {
                ARouter.getInstance().build("/checktask/b2c_checked").navigation();
            } else if (3 == bz) {
                ARouter.getInstance().build("/check/b2b_checked").navigation();
            }
        } else if (QUERYVIOLATION == functionsBean.getFunction_id()) {
            ARouter.getInstance().build("/queryviolation/query").navigation();
        } else if (SCAN == functionsBean.getFunction_id()) {//扫码检测
            if (3 != bz) {
                ARouter.getInstance().build("/login/scan_check").navigation();
            }
        } else if (DATACOUNT == functionsBean.getFunction_id()) {//数据统计
            if (3 != bz) {
                ARouter.getInstance().build("/login/data_count").navigation();
            }
        } else if (TEAMTASK == functionsBean.getFunction_id()) {//团队任务
            if (3 != bz) {
                ARouter.getInstance().build("/teamtask/pool").navigation();
            }

        } else if (NEWADD == functionsBean.getFunction_id()) {//新增车辆
            if (3 == bz) {
                ARouter.getInstance().build("/check/b2b_newadd").navigation();
            }
        } else if (STOREPENDINGDETECTION == functionsBean.getFunction_id()) {//门店待检测
            if (3 == bz) {
                ARouter.getInstance().build("/check/b2b_storepending").navigation();
            }
        } else if (SITEPENDINGDETECTION == functionsBean.getFunction_id()) {//现场待检测
            if (3 == bz) {
                ARouter.getInstance().build("/check/b2b_sitepending").navigation();
            }
        } else if (GPS_MANAGE == functionsBean.getFunction_id()) {//GPS管理
            if (Master.getCoach() == 1) {
                ARouter.getInstance().build("/gpsmodule/teamcaption").navigation();
            } else {
                ARouter.getInstance().build("/gpsmodule/teammember").navigation();
            }
        } else if (ORDER_HALL == functionsBean.getFunction_id()) {
            if (3 == bz) {
                ARouter.getInstance().build("/check/b2b_orderHall").navigation();

            }
        } else if (DRAFT_BOX == functionsBean.getFunction_id()) {
            if (3 == bz) {
                ARouter.getInstance().build("/module_drafts/draftsList").navigation();
            }
        } else if (MAINTENANCE_RECORD == functionsBean.getFunction_id()) {
            if (3 == bz) {
                ARouter.getInstance().build("/react_native/mainPage").withString("module_alias", "WBJL").navigation();
            }
        }else if (MAINTENANCE_SSAIC_MOTOR == functionsBean.getFunction_id()) {
            if (3 == bz) {
                ARouter.getInstance().build("/check/b2b_orderHall").withString("business_type","SHANGQI").navigation();
            }
        } else if (MAINTENANCE_SSAIC_SELLER == functionsBean.getFunction_id()) {
            if (3 == bz) {
                ARouter.getInstance().build("/check/b2b_orderHall").withString("C2B","SELLER").navigation();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while onNewIntent is sending the user to login.
        if (!finishAndToLogin) {
            doTaskGetCheckingNum();
        }
        // The OBD label is re-read from OBDHelper on every resume, while the Bluetooth label is
        // updated through the callback added in initData.
        login_home_left_obd_control_status_tv.setText(OBDHelper.getInstance().isOBDConnected() ?
                R.string.login_home_obd_connected : R.string.login_home_bind_obd);
    }

    /**
     * Sends the tester id and the current business type as source_type. Nothing is requested when
     * checkNet fails, so the badges keep their last values.
     */
    @Override
    public void doTaskGetCheckingNum() {
        Map<String, Object> params = new HashMap<>();
        params.put("tester_id", Master.getMasterId());
        params.put("source_type", Master.getBussinessType());
        if (checkNet()) {
            mPresenter.doTaskGetCheckNum(params);
        }
    }

    /**
     * Uses the stored city id, which initData defaults and onActivityResult replaces. It is
     * skipped when checkNet fails.
     */
    @Override
    public void doTaskGetWeatherInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", Master.getWeatherCityId(mContext));
        if (checkNet()) {
            mPresenter.doTaskGetWeatherInfo(params);
        }
    }

    /**
     * Branches on the numeric flag. Flags other than 10000, 20002 and 30000 are ignored.
     */
    @Override
    public void onResult(Object data, int flag) {
        switch (flag) {
            case 10000:
                // Flag 10000 is the business-line switch. The presenter handles the response
                // payload, and refreshData then reloads tiles, upload managers and counts for the
                // new line.
                BaseResponseVo baseResponseVo = (BaseResponseVo) data;
                mPresenter.onResult(baseResponseVo.getRes_data(), flag);
                Set<String> switchJpush = new HashSet<>();
                switchJpush.add(Master.getBussinessType() + "");
                refreshData();
                break;
            case 20002:
                // Flag 20002 passes the weather payload to renderWeatherInfo, which fills the
                // texts.
                renderWeatherInfo(((BaseResponseVo<RespWeatherInfoBean>) data).getRes_data());
                break;
            case 30000:
                // Flag 30000 fills the badge counts in place. MYTASK takes getTask(), and the B2B
                // tiles take their matching b2b_task fields. Each assignment is guarded by
                // getTask() >= 0, and MAINTENANCE_RECORD is left unchanged. For example, task 3
                // and shop_un_checking 12 set the MYTASK tile to 3 and the store tile to 12.
                RespHomeNumBean res_data = ((BaseResponseVo<RespHomeNumBean>) data).getRes_data();
                for (int i = 0; i < mDataList.size(); i++) {
                    if (MYTASK == mDataList.get(i).getFunction_id()) {
                        if (res_data.getTask() >= 0) {
                            mDataList.get(i).setCount(res_data.getTask());
                        }
                    } else if (STOREPENDINGDETECTION == mDataList.get(i).getFunction_id()) {
                        if (res_data.getTask() >= 0) {
                            mDataList.get(i).setCount(res_data.getB2b_task().getShop_un_checking());
                        }

                    } else if (SITEPENDINGDETECTION == mDataList.get(i).getFunction_id()) {
                        if (res_data.getTask() >= 0) {
                            mDataList.get(i).setCount(res_data.getB2b_task().getScene_un_checking());
                        }
                    } else if (ORDER_HALL == mDataList.get(i).getFunction_id()) {
                        if (res_data.getTask() >= 0) {
                            mDataList.get(i).setCount(res_data.getB2b_task().getOrderHallTaskCount());
                        }
                    } else if (DRAFT_BOX == mDataList.get(i).getFunction_id()) {
                        if (res_data.getTask() >= 0) {
                            mDataList.get(i).setCount(res_data.getB2b_task().getDraft_checking());
                        }
                    }else if(MAINTENANCE_RECORD == mDataList.get(i).getFunction_id()){
                        // 维保记录不更新数量
                    } else if(MAINTENANCE_SSAIC_MOTOR == mDataList.get(i).getFunction_id()){
                        if(res_data.getTask() >=0){
                            mDataList.get(i).setCount(res_data.getB2b_task().getShangqi_un_checking());
                        }
                    }else if(MAINTENANCE_SSAIC_SELLER == mDataList.get(i).getFunction_id()){
                        if(res_data.getTask() >=0){
                            mDataList.get(i).setCount(res_data.getB2b_task().getC2b_un_checking());
                        }
                    }
                }
                // Runs after the loop, so the CHECKING tile always shows the local database count
                // and not a server value.
                getCheckinglist();
                // The banner appears only when the response has a non-zero news id and Master
                // still says news is viewable. Closing the banner sets that flag to false.
                if (res_data.getNews_id() != 0 && Master.getNewsIsView()) {
                    newsDetailsUrl = res_data.getNews_url();
                    login_news_rl.setVisibility(View.VISIBLE);
                    login_news_content_tv.setText(res_data.getNews_title());
                }
                // Pushes the updated beans to the adapter and redraws the grid so the badges
                // change.
                mAdapter.setData(mDataList);
                mAdapter.notifyDataSetChanged();

                // Weather is requested only after counts arrive, so each count refresh is followed
                // by a weather refresh.
                doTaskGetWeatherInfo();
                break;
        }
    }

    /**
     * The label gets fixed text and stays GONE whatever business type Master holds.
     */
    private void updateBusinessTypeUI() {
        Master.getBussinessType();
        login_home_businesstype_tv.setText("当前任务线" + "B2B");
        login_home_businesstype_tv.setVisibility(View.GONE);
    }

    /**
     * Runs after a successful switch. The function list is reloaded for the new type, upload
     * managers are rewired, the grid is rebound, and counts are fetched again with the new
     * source_type.
     */
    private void refreshData() {
        mDataList = Master.getFunctionList(this);
        initCallManager();
        mAdapter.setData(mDataList);
        mAdapter.notifyDataSetChanged();
        updateBusinessTypeUI();
        doTaskGetCheckingNum();
    }

    @Override
    public void onError(String msg, int flag) {
        // Only a failed business-line switch (flag 10000) gets a dialog. Errors with other flags
        // are dropped.
        switch (flag) {
            case 10000:
                showResultDialog();
                break;
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onTokenInvalid() {

    }

    /**
     * Counts unfinished car records in the local database for this tester and business type, then
     * writes that number to each CHECKING tile. A count of 0 or less stores 0, which setCountView
     * hides.
     */
    private void getCheckinglist() {
        int num = CarInformationHelper.getInstance().queryAllCarInfosNotEnd(Master.getMasterId(),
                Master.getBussinessType() + "").size();
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getFunction_id() != -1 && CHECKING == mDataList.get(i).getFunction_id()) {
                if (num > 0) {
                    mDataList.get(i).setCount(num);
                } else {
                    mDataList.get(i).setCount(0);
                }
            }
        }
    }

    private void stopUploadVideoTask() {
        UploadUtils.stopAllUploadVideoTask();
    }

    /**
     * Tears down in order: the Bluetooth helper, the running video uploads, then the activity
     * stack through ActivityStackManager.appExit.
     */
    private void killApp() {
        BluetoothHelper.getInstance().destroy();
        stopUploadVideoTask();
        ActivityStackManager.getInstance().appExit(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.login_home_left_feedback) {
            ARouter.getInstance().build("/personal/upload_log").navigation();
        } else if (id == R.id.login_home_left_qnix) {
            // Tries to reconnect the last device before opening the device dialog.
            BluetoothHelper.getInstance().autoConnect();
            BluetoothHelper.getInstance().showBlueToothDialog(getSupportFragmentManager());
        } else if (id == R.id.login_home_left_obd) {
            // The callback keeps the drawer's OBD label in step with bind and unbind made in the
            // dialog. Network errors leave the label unchanged.
            OBDHelper.getInstance().showOBDDialog(mContext, new OBDHelper.OBDCallBack() {
                @Override
                public void bind(String addr) {
                    login_home_left_obd_control_status_tv.setText(R.string.login_home_obd_connected);
                }

                @Override
                public void unBind() {
                    login_home_left_obd_control_status_tv.setText(R.string.login_home_bind_obd);
                }

                @Override
                public void netError(String addr) {

                }
            });
        } else if (id == R.id.login_home_exit_tv) {//退出登录
            // Logout writes a device-info log line with the user's id and name, clears the stored
            // token and sets the user id to -1. It then stops video uploads, opens the login page
            // and finishes this screen.
            FileUtils.saveDeviceInfoLog(Master.getMasterId() + Master.getName(), DeviceInfo.getInstance().getUniqueId(), "退出登录");

            Master.setToken(this, "");
            Master.setUserId(this, -1);
            stopUploadVideoTask();
            ARouter.getInstance().build("/login/login").navigation();
            finish();
        } else if (id == R.id.login_home_leftview) {//显示侧滑
            drawer_layout.openDrawer(Gravity.LEFT);
        } else if (id == R.id.login_home_left_notice) {//显示我的消息
            ARouter.getInstance().build("/personal/notice").navigation();
        } else if (id == R.id.login_news_close_iv) {//关闭首页新闻
            // The false value is stored in Master, so the banner stays hidden on later count
            // responses as well, until the flag is set true again.
            boolean isView = false;
            Master.setNewsIsView(this, isView);
            login_news_rl.setVisibility(View.GONE);
        } else if (id == R.id.login_news_content_tv) {//点击首页新闻
            // A click does nothing when no news URL has been received. Otherwise the URL and the
            // shown title open in the H5 page.
            if (!"".equals(newsDetailsUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", newsDetailsUrl);
                bundle.putString("title", login_news_content_tv.getText().toString());
                ARouter.getInstance().build("/base/h5").with(bundle).navigation();
            }
        } else if (id == R.id.login_home_city_tv) {
            // Navigates with REQUEST_CODE_CITYLIST so the picked city comes back through
            // onActivityResult.
            ARouter.getInstance().build("/login/citylist").navigation(this, REQUEST_CODE_CITYLIST);
        } else if (id == R.id.login_home_business_type_tv) {
            showSwitchBusinessTypeDialog();
        } else if (id == R.id.login_home_camera_setting) {
            ARouter.getInstance().build("/personal/camera").navigation();
        } else if (id == R.id.login_home_experiment) {
            ARouter.getInstance().build("/experiment/home").navigation();
        }
    }

    /**
     * Builds an eight-shot camera request from three index-aligned arrays (titles, field names and
     * placeholder drawables), so all three must keep the same length and order. Entries 1, 2 and 4
     * get preview and background images, and entries 1 and 4 are also marked for place
     * identification.
     */
    private void jumpCamera10() {
        RNCameraCollective rnCameraCollective = new RNCameraCollective();
        List<RNCameraCollective.CollectiveBean> collective = new ArrayList<>();
        String[] titles = new String[]{
                "车辆铭牌",
                "车头正视区域",
                "左前45度",
                "左侧车身",
                "中控台",
                "右后45度",
                "车尾正视区域",
                "登记证第二张"};
        ArrayList<CarPhotoInfo> carMasterDrawings = new ArrayList<>();
        String[] engFieldName = new String[]{
                "mingpai",
                "chetou",
                "zuoqian",
                "zuoce",
                "zhongkongtai",
                "youhou",
                "chewei",
                "dengjizheng2"
        };
        int[] resArray = new int[]{
                R.drawable.base_condition_car_nameplate,
                R.drawable.base_condition_car_front,
                R.drawable.base_condition_ar_left45,
                R.drawable.base_condition_car_left_body,
                R.drawable.base_condition_car_console,
                R.drawable.base_condition_car_right45,
                R.drawable.base_condition_car_tail,
                R.drawable.base_condition_car_registration2
        };
        for (int i = 0; i < titles.length; i++) {
            RNCameraCollective.CollectiveBean collectiveBean = new RNCameraCollective.CollectiveBean();
            collectiveBean.setLabel(titles[i]);
            collectiveBean.setFilename(engFieldName[i]);
            collectiveBean.setKey(engFieldName[i]);
            if (i == 2) {
                collectiveBean.setPreviewImg("http://203.0.113.10:8081/assets/src/img/xsz_front.png?platform=android&hash=285b3300bae5125c871592e5b40769aa");
                collectiveBean.setBgImg("https://cdn.example/uploads/2020/06/6372688535566155003336143.jpg");
            }
            if (i == 1) {
                collectiveBean.setPreviewImg("http://203.0.113.10:8081/assets/src/img/xsz_fz.png?platform=android&hash=558770d1672168f149f4f8fb135c3992");
                collectiveBean.setBgImg("https://cdn.example/uploads/2020/06/6372688543352094097723306.jpg");
                collectiveBean.setPlaceIdentify(true);
            }
            if (i == 4) {
                collectiveBean.setPreviewImg("http://203.0.113.10:8081/assets/src/img/xsz_fz_back.png?platform=android&hash=34473bbda39690af7c01697716028e4e");
                collectiveBean.setBgImg("https://cdn.example/uploads/2020/06/6372688462204051445776241.jpg");
                collectiveBean.setPlaceIdentify(true);
            }
            collective.add(collectiveBean);
        }
        rnCameraCollective.setCollective(collective);
        rnCameraCollective.setCurrentIdx(0);
        rnCameraCollective.setOpenMode(0);
        // Fills the photo list from the same three arrays. The bound 8 matches their current
        // length.
        for (int i = 0; i < 8; i++) {
            CarPhotoInfo photoInfo = new CarPhotoInfo();
            photoInfo.setDirection(titles[i]);
            photoInfo.setDefaultphoto(resArray[i]);
            photoInfo.setFilename(engFieldName[i]);
            carMasterDrawings.add(photoInfo);
        }
        // LogisticsCenter.completion resolves the route's destination class, so the camera can be
        // started with a plain Intent and startActivityForResult using request code 1010.
        Postcard card = ARouter.getInstance().build("/camera/camera_act");
        LogisticsCenter.completion(card);
        Class<?> destination = card.getDestination();
        Intent intent = new Intent(mContext, destination);
        intent.putExtra("camera_type",100);
        intent.putExtra("carMasterDrawings", carMasterDrawings);
        intent.putExtra("rnCameraRouter", rnCameraCollective);
        intent.putExtra("position", 2);
        startActivityForResult(intent, 1010);
        ARouter.getInstance().build("/common/big_image")
                .withInt("camera_type", 100)
                .withSerializable("carMasterDrawings", carMasterDrawings)
                .withSerializable("rnCameraRouter", rnCameraCollective)
                .withInt("position", 2)
                .withInt("type", 2)
                .navigation();
    }

    /**
     * A new popup is built on each call, anchored to the business-type label. Picking the current
     * type does nothing. Picking another stores it in tempBusinessType and starts the switch.
     */
    private void showSwitchBusinessTypeDialog() {
        if (businessTypeList == null) {
            businessTypeList = new ArrayList<>();
            BusinessTypeBean b2bBean = new BusinessTypeBean(3, "B2B");
            BusinessTypeBean c2bBean = new BusinessTypeBean(1, "B2C");
            businessTypeList.add(b2bBean);
            businessTypeList.add(c2bBean);
        }
        popView = new BusinessTypePopView(this, -1, businessTypeList, new IPopView.OnPopItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                if (Master.getBussinessType() == businessTypeList.get(postion).getBusinessTypeId()) {
                    return;
                }
                tempBusinessType = businessTypeList.get(postion).getBusinessTypeId();
                doTaskSwitchBusinessType(tempBusinessType);
            }
        });
        popView.showPopUpWindow(login_home_businesstype_tv);

    }

    /**
     * Shown when a switch fails. Retry resends tempBusinessType, and cancel only closes the
     * dialog.
     */
    private void showResultDialog() {
        businessTypeDialog = new CustomDialog.Bulider().createDialog(mContext)
                .setMessage("切换业务线失败")
                .setCancelBtnVisblity(true)
                .setConfirmbutton("重试", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        businessTypeDialog.dismiss();
                        doTaskSwitchBusinessType(tempBusinessType);
                    }
                })
                .setCancelmbutton("取消", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        businessTypeDialog.dismiss();
                    }
                }).build();
    }

    /**
     * A switch is a fresh login: the stored login name and password are sent with the device id,
     * the new business_type, the device model and the system version. The progress dialog appears
     * and video uploads stop before the request goes out. Nothing happens when checkNet fails.
     */
    private void doTaskSwitchBusinessType(int businessType) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("username", Master.getLoginName());
        params.put("password", Master.getLoginPsw());
        params.put("device", DeviceInfo.getInstance().getUniqueId());
        params.put("business_type", businessType);
        params.put("device_model", DeviceUtils.getSystemModel());
        params.put("system_ver", DeviceUtils.getSystemVersion());
        if (checkNet()) {
            showProgressDialog();
            stopUploadVideoTask();
            mPresenter.doTaskLogin(params);
        }
    }

    /**
     * Back is handled on key-up. It closes an open drawer or, when the drawer is closed, asks
     * before exiting. The up event is consumed in both cases, so the default back handling never
     * finishes this activity. Key-down still reaches super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_UP:
                    if (drawer_layout.isDrawerOpen(Gravity.LEFT)) {
                        drawer_layout.closeDrawers();
                        return true;
                    } else//提示退出
                        showBackDialog();
                    return true;
                case KeyEvent.ACTION_DOWN:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);

    }

    //显示退出应用的提示框
    private void showBackDialog() {

        // Only the confirm button has a listener; it calls closeAll. The cancel button gets null.
        new TwoBtnDialog(this, "确认退出应用吗？", "取消", null, "确定",
                new TwoBtnDialog.BtnOnClickListener() {
                    @Override
                    public void onClick() {
                        closeAll();
                    }
                }).show();
    }

    //关闭应用所有Activity
    private void closeAll() {
        // Releases Bluetooth and stops video uploads, finishes every activity on the stack, and
        // then kills this process.
        BluetoothHelper.getInstance().destroy();
        stopUploadVideoTask();
        ActivityStackManager.getInstance().finishAllActivity();
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        finish();
    }

    @Override
    public void onDestroy() {
        // Undoes the setup from onCreate and initData: the broadcast receiver is unregistered, the
        // stored Bluetooth callback is removed and the Bluetooth link is dropped.
        super.onDestroy();
        unregisterUploadLogReceiver();
        //取消蓝牙连接
        BluetoothHelper.getInstance().removeConnectCallBack(bluetoothCallBack);
        BluetoothHelper.getInstance().disconnect();
    }


    @Override
    public void onNewIntent(Intent intent) {
        // The flag is kept in the field even when false, so it also decides whether the next
        // onResume fetches counts. When it is true, this screen finishes once the login page has
        // been reached.
        finishAndToLogin = intent.getBooleanExtra("finishAndToLogin", false);
        if (finishAndToLogin) {
            ARouter.getInstance().build("/login/login").navigation(this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Saves the picked city and resets the weather texts to placeholders. The next counts
        // response requests weather with the new city id.
        if (requestCode == REQUEST_CODE_CITYLIST && resultCode == RESULT_OK) {
            String city_key = data.getStringExtra("city_id");
            String city_name = data.getStringExtra("city_name");
            login_home_city_tv.setText(city_name);
            renderWeatherInfo(null);
            Master.setWeatherCityId(mContext, city_key);
            Master.setWeatherCityName(mContext, city_name);
        }
        // Checks the result code 1010, not the request code, and logs the returned camera request
        // as JSON.
        if (resultCode == 1010) {
            RNCameraCollective collective = (RNCameraCollective) data.getSerializableExtra("rnCameraRouter");
            LogUtils.e(GsonUtils.toJson(collective));
        }

    }

    @Override
    public void showTaskErrorDialog(boolean finished) {
        if (finished) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UiHomeAct.this.isFinishing()) {
                    return;
                }
                taskErrorDialog = new ControlDialog.Bulider().createDialog(mContext)
                        .setTitle("提示")
                        .setMsg("获取配置表失败")
                        .setCancelable(false)
                        .setConfirmbutton("重试", new ControlDialog.OnConfirmbuttonClick() {
                            @Override
                            public void onClick() {
                                ToastUtils.showLong("重新获取配置表中，请勿操作！");
                                taskErrorDialog.dismiss();
                                mPresenter.loadModuleTask();
                            }
                        })
                        .setCancelBtnVisblity(false)
                        .setCancelmbutton("继续检测", new ControlDialog.OnCancelbuttonClick() {
                            @Override
                            public void onClick() {
                                taskErrorDialog.dismiss();
                            }
                        })
                        .build();
            }
        });
    }

    @Override
    public void showDownloadDialog() {
        showProgressDialog();
    }

    @Override
    public void dismissDownloadDialog() {
        dismissProgressDialog();
    }
}
