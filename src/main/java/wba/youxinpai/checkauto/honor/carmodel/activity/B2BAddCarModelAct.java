/*
 * Screen where the user photographs eight fixed vehicle views, fills in brand, model, gearbox,
 * displacement and VIN, and submits them as a vehicle-type correction. initData builds one
 * CarPhotoInfo per photo slot, and tapping a grid cell opens the camera route for that slot. Save
 * first runs check(), which needs every photo file and every field. Then a worker thread runs
 * uploadTask, which uploads each photo, stores the returned URL on its CarPhotoInfo, and finally
 * calls uploadCarData, which hands an encoded request to the presenter. The worker thread and the
 * presenter callbacks report through MyHandler, which drives the progress dialog, shows toasts
 * and, on success, deletes the local photos and finishes.
 */
package wba.youxinpai.checkauto.honor.carmodel.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.resp.CarPhotoInfo;
import wba.youxinpai.checkauto.honor.base.resp.PictureUploadInfo;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.util.AllCapTransformationMethod;
import wba.youxinpai.checkauto.honor.base.util.Base64;
import wba.youxinpai.checkauto.honor.base.widget.MyGridView;
import wba.youxinpai.checkauto.honor.carcheck.utils.UploadQueue;
import wba.youxinpai.checkauto.honor.carmodel.adapter.CarPhotosAdapter;
import wba.youxinpai.checkauto.honor.carmodel.presenter.AddCarModelB2BPresenter;
import wba.youxinpai.checkauto.honor.carmodel.view.IAddCarModelB2BView;
import wba.youxinpai.checkauto.honor.common.R;
import wba.youxinpai.checkauto.honor.upload.task.FileUploader;
import wba.youxinpai.checkauto.honor.upload.task.IUploadListener;
import wba.youxinpai.checkauto.honor.upload.task.IUploadParameter;

/**
 * Serves as the click listener for the header back and save buttons, and as the presenter's view,
 * which receives onResult and onError tagged with numeric type codes.
 */
public class B2BAddCarModelAct extends BaseActivity implements View.OnClickListener, IAddCarModelB2BView{
    private static final String TAG = "B2BAddCarModelAct";

    private MyGridView mGv_carphotos;
    private EditText mCar_brand_et,mCar_model_et, mCar_engine_et, mCar_vin_et;
    private RadioGroup mCar_gearbox_rg;
    private RadioButton mCar_gearbox_manual_rbtn, mCar_gearbox_auto_rbtn;
    private CheckBox mCar_engine_cb;
    /**
     * Shared list of photo slots. initData fills it once, and the adapter and the camera route
     * receive it. check() sets each file path and uploadImage sets each URL from the worker
     * thread. Its order gives each slot's position and its progress value.
     */
    ArrayList<CarPhotoInfo> mCarPhotoInfos = new ArrayList<>();
    private AddCarModelB2BPresenter mPresenter;
    private CarPhotosAdapter mAdapter;
    private ImageView mBaseBack;
    private TextView mBaseTitle;
    private Button mBaseSave;
    /**
     * ARRAY_DRECTIONS, ARRAY_FILENAME and ARRAY_DRAWABLE are parallel arrays: index i in each
     * describes the same slot. initData loops over this array's length, so the other two need at
     * least as many entries (eight here). The label appears in the "please shoot" toast.
     */
    public String[] ARRAY_DRECTIONS = {"车辆铭牌", "车头正视区域", "左前45度", "左侧车身",
            "中控台", "右后45度", "车尾正视区域","登记证第二张"};
    /**
     * Each name builds the local path Config.ModifyPath + master id + "/" + name + ".jpg" and is
     * the key in the image JSON that uploadCarData sends, so the names must stay unique or later
     * entries overwrite earlier ones.
     */
    public String[] ARRAY_FILENAME = {"mingpai","chetou","zuoqian","zuoce","zhongkongtai","youhou","chewei","dengjizheng2"};
    public int[] ARRAY_DRAWABLE = {R.drawable.base_condition_car_nameplate,
            R.drawable.base_condition_car_front,
            R.drawable.base_condition_ar_left45,
            R.drawable.base_condition_car_left_body,
            R.drawable.base_condition_car_console,
            R.drawable.base_condition_car_right45,
            R.drawable.base_condition_car_tail,
            R.drawable.base_condition_car_registration2
    };
    /**
     * Lets the upload worker and the presenter callbacks have dialog and toast changes done inside
     * handleMessage.
     */
    private MyHandler mHandler;
    /**
     * MSG_SUCCESS carries the presenter result. MSG_RESULT_ERROR carries text to toast and closes
     * the dialog. MSG_UPDATUI carries a 1-based slot index used as the progress value.
     */
    protected static final int MSG_SUCCESS = 1;
    protected static final int MSG_RESULT_ERROR = 2;
    protected static final int MSG_UPDATUI = 3;
    // 进度条
    private ProgressDialog pBar;
    private HashMap<String, Object> hashMap;
    /**
     * initUpload recreates this queue on each save. uploadTask drains it on the worker thread, and
     * uploadImage clears it on failure.
     */
    private UploadQueue<CarPhotoInfo> imageQueue;
    // 是否完成标志
    private boolean isdone = true;
    // 是否强制停止
    private boolean isForceStopRunable = false;

