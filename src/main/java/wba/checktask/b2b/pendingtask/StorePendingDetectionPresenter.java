/*
 * Presents the B2B in-store pending-detection task list: it sends GET requests for a first page
 * and for further pages, and a POST that starts checking a chosen task. Each request carries a
 * request code (60005 refresh, 60006 load more, 60007 start check), and proxyOnResult and
 * proxyOnError switch on that code to update the view and the shared adapter. mPage is shared by
 * the two list calls and advances only after a non-empty page arrives. A started task is stored in
 * the local database, and the check list screen opens only when the insert returns a positive id.
 */
package wba.checktask.b2b.pendingtask;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoAll;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class StorePendingDetectionPresenter extends BasePresenter<IStorePendingDetectionView> {
    /**
     * listAdapter
     */
    private StorePendingDetectionAdapter mAdapter;
    /**
     * 默认页面大小
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 当前页码
     */
    private int mPage = 1;

    /**
     * 选中条目
     */
    private CheckCarInfoC2B item;

    protected StorePendingDetectionPresenter(Context context, IStorePendingDetectionView view) {
        super(context, view);
    }

    /**
     * 获取adapter
     */
    StorePendingDetectionAdapter gotAdapter() {
        // The adapter is created lazily on the first call and then reused. proxyOnResult and
        // proxyOnError write into mAdapter directly, so this must be called before any list
        // response or error arrives.
        if (mAdapter == null) {
            // Starts with an empty list, which a refresh replaces and a load more appends to.
            mAdapter = new StorePendingDetectionAdapter(mContext, new ArrayList<CheckCarInfoC2B>(), this);
        }
        return mAdapter;
    }

    /**
     * 获取到店待检测列表
     */
    public void getStorePendingDetectionList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("business_type", "B2B");
        params.put("source_type", String.valueOf(14));
        params.put("tester_id", Master.getMasterId() + "");
        params.put("tester_name", Master.getMasterName() + "");
        // A refresh always restarts at page 1, whatever page earlier load-more calls reached; the
        // success branch then moves mPage to 2.
        mPage = 1;
        params.put("page", "1");
        params.put("size", PAGE_SIZE + "");
        params.put("sn_source_type", "chake_app");
        params.put("status", String.valueOf(1));
        // The view's search parameters are applied after the defaults, and the map the view
        // returns is the one that gets sent.
        params = mBaseView.insertSearchParams(params);
        // Code 60005 routes the reply to the refresh branch of proxyOnResult, and a failure to the
        // branch of proxyOnError that clears the list.
        executeGet(C.taskUrl.PENDINGDETECTIONLIST_GET_URL, 60005, params, new TypeToken<BaseResponseVo<CheckCarInfoAll>>() {
        });
    }

    /**
     * 加载更多到店待检测列表
     */
    public void loadMoreStorePendingList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("business_type", "B2B");
        params.put("source_type", String.valueOf(14));
        params.put("tester_id", Master.getMasterId() + "");
        params.put("tester_name", Master.getMasterName() + "");
        // Requests whatever page the last successful response left in mPage. The page is not
        // advanced here, so a failed or empty load leaves the same page for the next attempt.
        params.put("page", mPage + "");
        params.put("size", PAGE_SIZE + "");
        params.put("sn_source_type", "chake_app");
        params.put("status", String.valueOf(1));
        params = mBaseView.insertSearchParams(params);

        // Code 60006 selects the append branch, which tells the view whether more rows came.
        executeGet(C.taskUrl.PENDINGDETECTIONLIST_GET_URL, 60006, params, new TypeToken<BaseResponseVo<CheckCarInfoAll>>() {
        });
    }

    /**
     * 点击开始检测入口
     * @param item
     */
    public void handleItem_beginCheck(CheckCarInfoC2B item) {
        if (item == null) return;
        FileUtils.saveCarLog(
                item.getTask_id(),
                "B2B 到店待检测 列表item 开始检测 \n" + item.toJson());
        this.item = item;
        // 先调接口，返回后缓存任务并进入检测
        mBaseView.proxyShowProgressDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tester_id", Master.getMasterId() + "");
        params.put("tester_name", Master.getName());
        params.put("task_id", item.getTask_id() + "");
        params.put("tfid", item.getTfid() + "");
        // performFuelDialogData sets this to "1" on the original entry and "2" on its copy.
        params.put("check_fuel_type", item.getCheckFuelType() + "");
        // Ownership fields are sent only when the task's support flag is 1; the transfer date is
        // also skipped when it is empty.
        if (item.getSupport_dealer_is_owner() == 1) {
            params.put("dealer_owned", String.valueOf(item.getDealer_owned()));
            if (!TextUtils.isEmpty(item.getLast_transfer_date())) {
                params.put("last_transfer_date", item.getLast_transfer_date());
            }
        }
        // Code 60007 makes proxyOnResult cache the returned task locally and open the check
        // screen.
        executePost(C.taskUrl.PENDINGDETECTIONLIST_START_POST_URL, 60007, params, new TypeToken<BaseResponseVo<CheckCarInfoC2B>>() {
        });
    }

    /**
     * 构造燃油、电动两种检测类型的选择弹窗数据
     *
     * @param car
     */
    public void performFuelDialogData(CheckCarInfoC2B car) {
        List<CheckCarInfoC2B> dataList = new ArrayList<>();
        // The copy is taken before either fuel type is set below.
        CheckCarInfoC2B clone = car.clone();
        String modelName;
        // Both labels get the same suffix: is_new 1 gives "-新车", and any other value gives "-二手".
        if (car.getIs_new() == 1) {
            modelName = "-新车";
        } else {
            modelName = "-二手";
        }
        // The passed-in car itself is changed to type "1" and the copy gets "2". List order
        // matches the label order below, so label 0 maps to car and label 1 to the copy.
        car.setCheckFuelType("1");
        clone.setCheckFuelType("2");
        dataList.add(car);
        dataList.add(clone);
        List<String> data = Arrays.asList("燃油" + modelName, "电动" + modelName);
        String title = "请选择检测类型";
        mBaseView.showFuelTypeSelectionDialog(dataList, data, title);
    }

    /**
     * 到店待检测列表取消检测
     *
     * @param car
     */
    public void handleItem_cancelCheck(CheckCarInfoC2B car) {
        // A null car is ignored: nothing is logged and no dialog is shown.
        if (car == null) return;
        FileUtils.saveCarLog(
                car.getTask_id(),
                "B2B 到店待检测 列表item 点击取消检测 \n" + car.toJson());
        mBaseView.proxyShowProgressDialog();
        // Cancellation is handed to the routed screen, with the task id, tester name and tfid as
        // extras; the presenter sends no request of its own here.
        ARouter.getInstance().build("/check/b2b_cancel")
                .withInt("task_id", car.getTask_id())
                .withString("tester_name", Master.getMasterName())
                .withString("tfid", car.getTfid() + "")
                .navigation();
    }

    public void proxyOnResult(Object response, int requestName) {
        switch (requestName) {
            case 60005:
                // A null response is dropped silently. A code other than 1, or a missing res_data,
                // shows the server message as a toast.
                if (response == null) return;
                BaseResponseVo<CheckCarInfoAll> re = (BaseResponseVo<CheckCarInfoAll>) response;
                if (re == null || re.getRes_data() == null || re.getCode() != 1) {
                    ToastUtils.showShort(re.getMsg());
                    return;
                }
                List<CheckCarInfoC2B> data = re.getRes_data().getData();
                // An empty first page shows the empty view with its message instead of the list,
                // and mPage stays at 1.
                if (data == null || data.size() == 0) {
                    mBaseView.showNetWorkErrorView("您还没有相关任务");
                    return;
                }
                mBaseView.showNormalView();
                // Replaces every row, so rows from earlier pages disappear.
                mAdapter.setNewData(data);
                // mPage now points at the next page. After a refresh it becomes 2; a following
                // successful load more requests page 2 and leaves mPage at 3.
                mPage++;
                break;

            case 60006:
                if (response == null) return;
                BaseResponseVo<CheckCarInfoAll> re2 = (BaseResponseVo<CheckCarInfoAll>) response;
                if (re2 == null || re2.getRes_data() == null || re2.getCode() != 1) {
                    ToastUtils.showShort(re2.getMsg());
                    return;
                }
                List<CheckCarInfoC2B> data2 = re2.getRes_data().getData();
                // An empty page reports false through notifyMoreFinish and leaves mPage unchanged.
                if (data2 == null || data2.size() == 0) {
                    mBaseView.notifyMoreFinish(false);
                    return;
                }
                // Rows were received, so the view is told true and the rows are appended after the
                // existing ones.
                mBaseView.notifyMoreFinish(true);
                mBaseView.showNormalView();
                mAdapter.addAll(data2);
                mPage++;
                break;

            case 60007:
                if (response == null) return;
                BaseResponseVo<CheckCarInfoC2B> re3 = (BaseResponseVo<CheckCarInfoC2B>) response;
                if (re3 == null || re3.getRes_data() == null || re3.getCode() != 1) {
                    ToastUtils.showShort(re3.getMsg());
                    return;
                }

                // 缓存任务到本地数据库，并进入检测

                // 1、转化 CarInformationBean
                // 2、本地数据库添加
                // 3、进入检测列表
                // 4、做好日志记录

                CheckCarInfoC2B task = re3.getRes_data();
                // The local record is built from the task in the response; business_type is fixed
                // at 3 and has_video at 0.
                CarInformationBean carInfomation = new CarInformationBean();
                carInfomation.setBusiness_type(3);
                carInfomation.setUserid(Master.getMasterId());
                carInfomation.setTask_id(task.getTask_id());
                carInfomation.setTfid(task.getTfid());
                carInfomation.setCarid(task.getCar_id());
                carInfomation.setReport_id(task.getReportid());
                carInfomation.setHas_video(0);
                // The whole task is also kept as JSON inside the record, alongside the copied
                // columns.
                String taskStr = GsonUtil.getGson().toJson(task);
                carInfomation.setCheckCarInfoC2B(taskStr);
                carInfomation.setCarmodelname(task.getCar_name());
                carInfomation.setNo(task.getLicense_car());
                carInfomation.setVin(task.getVin());
                carInfomation.setSource_type(task.getSource_type());
                carInfomation.setIs_new(task.getIs_new());

                ModelInfoB2BBean Bean = new ModelInfoB2BBean();

                Bean.setReservoir_num(task.getParking_no());
                Bean.setCar_no(task.getLicense_car());
                // checkFuelType must be a decimal string such as "1" or "2". Integer.parseInt
                // throws NumberFormatException otherwise, before anything is inserted.
                Bean.setCheck_fuel_type(Integer.parseInt(task.getCheckFuelType()));
                String modelinfo = GsonUtil.getGson().toJson(Bean);
                carInfomation.setModel_info(modelinfo);
                carInfomation.setLabel(task.getLabel());
                carInfomation.setRemark(task.getRemark());
                carInfomation.setCheckFuelType(Integer.parseInt(task.getCheckFuelType()));


                // addCarInfo returns the new record's id; only a positive value is treated as a
                // successful insert.
                int information_id = CarInformationHelper.getInstance().addCarInfo(carInfomation);
                // The log is written whatever the insert returned, and it includes the id and the
                // full response JSON.
                FileUtils.saveCarLog(
                        task.getTask_id(),
                        "到店待检测列表，点击开始检测，本地数据库插入成功，\n插入结果=" + information_id + "\n服务器返回成功，" +
                                "任务进入 检测列表 \n" + re3.toJson());
                // With an id of zero or less, the task is logged but no screen opens.
                if (information_id > 0) {
                    ARouter.getInstance().build("/checklistb2b/checklistB2B")
                            .withInt("information_id", information_id)
                            .navigation();
                }
                break;
            default:
                break;
        }
    }

    public void proxyOnError(String errorInfo, int requestCode) {
        // Only a failed refresh clears the list and shows the error view. Load-more and
        // start-check errors show a toast; a failed load-more also ends its loading.
        if (requestCode != 60005) {
            if (requestCode == 60006) {
                mBaseView.notifyMoreFinish(true);
            }
            ToastUtils.showShort(errorInfo);
        } else {
            mBaseView.showNetWorkErrorView(errorInfo);
            // The list is cleared together with showing the error view, so no earlier rows stay
            // behind it.
            mAdapter.clear();
        }

    }
}
