/*
 * Saves inspection photo records into two local tables and runs a recognition flow for ID card and
 * driving-licence photos. saveDb writes or updates a section-picture row, which it skips for "_yt"
 * recognition copies, and always adds an upload row that points at the expected JPEG path.
 * starAIdiscern uploads the "_yt" copy on a worker thread through FileUploader and posts the
 * returned address to the recognition endpoint. On success it broadcasts the parsed fields with
 * action "update_id_card" from the UI thread. One lazily created instance is shared, so the
 * context, information id and item module key live in fields that each call overwrites; the worker
 * and UI steps set them again inside synchronized blocks from values captured per call.
 */
package wba.youxinpai.checkauto.honor.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import wba.youxinpai.chake.library.utils.EmptyUtils;
import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarPictureBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.base.resp.AIDiscernBean;
import wba.youxinpai.checkauto.honor.base.resp.PictureUploadInfo;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.upload.task.FileUploader;
import wba.youxinpai.checkauto.honor.upload.task.IUploadListener;
import wba.youxinpai.checkauto.honor.upload.task.IUploadParameter;

/**
 * 作用: 图片完整保存流程
 */
public class PicSaveUtil {
    /**
     * Single shared instance, created on the first getInstance call; every caller reads and writes
     * the same fields below.
     */
    private static PicSaveUtil instance;
    /**
     * Last recognition image path built by starAIdiscern; the worker uses its own captured copy,
     * not this field.
     */
    private String mPicUrl = "";
    /**
     * Read by requestAIData to look up the task id; set under the instance lock just before that
     * call.
     */
    private int mInformationId;
    private int mWenTongId;
    /**
     * Context from the latest starAIdiscern call, used by every broadcast sender and cast to
     * Activity in requestAIData, so it must be an Activity when a recognition response arrives.
     */
    private Context mContext;
    /**
     * Put into each broadcast so receivers can tell which form item the data belongs to.
     */
    private String mItemModuleKey;
    /**
     * Type codes matched by getWenTongValue; any other type falls through its switch and sends
     * nothing.
     */
    public static final int ID_CARD = 2;//身份证
    public static final int DRIVING_LICENSE = 6;//行驶证
    /**
     * Keys looked up in the recognition result map; a missing or empty value becomes an empty
     * string in the broadcast.
     */
    private static final String ID_CARD_NAME = "姓名";//身份证
    private static final String ID_CARD_NO = "公民身份号码";//身份证
    private static final String CAR_PLATE_NUMBER = "号牌号码";//行驶证
    private static final String CAR_VIN = "车辆识别代号";//行驶证
    private static final String CAR_ENGINE_NUMBER = "发动机号码";//行驶证
    private static final String CAR_REGISTER_DATE = "注册日期";//行驶证
    private static final String CAR_ISSUE_DATE = "发证日期";//行驶证

    private PicSaveUtil(){

    }

    public static PicSaveUtil getInstance(){
        if (instance == null){
            instance = new PicSaveUtil();
        }
        return instance;
    }

    /**
     * 图片保存至数据库up_carpic数据表和piclist表中
     */
    public SectionPicBean saveDb(String picId, int informationId, String moduleKey, String itemModuleKey,int picmark,String fileName){
        // The existing row, if any, is fetched first so its primary key can be reused and the
        // write below updates it rather than adding a second row.
        SectionPicBean bean = SectionPicHelper.getInstance().querySectionPic(Master.getMasterId(),informationId,picId);
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(),informationId);
        // Ids containing "_yt" are recognition copies; they get no section row, and the method
        // returns whatever row the query found, possibly null.
        if(!picId.contains("_yt")){
            // 0 when no row exists; the helper receives this as the id of a new row.
            int id = (bean != null) ? bean.getId(): 0;
            bean = new SectionPicBean();
            bean.setId(id);
            if (carInfo != null){
                bean.setCarId(carInfo.getCarid());
            }
            // Non-"_yt" ids must be plain integers, e.g. "12" gives file type 12; a non-numeric id
            // throws NumberFormatException before anything is saved.
            bean.setFileType(Integer.parseInt(picId));
            bean.setInformation_id(informationId);
            bean.setPic_id(picId);
            bean.setItem_module_key(itemModuleKey);
            bean.setModule_key(moduleKey);
            bean.setUserId(Master.getMasterId());
            bean.setPicmark(picmark);
            bean.setFileName(fileName);
            // Both stored paths are reset to empty on every save.
            bean.setOriginalfilepath("");
            bean.setCompositionfilepath("");
            SectionPicHelper.getInstance().addOrUpdateSectionPic(bean);
        }

