/*
 * Fetches maintenance data for a car task from GET_WEIBAO and merges it into the stored car
 * information record. getWeibao runs on a worker thread, and only when WeibaoUtil reports no data
 * yet; it posts token, version, task id, car id and vin. On code 1, processDataSuccess re-reads
 * the record on another worker thread and picks a writer by business_type: 1 B2C, 2 C2B, 3 B2B.
 * Each writer stores the raw JSON and copies URLs into a check-info JSON column. Both worker tasks
 * lock on the class.
 */
package wba.youxinpai.checkauto.honor.base.util;

import android.util.ArrayMap;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import wba.youxinpai.chake.library.utils.DeviceUtils;
import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.event.UpdateEvent;
import wba.youxinpai.checkauto.honor.base.event.UpdateWeibaoEvent;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfo;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.resp.WeibaoListBean;

/**
 * 说明: 维保信息获取与保存
 */
public class WeibaoController {
    private static class Holder {
        /**
         * The JVM creates this once, when the holder class is first loaded on the first
         * getInstance call.
         */
        private static final WeibaoController INSTANCE = new WeibaoController();
    }

    public static WeibaoController getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 请求成功
     */
    private void processDataSuccess(final int carInformationId, final String dataJson) {
        // The record is queried again by master id and record id, so the write goes to the row as
        // stored now. A missing row, null JSON, or a business_type other than 1 to 3 saves
        // nothing.
        ExecutorUtils.runInSubThred(new Runnable() {
            @Override
            public void run() {
                synchronized (WeibaoController.class) {
                    CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), carInformationId);
                    if (carInformationBean != null) {
                        if (dataJson != null) {
                            if (carInformationBean.getBusiness_type() == 1) {
                                processDataSuccessB2C(carInformationBean, dataJson);
                            } else if (carInformationBean.getBusiness_type() == 2) {
                                processDataSuccessC2B(carInformationBean, dataJson);
                            } else if (carInformationBean.getBusiness_type() == 3) {
                                processDataSuccessB2B(carInformationBean, dataJson);
                            }
                        }
                    }
                }
            }
        });
    }

    private void processDataSuccessB2C(final CarInformationBean carInformationBean, final String dataJson) {
        // A null parse result ends here, with nothing saved and no event posted.
        WeibaoListBean weibaoListBean = GsonUtil.getGson().fromJson(dataJson, WeibaoListBean.class);
        if (weibaoListBean == null) {
            return;
        }
        if (weibaoListBean.getWeibao() != null) {
            // When weibao is present, the whole response JSON is stored, not only its weibao part.
            carInformationBean.setWeibao(dataJson);
            CarInformationHelper.getInstance().updateCarInfocarWeibao(carInformationBean);
        }
        // The URL is merged by parsing checkCarInfo, setting one field, serialising it back and
        // writing only that column. If the stored JSON parses to null, the URL is not saved.
        if(!StringUtils.isEmpty(weibaoListBean.getWeibao_url())){
            String checkCarInfo = carInformationBean.getCheckCarInfo();
            CheckCarInfo carInformationCheckCarInfo = GsonUtil.getGson().fromJson(checkCarInfo, CheckCarInfo.class);
            if(carInformationCheckCarInfo != null){
                carInformationCheckCarInfo.setWeibao_url(weibaoListBean.getWeibao_url());
                carInformationBean.setCheckCarInfo(GsonUtil.getGson().toJson(carInformationCheckCarInfo));
                CarInformationHelper.getInstance().updateCarInfoSingleValue(carInformationBean.getId(),"checkCarInfo", carInformationBean.getCheckCarInfo());
            }
        }

        if(!StringUtils.isEmpty(weibaoListBean.getWeibao_history_url())){
            // Reads checkCarInfo back from the bean, which the block above may already have
            // updated, so both URLs end up in the stored JSON.
            String checkCarInfo = carInformationBean.getCheckCarInfo();
            CheckCarInfo carInformationCheckCarInfo = GsonUtil.getGson().fromJson(checkCarInfo, CheckCarInfo.class);
            if(carInformationCheckCarInfo != null){
                carInformationCheckCarInfo.setWeibao_history_url(weibaoListBean.getWeibao_history_url());
                carInformationBean.setCheckCarInfo(GsonUtil.getGson().toJson(carInformationCheckCarInfo));
                CarInformationHelper.getInstance().updateCarInfoSingleValue(carInformationBean.getId(),"checkCarInfo", carInformationBean.getCheckCarInfo());
            }
        }
        // Posted whenever parsing succeeded, even if no field changed.
        EventBusUtils.post(new UpdateWeibaoEvent(carInformationBean.getId(), null));
    }

    private void processDataSuccessB2B(final CarInformationBean carInformationBean, final String dataJson){
        // Unlike the B2C and C2B writers, malformed JSON here is caught. The stack trace is
        // printed and no event is posted, while the other writers let the exception leave the
        // worker task.
        try {
            WeibaoListBean weibaoListBean = GsonUtil.getGson().fromJson(dataJson, WeibaoListBean.class);
            if (weibaoListBean == null) {
                return;
            }
            if (weibaoListBean.getWeibao() != null) {
                carInformationBean.setWeibao(dataJson);
                CarInformationHelper.getInstance().updateCarInfocarWeibao(carInformationBean);
            }
            //b2b的weibao_url存放在checkCarInfoC2B的weibao_url中
            if(!StringUtils.isEmpty(weibaoListBean.getWeibao_url())){
                String checkCarInfoC2B = carInformationBean.getCheckCarInfoC2B();
                CheckCarInfoC2B carInformationCheckCarInfo = GsonUtil.getGson().fromJson(checkCarInfoC2B, CheckCarInfoC2B.class);
                if(carInformationCheckCarInfo != null){
                    carInformationCheckCarInfo.setWeibao_url(weibaoListBean.getWeibao_url());
                    carInformationBean.setCheckCarInfoC2B(GsonUtil.getGson().toJson(carInformationCheckCarInfo));
                    CarInformationHelper.getInstance().updateCarInfoSingleValue(carInformationBean.getId(),"checkCarInfoC2B", carInformationBean.getCheckCarInfoC2B());
                }
            }

            //b2b的weibao_history_url存放在checkCarInfoC2B的weibao_history_url中
            if(!StringUtils.isEmpty(weibaoListBean.getWeibao_history_url())){
                // Reads the value the block above may have rewritten, so the weibao_url it set is
                // kept.
                String checkCarInfoC2B = carInformationBean.getCheckCarInfoC2B();
                CheckCarInfoC2B carInformationCheckCarInfo = GsonUtil.getGson().fromJson(checkCarInfoC2B, CheckCarInfoC2B.class);
                if(carInformationCheckCarInfo != null){
                    carInformationCheckCarInfo.setWeibao_history_url(weibaoListBean.getWeibao_history_url());
                    carInformationBean.setCheckCarInfoC2B(GsonUtil.getGson().toJson(carInformationCheckCarInfo));
                    CarInformationHelper.getInstance().updateCarInfoSingleValue(carInformationBean.getId(),"checkCarInfoC2B", carInformationBean.getCheckCarInfoC2B());
                }
            }
            EventBusUtils.post(new UpdateWeibaoEvent(carInformationBean.getId(), null));
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }

    }

    /**
     * C2B copies only weibao_url and posts no UpdateWeibaoEvent.
     */
    private void processDataSuccessC2B(final CarInformationBean carInformationBean, final String dataJson) {
        WeibaoListBean weibaoListBean = GsonUtil.getGson().fromJson(dataJson, WeibaoListBean.class);
        if (weibaoListBean == null) {
            return;
        }
        if (weibaoListBean.getWeibao() != null) {
            carInformationBean.setWeibao(dataJson);
            CarInformationHelper.getInstance().updateCarInfocarWeibao(carInformationBean);
        }
        if(!StringUtils.isEmpty(weibaoListBean.getWeibao_url())){
            String checkCarInfoC2B = carInformationBean.getCheckCarInfoC2B();
            CheckCarInfoC2B carInformationCheckCarInfoC2B = GsonUtil.getGson().fromJson(checkCarInfoC2B, CheckCarInfoC2B.class);
            if(carInformationCheckCarInfoC2B != null){
                carInformationCheckCarInfoC2B.setWeibao_url(weibaoListBean.getWeibao_url());
                carInformationBean.setCheckCarInfoC2B(GsonUtil.getGson().toJson(carInformationCheckCarInfoC2B));
                CarInformationHelper.getInstance().updateCarInfoSingleValue(carInformationBean.getId(),"checkCarInfoC2B", carInformationBean.getCheckCarInfoC2B());
            }
        }
    }

    /**
     * Has an empty body, so server and network failure messages passed here go nowhere.
     */
    private void processDataFail(String errorMsg) {

    }

    public void getWeibao(final CarInformationBean carInformationBean) {
        ExecutorUtils.runInSubThred(new Runnable() {
            @Override
            public void run() {
                synchronized (WeibaoController.class) {
                    // A null bean, or one that already has data, sends no request.
                    if (carInformationBean != null) {
                        if (WeibaoUtil.isWeibaoEmpty(carInformationBean)) {
                            ArrayMap<String, String> params = new ArrayMap<>();
                            params.put("PHPSESSID", Master.getToken());
                            params.put("version_code", DeviceUtils.getVersionCode(null));
                            // Numeric ids become strings by appending "".
                            params.put("task_id", carInformationBean.getTask_id() + "");
                            params.put("car_id", carInformationBean.getCarid() + "");
                            params.put("vin", carInformationBean.getVin());
                            PostFormBuilder postFormBuilder = OkHttpUtils.post().url(C.taskUrl.GET_WEIBAO).params(params);
                            postFormBuilder.build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    processDataFail(e.getMessage());
                                    FileUtils.saveCarLog(carInformationBean.getTask_id(), e.getMessage());
                                }

                                @Override
                                public void onResponse(String s, int i) {
                                    try {
                                        LogUtils.i("weibao", "获取维保信息接口返回：" + s);
                                        JSONObject jsonObject = new JSONObject(s);
                                        // A missing code or msg throws JSONException, which the
                                        // catch below writes to the task's car log. Code 1 saves
                                        // res_data, -100 posts UpdateEvent, and any other code
                                        // goes to processDataFail.
                                        int code = jsonObject.getInt("code");
                                        String msg = jsonObject.getString("msg");
                                        if (code == 1) {
                                            // res_data is read with getString, which gives the
                                            // JSON text of a nested object; the writers then parse
                                            // that text.
                                            processDataSuccess(carInformationBean.getId(), jsonObject.getString("res_data"));
                                        }else if(code == -100){
                                            EventBusUtils.post(new UpdateEvent());
                                        }else {
                                            processDataFail(msg);
                                        }
                                        // Every response that parses is written to the task's car
                                        // log whatever its code; on a parse error only the
                                        // exception message is logged.
                                        FileUtils.saveCarLog(carInformationBean.getTask_id(), "获取维保信息接口: " + s + "");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        FileUtils.saveCarLog(carInformationBean.getTask_id(), e.getMessage());
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
