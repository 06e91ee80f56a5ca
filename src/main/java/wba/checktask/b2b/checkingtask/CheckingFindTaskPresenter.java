/*
 * Drives the screen that recovers a returned task. `getFindTaskList` stores the chosen item, shows
 * a progress dialog and posts one of two requests. When the master's business type is 3 it posts
 * request code 60017 to fetch the B2B report; otherwise it posts code 10004. `proxyOnResult` and
 * `proxyOnError` dispatch on those codes. A successful 60017 reply is handed, together with the
 * stored item, to `CheckingFindTaskDB` through `ModuleDBStorage`; the screen closes when the
 * returned row id is above 0, and otherwise the adapter's description state is set. The stored
 * `item` is shared state, so the callbacks and `b2bFindNormalData` must only run after
 * `getFindTaskList` has set it.
 */
package wba.checktask.b2b.checkingtask;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import wba.checktask.bean.CheckTaskB2BReportDataBean;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.module_db.ModuleDBStorage;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfo;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class CheckingFindTaskPresenter extends BasePresenter<ICheckingFindTaskView> {
    /**
     * The controller's canonical class name serves as both the registration key and the class
     * name, so that `create(mCheckingFindTaskDB)` below can resolve it; registration happens once,
     * when this class loads.
     */
    public final static String mCheckingFindTaskDB = CheckingFindTaskDB.class.getCanonicalName();

    static {
        ModuleDBStorage.get().register(mCheckingFindTaskDB, mCheckingFindTaskDB);
    }

    private CheckingFindTaskAdapter mAdapter;

    /**
     * Holds the task last passed to `getFindTaskList`; `b2bFindNormalData` and `proxyOnResult`
     * dereference it without a null check.
     */
    private CheckCarInfo item;


    public CheckingFindTaskPresenter(Context mContext, ICheckingFindTaskView mBaseView) {
        super(mContext, mBaseView);
    }

    CheckingFindTaskAdapter getAdapter() {
        // The adapter is created lazily, so the result and error callbacks can reach it before the
        // view asks for it.
        if (mAdapter == null) {
            mAdapter = new CheckingFindTaskAdapter(mContext, new ArrayList<>(), this);
        }
        return mAdapter;
    }

    /**
     * 退回任务-找回操作
     */
    public void getFindTaskList(final CheckCarInfo mCheckCarInfo) {
        if (mCheckCarInfo == null) {
            return;
        }
        // Only the "SHANGQI" business type is recorded against the car id, before the
        // business-type check below.
        if ("SHANGQI".equals(mCheckCarInfo.getBusiness_type())) {
            Master.setBusinessType(mCheckCarInfo.getCar_id() + "", mCheckCarInfo.getBusiness_type());
        }
        this.item = mCheckCarInfo;
        mBaseView.proxyShowProgressDialog();

        if (Master.getBussinessType() == 3) {
            // B2B 找回操作：拉取后台报告数据覆盖本地数据
            FileUtils.saveCarLog(mCheckCarInfo.getTask_id(), "找回任务B2B，拉取后台条目数据： \n" + mCheckCarInfo.toJson());
            ArrayMap<String, String> mapParams = new ArrayMap<>();
            mapParams.put("car_id", String.valueOf(mCheckCarInfo.getCar_id()));
            mapParams.put("task_id", String.valueOf(mCheckCarInfo.getTask_id()));
            mapParams.put("master_id", String.valueOf(Master.getMasterId()));
            mapParams.put("type", 2 + "");
            // Request code 60017 routes the reply to the B2B branch of `proxyOnResult` and
            // `proxyOnError`, and the type token parses it as a report bean.
            executePost(C.taskUrl.CHECKED_TASK_B2B_URL_GET_SUBMIT, 60017, mapParams, new TypeToken<BaseResponseVo<CheckTaskB2BReportDataBean>>() {
            });

        } else {
            FileUtils.saveCarLog(mCheckCarInfo.getTask_id(), "退回任务B2C，拉取后台条目数据： \n" + mCheckCarInfo.toJson());
            ArrayMap<String, String> mapParams = new ArrayMap<>();
            mapParams.put("car_id", String.valueOf(mCheckCarInfo.getCar_id()));
            mapParams.put("task_id", String.valueOf(mCheckCarInfo.getTask_id()));
            mapParams.put("uniqid", mCheckCarInfo.getUniqid() + "");
            FileUtils.saveCarLog(mCheckCarInfo.getTask_id(), "找回页面退回任务B2C请求参数" + mapParams.toString());
            // Request code 10004 routes the reply to the C2B branch; this request also sends the
            // task's uniqid.
            executePost(C.taskUrl.DELETE_CHECK_URL, 10004, mapParams, new TypeToken<BaseResponseVo<CheckCarInfo>>() {
            });
        }

    }

    /**
     * B2B找回操作：向本地数据库插入一份基本数据
     */
    void b2bFindNormalData() {
        // Builds a row from the stored list item alone and serializes the whole item as its client
        // info.
        CarInformationBean carInfo = new CarInformationBean();
        carInfo.setBusiness_type(3);
        carInfo.setUserid(Master.getMasterId());
        carInfo.setTask_id(item.getTask_id());
        carInfo.setTfid(item.getTfid());
        carInfo.setCarid(item.getCar_id());
        carInfo.setReport_id(item.getReportid());
        carInfo.setHas_video(0);
        carInfo.setCheckCarInfoC2B(GsonUtil.getGson().toJson(item));
        carInfo.setCarmodelname(item.getCar_name());
        carInfo.setNo(item.getLicense_car());
        carInfo.setVin(item.getVin());
        carInfo.setSource_type(item.getSource_type());
        carInfo.setIs_new(item.getIs_new());
        ModelInfoB2BBean bean = new ModelInfoB2BBean();
        // Only these eleven source types get a model section holding parking number and plate; for
        // example, type 28 gets one and type 20 leaves `model_info` unset.
        if (item.getSource_type() == 14
                || item.getSource_type() == 28
                || item.getSource_type() == 31
                || item.getSource_type() == 37
                || item.getSource_type() == 39
                || item.getSource_type() == 33
                || item.getSource_type() == 34
                || item.getSource_type() == 15
                || item.getSource_type() == 23
                || item.getSource_type() == 18
                || item.getSource_type() == 19) {
            bean.setReservoir_num(item.getParking_no());
            bean.setCar_no(item.getLicense_car());
            carInfo.setModel_info(GsonUtil.getGson().toJson(bean));
        }
        int id = CarInformationHelper.getInstance().addCarInfo(carInfo);
        FileUtils.saveCarLog(item.getTask_id(), "点击找回，本地数据库插入成功，\n"
                + "插入结果=" + id + "\n" + "服务器返回成功，任务进入 检测列表 \n" + item.toJson());
        mBaseView.proxyDisProgressDialog();
        // An insert id above 0 closes the screen; anything else shows a retry toast.
        if (id > 0) {
            mBaseView.closeActivity();
        } else {
            ToastUtils.showShort("找回失败，请重新找回");
        }
    }


    void proxyOnResult(Object object, int requestCode) {
        if (requestCode == 10004) { //退回任务-找回操作-c2b
            BaseResponseVo responseVo = (BaseResponseVo) object;
            // Response code 1 is the only success; any other non-null reply shows the server
            // message.
            if (responseVo != null && responseVo.getCode() == 1) {
                FileUtils.saveCarLog(item.getTask_id(), "退回检测 服务器返回成功，请重新领取任务");
                mBaseView.closeActivity();
            } else if (responseVo != null) {
                ToastUtils.showShort(responseVo.getMsg());
            } else {
                ToastUtils.showShort("返回数据为空");
            }

        } else if (requestCode == 60017) { // 退回任务-找回操作B2B
            final BaseResponseVo responseVo = (BaseResponseVo) object;
            // Success requires code 1 and a non-null report, since the report is cast and saved
            // right away.
            if (responseVo != null && responseVo.getCode() == 1 && responseVo.getRes_data() != null) {
                CheckTaskB2BReportDataBean res_data = (CheckTaskB2BReportDataBean) responseVo.getRes_data();
                ModuleDBStorage.Req req = ModuleDBStorage.Req.create(item, res_data);
                // The returned value is the local row id, despite the variable's name. The
                // callback fires only when a local row already existed, and then the success
                // branch below overwrites its state with false.
                int task_id = ModuleDBStorage.get().create(mCheckingFindTaskDB).saveDB(req, new ModuleDBStorage.ResultCallback() {
                    @Override
                    public void callback(Object... args) {
                        getAdapter().setDescriptionState(true);
                    }
                });
                if (task_id > 0) {
                    getAdapter().setDescriptionState(false);
                    mBaseView.closeActivity();
                } else {
                    // Reached when `saveDB` returns -1, because the report was missing or the
                    // import threw.
                    getAdapter().setDescriptionState(true);
                }

            } else {
                if (responseVo != null) {
                    ToastUtils.showShort("返回数据异常：" + responseVo.getMsg());
                } else {
                    ToastUtils.showShort("返回数据为空");
                }
            }
        }
    }

    void proxyOnError(String msg, int requestCode) {
        // A failed 60017 request shows a fixed retry message and sets the description state, while
        // other codes show the error message as given.
        if (requestCode == 60017) {
            ToastUtils.showShort("找回失败,请超时重新找回");
            getAdapter().setDescriptionState(true);
        } else {
            ToastUtils.showShort(msg);
        }
    }

}