        // Expected file location, e.g. master 5, information 30 and id "4_yt" give PicPath +
        // "5/30/4_yt.jpg"; starAIdiscern builds its path with the same layout.
        String picPath = Config.PicPath+Master.getMasterId()+"/"+ informationId+"/"+picId+".jpg";
        //保存至carpic表中用于图片上传
        CarPictureBean carPictureBean = new CarPictureBean();
        carPictureBean.setUserId(Master.getMasterId());
        carPictureBean.setInformation_id(informationId);
        if (carInfo != null){
            carPictureBean.setTask_id(carInfo.getTask_id());
        }
        carPictureBean.setPic_id(picId);
        if(!picId.contains("_yt")){
            carPictureBean.setType(1);//图片保存类型：1-拍照（裁剪以后）、2-编辑照片（完成编辑以后，照片上传服务检测到文件路径为空，执行地址上传操作）、3-用于提供给AI识别的图片
        }else {
            carPictureBean.setType(3);//图片保存类型：1-拍照（裁剪以后）、2-编辑照片（完成编辑以后，照片上传服务检测到文件路径为空，执行地址上传操作）、3-用于提供给AI识别的图片
        }
        carPictureBean.setPicmark(picmark);
        carPictureBean.setItem_module_key(itemModuleKey);
        carPictureBean.setModule_key(moduleKey);
        carPictureBean.setLocation_path(picPath);
        CarPictureHelper.getInstance().addCarPicture(carPictureBean);

