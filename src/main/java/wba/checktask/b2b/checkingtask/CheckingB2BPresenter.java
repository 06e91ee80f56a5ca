/*
 * Drives the in-progress inspection list. It loads unfinished tasks of business type 3 from the
 * local database into a lazily created adapter, and asks the server for its in-progress tasks,
 * passing the ones not stored locally to the find-task screen. It also sends cancel or return
 * requests for one row. Each request goes through executePost with a numeric id (60019 server
 * list, 60009 cancel, 60018 return), and proxyOnResult and proxyOnError switch on the same ids.
 * mDeleteTask remembers the row from the last delete or return so the result handler can report it
 * to the view.
 */
package wba.checktask.b2b.checkingtask;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import wba.checktask.bean.CheckTaskBean;
import wba.checktask.bean.CheckingFindTaskBean;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfo;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class CheckingB2BPresenter extends BasePresenter<ICheckingB2BView> {

    /**
     * Created on first getAdapter call with an empty list and this presenter, then reused for
     * every reload.
     */
    private CheckingB2BAdapter mAdapter;
    /**
     * Set by handleItem_deleteCheck before its request is sent, and read when the 60009 or 60018
     * result arrives; a second delete before the first reply replaces it.
     */
    private CarInformationBean mDeleteTask;
    private static final int PAGE_SIZE = 20;

    protected CheckingB2BPresenter(Context context, ICheckingB2BView iCheckingB2BView) {
        super(context, iCheckingB2BView);
    }

    // 后台检测中且本地不存在的任务
    private ArrayList<CheckCarInfo> carList = new ArrayList<>();

    CheckingB2BAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new CheckingB2BAdapter(mContext, new ArrayList<>(), this);
        }
        return mAdapter;
    }

    // 获取检测中列表
    public void getCheckingList() {
        // Business type 3 is fixed here. A null or empty result shows the error view with a "no
        // vehicle info" message and leaves the adapter's data unchanged.
        List<CarInformationBean> beanList = CarInformationHelper.getInstance().queryAllCarInfosNotEndByBussinessType(Master.getMasterId(), 3);
        if(beanList == null || beanList.size() == 0){
            mBaseView.showNetWorkErrorView("暂无车辆信息");
        }else{
            mBaseView.showNormalView();
            getAdapter().setNewData(beanList);
        }
    }

    // 请求服务器获取检测中的任务
    public void getCheckingBackstageList() {
        // The progress dialog is dismissed in proxyOnResult's 60019 case.
        mBaseView.proxyShowProgressDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tester_id", Master.getMasterId() + "");
        params.put("business_type", Master.getBussinessType() + "");
        // Id 60019 ties this request to the matching case in proxyOnResult.
        executePost(C.taskUrl.URL_TASK_CHECKING_BACKSTAGE_URL, 60019, params, new TypeToken<BaseResponseVo<CheckTaskBean>>() {
        });
    }

    /**********************************************************  列表事件  *****************************************************/

    //继续检测
    void handleItem_continueCheck(CarInformationBean carInformationBean) {
        if (carInformationBean == null) {
            return;
        }
        FileUtils.saveCarLog(carInformationBean.getTask_id(), "B2B 检测中，点击继续检测，条目数据： \n" + carInformationBean.toJson());
        // Source type 25 opens the little-report checklist; all other types open the full B2B
        // checklist, with a business type derived from the car id.
        if (carInformationBean.getSource_type() == 25) {
            ARouter.getInstance().build("/checklistb2b/checklistB2BLittleReport")
                    .withInt("information_id", carInformationBean.getId()).navigation();
        } else {
            ARouter.getInstance().build("/checklistb2b/checklistB2B")
                    .withInt("information_id", carInformationBean.getId())
                    .withString("business_type", Master.getBusinessType(carInformationBean.getCarid() + "")).navigation();
        }
    }

    // 点击删除/退回按钮
    void handleItem_deleteCheck(CarInformationBean carInformationBean, int type) {
        if (carInformationBean == null) {
            return;
        }
        // Stored before the request so the response handler knows which row was removed.
        mDeleteTask = carInformationBean;
        CheckCarInfoC2B checkCarInfoByTaskId = GsonUtil.getGson().fromJson(carInformationBean.getCheckCarInfoC2B(),
                CheckCarInfoC2B.class);
        if (checkCarInfoByTaskId != null) {
            // 缺少任务id时使用条目的任务id
            if(checkCarInfoByTaskId.getTask_id() <=0){
                checkCarInfoByTaskId.setTask_id(carInformationBean.getTask_id());
            }
        }
        // Type 15 uses the return endpoint (id 60018), which also sends the login name and full
        // name; every other type uses the cancel endpoint (id 60009).
        if (type == 15) { // 退回现场任务
            FileUtils.saveCarLog(carInformationBean.getTask_id(), "B2B 检测中(现场任务)，点击退回，条目数据： \n" + carInformationBean.toJson());
            // 调用检测中退回接口
            android.util.ArrayMap<String, String> params = new android.util.ArrayMap<>();
            params.put("tester_id", Master.getMasterId() + "");
            params.put("tester_name", Master.getLoginName());
            params.put("tester_full_name", Master.getName());
            params.put("task_id",  checkCarInfoByTaskId.getTask_id() + "");
            params.put("tfid", checkCarInfoByTaskId.getTfid() + "");
            executePost(C.taskUrl.CHECKING_RETURN_POST_URL, 60018, params, new TypeToken<BaseResponseVo<Object>>() {
            });
        } else { // 删除任务
            FileUtils.saveCarLog(carInformationBean.getTask_id(), "B2B 检测中，点击删除，条目数据： \n" + carInformationBean.toJson());
            // 调用检测中取消接口
            android.util.ArrayMap<String, String> params = new android.util.ArrayMap<>();
            params.put("tester_id", Master.getMasterId() + "");
            params.put("tester_name", Master.getName());
            params.put("task_id", checkCarInfoByTaskId.getTask_id() + "");
            params.put("tfid", checkCarInfoByTaskId.getTfid() + "");
            executePost(C.taskUrl.CHECKING_CANCEL_POST_URL, 60009, params, new TypeToken<BaseResponseVo<Object>>() {
            });
        }
    }

    void proxyOnResult(Object result, int methodPostTaskId) {
        switch (methodPostTaskId) {
            case 60019:
                mBaseView.proxyDismissProgressDialog();
                // A null result ends handling silently, after the dialog has already been
                // dismissed.
                if (result == null) return;
                BaseResponseVo<CheckTaskBean> tip = (BaseResponseVo<CheckTaskBean>) result;
                if (tip != null && tip.getRes_data() != null && tip.getCode() == 1) {
                    // 查询本地数据库，只保留本地没有的数据
                    ArrayList<CheckCarInfo> list = tip.getRes_data().getList();
                    // Clears the previous response's tasks so they are not carried into this one.
                    if (carList.size() > 0) {
                        carList.clear();
                    }
                    CheckingFindTaskBean findTaskBean = new CheckingFindTaskBean();
                    for (int i = 0; i < list.size(); i++) {
                        // Only tasks with a positive id are checked against the local database.
                        // For example, server ids 5, 0 and 9, with 9 stored locally, leave carList
                        // as [5].
                        if (list.get(i).getTask_id() > 0) {
                            CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfoByTaskId(Master.getMasterId(), list.get(i).getTask_id());
                            if (carInformationBean == null) { // 本地不存在该数据，才展示
                                carList.add(list.get(i));
                            }
                        }
                    }
                    findTaskBean.setList(carList);
                    // Navigates even when every server task already exists locally, passing an
                    // empty list.
                    ARouter.getInstance().build("/checktask/findtask")
                            .withSerializable("data", findTaskBean)
                            .navigation();
                } else {
                    ToastUtils.showShort(tip.getMsg());
                }
                break;
            case 60009: // 删除任务接口
                if (result == null) return;
                BaseResponseVo<Object> cacenl = (BaseResponseVo<Object>) result;
                if (cacenl != null && cacenl.getRes_data() != null && cacenl.getCode() == 1) {
                    // Only the log text depends on the source type; the view is notified of
                    // success in both cases.
                    if (mDeleteTask.getSource_type() == 15) {
                        FileUtils.saveCarLog(mDeleteTask.getTask_id(), "检测中 删除任务 任务类型错误");
                    } else {
                        FileUtils.saveCarLog(mDeleteTask.getTask_id(), "检测中 删除任务 服务器返回成功");
                    }
                    // The view is told the server accepted the removal and gets the stored row and
                    // its source type.
                    mBaseView.onDeleteSuccessOnServer(mDeleteTask, mDeleteTask.getSource_type());
                } else {
                    ToastUtils.showShort(cacenl.getMsg());
                }
                break;
            case 60018: // 退回现场任务接口
                if (result == null) return;
                BaseResponseVo<Object> length = (BaseResponseVo<Object>) result;
                if (length != null && length.getRes_data() != null && length.getCode() == 1) {
                    if (mDeleteTask.getSource_type() == 15) {
                        FileUtils.saveCarLog(mDeleteTask.getTask_id(), "检测中 退回任务 服务器返回成功");
                    } else {
                        FileUtils.saveCarLog(mDeleteTask.getTask_id(), "检测中 退回任务 任务类型错误");
                    }
                    mBaseView.onDeleteSuccessOnServer(mDeleteTask, mDeleteTask.getSource_type());
                } else {
                    ToastUtils.showShort(length.getMsg());
                }
                break;
        }
    }

    /**
     * Every request id gets the same handling: the error message is shown as a toast.
     */
    void proxyOnError(String msg, int methodPostTaskId) {
        switch (methodPostTaskId) {
            case 60019:
                ToastUtils.showShort(msg);
                break;
            default:
                ToastUtils.showShort(msg);
                break;
        }
    }

}