    @Override
    public void initPresenter() {
        mPresenter = new AddCarModelB2BPresenter(this,this);
    }

    @Override
    public void initViews() {
        // The handler is created before any listener or upload can post to it, and onDestroy
        // removes its pending messages.
        mHandler = new MyHandler(this);
        mBaseBack = (ImageView) findViewById(R.id.base_headback_btn);
        mBaseTitle = (TextView) findViewById(R.id.base_headtop_tv);
        mBaseTitle.setText("添加车型");
        mBaseSave = (Button) findViewById(R.id.base_headnext_btn);
        mBaseSave.setVisibility(View.VISIBLE);
        mBaseSave.setText("保存");

        mGv_carphotos = (MyGridView) findViewById(R.id.gv_carphotos);

        mCar_brand_et = (EditText) findViewById(R.id.car_brand_et);
        mCar_gearbox_rg = (RadioGroup) findViewById(R.id.car_gearbox_rg);
        mCar_gearbox_manual_rbtn = (RadioButton) findViewById(R.id.car_gearbox_manual_rbtn);
        mCar_gearbox_auto_rbtn = (RadioButton) findViewById(R.id.car_gearbox_auto_rbtn);
        mCar_model_et = (EditText) findViewById(R.id.car_model_et);
        mCar_engine_et = (EditText) findViewById(R.id.car_engine_et);
        mCar_engine_cb = (CheckBox) findViewById(R.id.car_engine_cb);
        mCar_vin_et = (EditText) findViewById(R.id.car_vin_et);

        // The hint is shrunk to 12dp across its whole length. It lists the accepted VIN lengths,
        // while check() only requires the field to be non-empty.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        SpannableString ss = new SpannableString("请输入5,6,12,15,16,17位的vin码");
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCar_vin_et.setHint(new SpannableString(ss));
        // A transformation method changes only how the text is shown, not getText(), which is why
        // uploadCarData upper-cases the VIN itself.
        mCar_vin_et.setTransformationMethod(new AllCapTransformationMethod());


        mBaseBack.setOnClickListener(this);
        mBaseSave.setOnClickListener(this);

        // Two columns: the screen width minus 45dp of padding and gaps, halved. For example, on a
        // 1080px-wide screen where dp2px(45) returns 135, each column is (1080 - 135) / 2 = 472px.
        int columnWidth = (DisplayUtil.SCREEN_WIDTH_PIXELS - DisplayUtil.dp2px(45)) / 2;

        mAdapter = new CarPhotosAdapter(this,columnWidth,mGv_carphotos);

        mGv_carphotos.setAdapter(mAdapter);
        // The list is still empty here. initData adds the slots to this same list later and calls
        // notifyDataSetChanged.
        mAdapter.setData(mCarPhotoInfos);
        mGv_carphotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String ModifyPath = Config.ModifyPath + Master.getMasterId() + "/"
                            + mCarPhotoInfos.get(position).getFilename() + ".jpg";
                    // Passes the whole slot list and the tapped index to the camera route with
                    // type 10. check() later looks for the photo at the per-master path built from
                    // that slot's filename.
                    ARouter.getInstance().build("/camera/camera_act")
                            .withInt("camera_type", 10)
                            .withSerializable("carMasterDrawings", mCarPhotoInfos)
                            .withInt("position", position).navigation();
                } catch (Exception e) {
                    // Any exception during routing is only logged, and the tap has no effect.
                    Log.d(TAG, "catch e" + e);
                }
            }
        });

        // The argument only goes into the dialog message. The maximum stays fixed at 10.
        initProgressDialog(10);
    }

    @Override
    public void initData() {
        int flength = ARRAY_DRECTIONS.length;
        for (int i = 0; i < flength; i++) {
            CarPhotoInfo carPhotoInfo = new CarPhotoInfo();
            carPhotoInfo.setDirection(ARRAY_DRECTIONS[i]);
            carPhotoInfo.setDefaultphoto(ARRAY_DRAWABLE[i]);
            carPhotoInfo.setFilename(ARRAY_FILENAME[i]);
            mCarPhotoInfos.add(carPhotoInfo);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getResId() {
        return R.layout.base_condition_addcarmodel_activity;
    }

    @Override
    public void uploadCarData() {
        // Builds the submission fields. They are later joined into one query string rather than
        // sent as a form.
        Map<String, String> params = new HashMap<>();

        params.put("vin_user_token", "YOUR_VIN_USER_TOKEN");
        JSONObject json = new JSONObject();
        // Maps each slot filename to its uploaded URL, giving for example {"mingpai":"...jpg",
        // ...}. org.json's put with a null value removes the key, so slots without a URL are left
        // out.
        for (CarPhotoInfo drawingsInfo : mCarPhotoInfos) {
            try {
                json.put(drawingsInfo.getFilename(), drawingsInfo.getUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        params.put("image", json.toString());

        params.put("contact_name", Master.getName());
        params.put("contact_phone", Master.getMobile());

        params.put("brand", mCar_brand_et.getText().toString());
        params.put("chexing", mCar_model_et.getText().toString());
        // Any state other than the manual button being checked sends automatic. check() has
        // already required that one button is selected.
        if (R.id.car_gearbox_manual_rbtn == mCar_gearbox_rg.getCheckedRadioButtonId()) {
            params.put("gearbox", "手动");
        } else {
            params.put("gearbox", "自动");
        }

        // The turbo suffix is appended when the checkbox is ticked. For example, "2.0" becomes
        // "2.0增压".
        params.put("displacement", mCar_engine_et.getText().toString() + (mCar_engine_cb.isChecked() ?
                "增压" : ""));

        params.put("vin", mCar_vin_et.getText().toString().toUpperCase());
        params.put("equipment","android(UPGRADE)");

        Map<String, String> reqParams = new HashMap<>();

        // Joins the fields as key=value& in HashMap iteration order, with values appended as they
        // are. The trailing & is then cut off. params always holds entries, so the string is never
        // empty.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String,String> m : params.entrySet()) {
            sb.append(m.getKey())
                    .append("=")
                    .append(m.getValue())
                    .append("&");
        }
        final String arg = sb.substring(0, sb.length() - 1).toString();

        // The base URL plus the query string is Base64-encoded as a whole into reqUrl.
        reqParams.put("reqUrl", Base64.getBase64(C.taskUrl.UPLOADCARINFO_B2B_URL + arg));
        reqParams.put("action", "vehicleTypeCorrect");
        // Returns before the presenter is called when checkNet() reports false.
        if(!checkNet()){
            return;
        }
        // The presenter answers through onResult or onError with type 60001.
        mPresenter.uploadCarData(reqParams);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restores the slot list that onPause detached, so the grid redraws with any photos taken
        // in the camera screen.
        mAdapter.setData(mCarPhotoInfos);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaches the data while the screen is hidden and asks the VM to collect garbage.
        mAdapter.setData(null);
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so none reaches the dialog after the activity is destroyed.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.base_headback_btn) {
            // Leaving by the back button deletes every slot photo larger than 2 bytes, the same
            // threshold check() uses, so the next session starts with no photos.
            for (CarPhotoInfo drawingsInfo : mCarPhotoInfos) {
                String ModifyPath = Config.ModifyPath + Master.getMasterId() + "/"
                        + drawingsInfo.getFilename() + ".jpg";

                File f = new File(ModifyPath);
                if (f.exists() && f.length() > 2) {
                    f.delete();
                }
            }
            finish();
        } else if (id == R.id.base_headnext_btn) {
            //保存
            if (check()){
                // The dialog is shown on the UI thread and isdone is reset so the loop runs again
                // after an earlier stop. Only then does the upload start on a worker thread.
                pBar.show();
                isdone = true;
                ExecutorUtils.runInSubThred(new Runnable() {
                    @Override
                    public void run() {
                        uploadTask();
                    }
                });
            }
        }
    }


    /**
     * Checks slots in list order and stops at the first photo that is missing or at most 2 bytes,
     * naming its label in the toast. Each found photo gets its path stored for uploadImage. Fields
     * are then checked in the order brand, model, VIN, gearbox, displacement. Returns true only if
     * all checks pass.
     */
    private boolean check() {
        for (CarPhotoInfo drawingsInfo : mCarPhotoInfos) {
            String ModifyPath = Config.ModifyPath + Master.getMasterId() + "/"
                    + drawingsInfo.getFilename() + ".jpg";
            File f = new File(ModifyPath);
            if (f.exists() && f.length() > 2) {
                drawingsInfo.setFilePath(ModifyPath);
            } else {
                ToastUtils.showShort("请拍摄" + drawingsInfo.getDirection() + "!");
                return false;
            }
        }

        if(TextUtils.isEmpty(mCar_brand_et.getText().toString())){
            ToastUtils.showShort("请输入品牌，品牌不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(mCar_model_et.getText().toString())){
            ToastUtils.showShort("请输入车款不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(mCar_vin_et.getText().toString())){
            ToastUtils.showShort("请输入VIN码不能为空!");
            return false;
        }
        if (mCar_gearbox_rg.getCheckedRadioButtonId() == -1) {
            ToastUtils.showShort("请选择变速箱!");
            return false;
        }
        if (TextUtils.isEmpty(mCar_engine_et.getText().toString())){
            ToastUtils.showShort("请输入排气量!");
            return false;
        }
        return true;
    }

    /**
     * Runs on the worker thread and polls one slot per pass. Once the queue is empty, it posts a
     * message that closes the dialog and then calls uploadCarData on this thread. When an upload
     * fails, uploadImage clears the queue and sets isdone false, so the loop ends without
     * submitting.
     */
    public void uploadTask() {
        initUpload();
        while (isdone) {
            if (isForceStopRunable) {
                isdone = false;
                int f = imageQueue.size();
                break;
            }

            if (!imageQueue.isEmpty()) {
                CarPhotoInfo item = imageQueue.poll();
                if (item != null) {
                    // Slots that already have a URL from an earlier save are skipped. For example,
                    // if the fourth photo failed last time, a new save re-sends only slots four to
                    // eight.
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        Log.e("TAG", "picId:" + item.getUrl());
                    } else {
                        // 上传图片
                        uploadImage(item);
                    }
                }
            } else {
                if (imageQueue.isEmpty()) {
                    isdone = false;
                    Message message = mHandler.obtainMessage();
                    message.what = MSG_RESULT_ERROR;
                    message.obj = "需要上传的数据是空的";
                    mHandler.sendMessage(message);
                    //所有图片上传完成;
                    uploadCarData();
                }
            }
        }
    }

    /**
     * Posts the "uploading" notice, then parses the JSON returned by sendPicOKHttp. Code -1 stops
     * the run. Any other code posts progress, such as 3 for the third slot, and stores the URL on
     * the slot. An exception clears the queue, stops the loop and closes the dialog on the UI
     * thread.
     */
    public void uploadImage(CarPhotoInfo obj) {
        if (null != obj) {
            try {
                String result = sendPicOKHttp(obj.getFilePath());

                Message msg = mHandler.obtainMessage();
                msg.what = MSG_RESULT_ERROR;
                msg.obj = "正在上传" + obj.getDirection() + "图片";
                mHandler.sendMessage(msg);
                // 返回json数据
                PictureUploadInfo o = new Gson().fromJson(result,PictureUploadInfo.class);
                int s = imageQueue.size();
                if (o.getCode() == -1) {
                    imageQueue.clear();
                    isdone = false;
                    Log.e("TAG", "isdone:" + isdone);
                    Message message = mHandler.obtainMessage();
                    message.what = MSG_RESULT_ERROR;
                    message.obj = "上传失败" + obj.getDirection();
                    mHandler.sendMessage(message);
                } else { // 上传成功
                    String repertoireId = null == o.getPic() ? null : o.getPic();
                    Message message = mHandler.obtainMessage();

                    message.what = MSG_UPDATUI;
                    // indexOf finds the slot because the queue holds the same objects as
                    // mCarPhotoInfos, added by initUpload.
                    message.obj = mCarPhotoInfos.indexOf(obj) + 1;
                    mHandler.sendMessage(message);
                    // 上传成功后保存图片地址
                    CarPhotoInfo delcarPhotoInfo = mCarPhotoInfos.get(mCarPhotoInfos
                            .indexOf(obj));
                    delcarPhotoInfo.setUrl(repertoireId);
                }
            } catch (Exception e) {
                // 网络异常
                imageQueue.clear();
                isdone = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
                ToastUtils.showShort("网络连接失败，请检查网络设置");
            }
        }
    }

    private void initProgressDialog(int f) {
        // Not cancelable, so the user cannot close it during an upload. Photo progress goes up to
        // 8, and a successful submission sets the full 10.
        pBar = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);

        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle("数据上传中");
        pBar.setMessage("共需上传"+f+"步骤");
        pBar.setIndeterminate(false);
        pBar.setCancelable(false);
        pBar.setMax(10);
    }



    /**
     * Rebuilds the queue with every slot on each save. Slots that already have URLs are filtered
     * out later in uploadTask.
     */
    public void initUpload() {
        imageQueue = new UploadQueue<>();
        hashMap = new HashMap<>();
        hashMap.put("app", "YOUR_APP_ID");
        hashMap.put("key", "YOUR_UPLOAD_KEY");
        try {
            for (CarPhotoInfo item : mCarPhotoInfos) {
                imageQueue.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener sets code 0 and the URL when the returned URL ends in .jpg, .jpeg or .png, and
     * sets code -1 otherwise or on error. After start(), info is serialized to JSON, so the
     * returned value reflects whatever listener calls have happened by then.
     */
    public String sendPicOKHttp(String locationPath) {
        final PictureUploadInfo info = new PictureUploadInfo();
        FileUploader.get()
                .engine(null)
                .setUploadListener(new IUploadListener() {
                    @Override
                    public void onComplete(String url) {
                        Log.d("TAG", "onComplete: " +url);
                        if(url.endsWith(".jpg")||url.endsWith(".jpeg")||url.endsWith(".png")){
                            info.setCode(0);
                            info.setPic(url);
                        }else{
                            info.setCode(-1);
                        }

                    }

                    @Override
                    public void onError(String message, Exception e) {
                        Log.d("TAG", "onError: " +message);
                        info.setCode(-1);
                    }

                    @Override
                    public void onProgress(long currentLength, long totalLength) {
                        Log.d("TAG", "onProgress: ");
                    }
                }).init(new IUploadParameter() {
            @Override
            public String getUploadLocalPath(Object obj) {
                return locationPath;
            }

            @Override
            public Object getUploadReq(Object obj) {
                // The request carries task id 0, an empty module alias and a bare Object as
                // picInfo.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("task_id", 0 );
                map.put("moduleAlias", "");
                map.put("picInfo", new Object());
                return map;
            }
        }, null)
                .start();
        Gson gson = new Gson();

        return gson.toJson(info);
    }




    @Override
    public void onComplete() {

    }

    @Override
    public void onResult(Object result,int type) {
        dismissProgressDialog();
        if (null == result)
            return;
        if(60001 ==type){
            Message message = mHandler.obtainMessage();
            message.what = MSG_SUCCESS;
            message.obj = result;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void onTokenInvalid() {

    }

    @Override
    public void onError(String result,int type) {
        // Types 60000 and 60001 each toast a retry message. Other types only close the dialog.
        dismissProgressDialog();
        switch (type){
            case 60000:
                Message message = mHandler.obtainMessage();
                message.what = MSG_RESULT_ERROR;
                message.obj = "获取联系方式失败,请重试";
                mHandler.sendMessage(message);
                break;
            case 60001:
                message = mHandler.obtainMessage();
                message.what = MSG_RESULT_ERROR;
                message.obj = "提交车型信息失败,请重试";
                mHandler.sendMessage(message);
                break;
            default:
                break;
        }
    }

    private Map<String, String> picHttpHeaders() {
        // Each call creates a new UUID boundary, so the Content-Type value differs on every call.
        String boundary = UUID.randomUUID().toString();
        Map<String, String> headers = new HashMap<>();

        headers.put("Pic-Flash", "1");
        headers.put("Charset", "utf-8");
        headers.put("connection", "keep-alive");
        headers.put("Content-Type", "multipart/form-data;boundary=" + boundary);
        headers.put("Pic-Path", "/paipic/");
        headers.put("Pic-Size", "0*0");
        headers.put("Pic-Bulk", "0");
        headers.put("Pic-dpi", "0");
        headers.put("Pic-Cut", "0*0*0*0");
        headers.put("Pic-IsAddWaterPic", "true");
        headers.put("File-Extensions", "jpg");

        return headers;
    }

    private class MyHandler extends Handler{
        /**
         * The activity is held weakly, and a message is handled only while the reference still
         * resolves.
         */
        private WeakReference<Activity> mActivity;
        public MyHandler(Activity activity){
            mActivity = new WeakReference<Activity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            Activity activity = mActivity.get();
            if (activity != null) {
                dismissProgressDialog();
                switch (msg.what) {
                    case MSG_SUCCESS:
                        try {
                            pBar.setProgress(10);
                            pBar.dismiss();
                            // The result's string form is JSON whose "Para" field is another JSON
                            // string. Its "code" equal to 1 means success: the local photos are
                            // deleted and the screen finishes. Otherwise its "result" text is
                            // shown. A missing code gives an empty string, which makes parseInt
                            // throw and shows the failure toast from the catch.
                            String strpare = new JSONObject(msg.obj.toString()).optString("Para");
                            JSONObject jsonObject = new JSONObject(strpare);
                            String strcode = jsonObject.optString("code");
                            if(strcode !=null){
                                boolean result = 1 == Integer.parseInt(strcode);
                                if (result) {
                                    ToastUtils.showShort("车型报错提交成功");
                                    for (CarPhotoInfo drawingsInfo : mCarPhotoInfos) {
                                        String ModifyPath = Config.ModifyPath + Master.getMasterId() + "/"
                                                + drawingsInfo.getFilename() + ".jpg";

                                        File f = new File(ModifyPath);
                                        if (f.exists() && f.length() > 2) {
                                            f.delete();
                                        }
                                    }
                                    finish();
                                } else {
                                    ToastUtils.showShort(jsonObject.optString("result"));
                                }
                            }else{
                                ToastUtils.showShort("车型报错提交失败");
                            }
                        } catch (Exception e) {
                            ToastUtils.showShort("车型报错提交失败");
                        }
                        break;
                    case MSG_UPDATUI:
                        // The 1-based slot index from uploadImage becomes the dialog progress.
                        int position =Integer.parseInt(msg.obj.toString()) ;
                        pBar.setProgress(position);
                        break;
                    case MSG_RESULT_ERROR:
                        // Used both for errors and for status notices, and it always closes the
                        // dialog.
                        ToastUtils.showShort(msg.obj.toString());
                        pBar.dismiss();
                        break;
                }
            }
        }
    }



}