        return bean;
    }


    /**
     * 用于AI识别图片
     */
    public void starAIdiscern(Context context, int informationId, final int fileType, String itemModuleKey){
        this.mContext=context;
        // -1 in either id means there is nothing to recognise; mContext has already been replaced
        // at this point.
        if (informationId==-1||fileType==-1){
            return;
        }
        final int infoId = informationId;
        final String key = itemModuleKey;
        mPicUrl = Config.PicPath+Master.getMasterId()+"/"+ informationId+"/"+fileType+"_yt.jpg";
        final String picUrl = mPicUrl;
        // The runnable works on the path, id and key captured here, since every call shares this
        // single instance.
        ExecutorUtils.runInSubThred(new Runnable() {
            @Override
            public void run() {
                // The upload runs on this worker thread; a null or empty address ends the flow
                // without a recognition request.
                String pic = uploadImage(picUrl);
                try {
                    if (!TextUtils.isEmpty(pic)){
                        // The lock stops concurrent recognitions from interleaving their writes to
                        // the shared id and key before requestAIData reads them.
                        synchronized (PicSaveUtil.this) {
                            mInformationId = infoId;
                            mItemModuleKey = key;
                            requestAIData(pic,fileType);
                        }
                    }
                }catch (Exception e){
                    // Exceptions are only printed, and the caller receives no signal.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送身份证信息
     * @param id_card_name
     * @param id_card_no
     */
    private void sendCardData(String id_card_name,String id_card_no) {
        // All three senders use the same action; receivers tell ID card data from licence data by
        // which extras are present.
        Intent mIntent = new Intent();
        mIntent.setAction("update_id_card");
        mIntent.putExtra("id_card_name",id_card_name);
        mIntent.putExtra("id_card_no",id_card_no);
        mIntent.putExtra("item_module_key",mItemModuleKey);
        mContext.sendBroadcast(mIntent);//你可以把putExtra中的内容放在一个bundle里面也可以单独发送
    }

    /**
     * 发送行驶证信息
     * @param car_no
     * @param car_vin
     * @param engine_no
     * @param register_date
     * @param factory_date
     */
    private void sendDriveData(String car_no,String car_vin,String engine_no,String register_date,String factory_date) {
        Intent mIntent = new Intent();
        mIntent.setAction("update_id_card");
        mIntent.putExtra("car_no",car_no);
        mIntent.putExtra("car_vin",car_vin);
        mIntent.putExtra("engine_no",engine_no);
        mIntent.putExtra("register_date",register_date);
        mIntent.putExtra("factory_date",factory_date);
        mIntent.putExtra("item_module_key",mItemModuleKey);
        mContext.sendBroadcast(mIntent);//你可以把putExtra中的内容放在一个bundle里面也可以单独发送

    }

    /**
     * 行驶证信息填充
     * @param aiDiscernBean
     */
    private void sendAIDriveData(AIDiscernBean aiDiscernBean) {
        // Values are passed exactly as the bean holds them, without the empty-string defaulting
        // that getWenTongValue applies.
        Intent mIntent = new Intent();
        mIntent.setAction("update_id_card");
        mIntent.putExtra("car_no",aiDiscernBean.getCar_no());
        mIntent.putExtra("car_vin",aiDiscernBean.getVin());
        mIntent.putExtra("use_character",aiDiscernBean.getUse_character());
        mIntent.putExtra("vehicle_type",aiDiscernBean.getVehicle_type());
        mIntent.putExtra("engine_no",aiDiscernBean.getEngine_num());
        mIntent.putExtra("register_date",aiDiscernBean.getRegister_date());
        mIntent.putExtra("car_original_color",aiDiscernBean.getCar_original_color());
        mIntent.putExtra("fuel_type",aiDiscernBean.getFuel_type());
        mIntent.putExtra("factory_date",aiDiscernBean.getFactory_date());
        mIntent.putExtra("item_module_key",mItemModuleKey);
        mContext.sendBroadcast(mIntent);//你可以把putExtra中的内容放在一个bundle里面也可以单独发送
    }

    /**
     * 身份证、行驶证信息填充
     * @param map
     */
    private void getWenTongValue(HashMap<String, String> map ,int type) {
        // Type 2 sends the name and number from the map, type 6 sends five licence fields.
        switch (type) {
            case ID_CARD://身份证
                String idCardName = "";
                String idCardNo = "";
                if (!EmptyUtils.isEmpty(map.get(ID_CARD_NAME))) {
                    idCardName = map.get(ID_CARD_NAME);
                }
                if (!EmptyUtils.isEmpty(map.get(ID_CARD_NO))) {
                    idCardNo = map.get(ID_CARD_NO);
                }
                sendCardData(idCardName, idCardNo);
                break;
            case DRIVING_LICENSE://行驶证
                String car_no = "";
                String car_vin = "";
                String engine_no = "";
                String register_date = "";
                String factory_date = "";
                if (!EmptyUtils.isEmpty(map.get(CAR_PLATE_NUMBER))) {
                    car_no = map.get(CAR_PLATE_NUMBER);
                }
                if (!EmptyUtils.isEmpty(map.get(CAR_VIN))) {
                    car_vin = map.get(CAR_VIN);
                }
                if (!EmptyUtils.isEmpty(map.get(CAR_ENGINE_NUMBER))) {
                    engine_no = map.get(CAR_ENGINE_NUMBER);
                }
                if (!EmptyUtils.isEmpty(map.get(CAR_REGISTER_DATE))) {
                    register_date = map.get(CAR_REGISTER_DATE);
                }
                if (!EmptyUtils.isEmpty(map.get(CAR_ISSUE_DATE))) {
                    factory_date = map.get(CAR_ISSUE_DATE);
                }
                sendDriveData(car_no, car_vin, engine_no, register_date, factory_date);
                break;
        }

    }


    /**
     * AI识别
     * type: fileType 为 4 时传 1，为 132 或 133 时传 2，其余传 0
     */
    private void requestAIData(String pic,final int fileType) {
        // mInformationId and mItemModuleKey were set under the lock by the caller, so they are
        // read here before the asynchronous request lets another call change them.
        final CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(),mInformationId);
        // taskId is 0 when the car row is missing; it only tags log entries.
        final int taskId = carInformationBean != null ? carInformationBean.getTask_id() : 0;
        // Captured because the callback runs later, after other calls may have overwritten the
        // field.
        final String itemModuleKey = mItemModuleKey;
        ArrayMap<String, String> params = new ArrayMap<>();
        // For example, fileType 133 sends "2" and fileType 6 sends "0".
        int type = 0;
        if (fileType == 4)
            type = 1;
        if (fileType == 132 || fileType == 133) {
            type = 2;
        }
        // The session token, uploaded picture address and type code go as form fields.
        params.put("PHPSESSID", Master.getToken());
        params.put("resource", pic);
        params.put("type",type+"");
        OkHttpUtils
                .post()
                .url(C.taskUrl.GET_AIDISCERN)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only written to the car's log file, and no
                        // broadcast is sent.
                        FileUtils.saveCarLog(taskId, e.getMessage());
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtils.i("识别结果", "获取识别接口返回：" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt and getString throw JSONException when a key is missing,
                            // which lands in the catch below, so a reply without "msg" is dropped
                            // even when its code is 1.
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // Only code 1 counts as success; res_data is read as text and parsed
                            // into AIDiscernBean.
                            if (code == 1) {
                                String data = jsonObject.getString("res_data");
                                Gson gson = GsonUtil.getGson();
                                final AIDiscernBean discernBean = gson.fromJson(data, AIDiscernBean.class);
                                ((Activity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (PicSaveUtil.this) {
                                            mItemModuleKey = itemModuleKey;
                                            sendAIDriveData(discernBean);
                                        }
                                    }
                                });
                            }
                            // Every reply that parses is logged, failed codes included.
                            FileUtils.saveCarLog(taskId, "获取识别接口返回: " + response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            FileUtils.saveCarLog(taskId, e.getMessage());
                        }
                    }
                });
    }

    /**
     * 上传文件
     *
     * @param filePath 文件本地路径
     */
    private String uploadImage(String filePath) {
        String picUrl = null;
        try {
            // An empty path returns null without any upload.
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);

                String result=sendPicOKHttp(file);
                // The result is the JSON of the PictureUploadInfo filled in sendPicOKHttp; code -1
                // shows a retry toast and the method returns null.
                PictureUploadInfo info = new Gson().fromJson(result, PictureUploadInfo.class);
                if (info.getCode() == -1) {
                    ToastUtils.showLongSafe("该图上传失败，请重新拍摄上传");
                } else {
                    picUrl = info.getPic();
                }
            }
        } catch (Exception e) {
            // Any exception is reported to Bugly and shown as a network error, and the method
            // returns null.
            CrashReport.postCatchedException(e);
            ToastUtils.showLongSafe("网络连接失败，请检查网络设置");
        }
        return picUrl;
    }

    private String sendPicOKHttp(File file){
        // Filled by the listener callbacks; whatever state it holds when start() returns is what
        // gets serialized.
        final PictureUploadInfo info = new PictureUploadInfo();
        FileUploader.get().engine(null).setUploadListener(new IUploadListener() {
            @Override
            public void onProgress(long progress, long max) {
                Log.d("TAG", "onProgress: ");

            }

            @Override
            public void onComplete(String uploadPathFile) {
                Log.d("TAG", "onComplete: "+uploadPathFile);
                // Only an address ending in .jpg, .jpeg or .png counts as success; e.g. "a/b.webp"
                // gives code -1.
                if (uploadPathFile.endsWith(".jpg")
                        ||uploadPathFile.endsWith(".jpeg")
                        ||uploadPathFile.endsWith(".png")
                        ){
                    info.setCode(0);
                    info.setPic(uploadPathFile);
                }else {
                    info.setCode(-1);
                }

            }

            @Override
            public void onError(String uploadPathFile, Exception error) {
                Log.d("TAG", "onError: "+uploadPathFile);
                info.setCode(-1);
            }
        }).init(new IUploadParameter() {
            @Override
            public String getUploadLocalPath(Object o) {
                return file.getAbsolutePath();
            }

            @Override
            public Object getUploadReq(Object o) {
                // The request carries fixed values: task id 0, an empty module alias and an empty
                // placeholder object.
                Map<Object, Object> hashMap = new HashMap<>();
                hashMap.put("task_id",0);
                hashMap.put("moduleAlias","");
                Object picInfo = new Object();
                hashMap.put("picInfo",picInfo);
                return hashMap;
            }
        }, null).start();
        // Serialized so uploadImage can parse it back through Gson.
        String result = new Gson().toJson(info);
        return result;
    }

    private Map<String, String> picHttpHeaders() {
        // A random UUID serves as the multipart boundary, so it is unlikely to occur inside the
        // file bytes.
        String uuid = UUID.randomUUID().toString();
        Map<String, String> headers = new HashMap<>();
        // Fixed picture-service headers: target path "/paipic/", zeroed size, bulk, dpi and crop
        // values, the watermark flag set to true, and the jpg extension.
        headers.put("Pic-Flash", "1");
        headers.put("Charset", "utf-8");
        headers.put("connection", "keep-alive");
        headers.put("Content-Type", "multipart/form-data;boundary=" + uuid);
        headers.put("Pic-Path", "/paipic/");
        headers.put("Pic-Size", "0*0");
        headers.put("Pic-Bulk", "0");
        headers.put("Pic-dpi", "0");
        headers.put("Pic-Cut", "0*0*0*0");

        headers.put("Pic-IsAddWaterPic", "true");
        headers.put("File-Extensions", "jpg");
        return headers;
    }

}
