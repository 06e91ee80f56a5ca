/*
 * Drives the B2B on-site pending-inspection list: paged loading, starting or cancelling an
 * inspection, and toggling whether the tester takes orders. Requests go out through executeGet and
 * executePost with a numeric request code, and proxyOnResult or proxyOnError dispatch on that code
 * to update the view and the adapter. gotAdapter must run before any list result arrives, because
 * the result handlers use mAdapter directly. Starting an inspection runs from the adapter's button
 * through performFuelDialogData to the view's selection dialog. A successful start response is
 * then written to the local car database before navigation to the B2B check list.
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.SPUtils;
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

public class SitePendingDetectionPresenter extends BasePresenter<ISitePendingDetectionView> {
    /**
     * Rows requested per page; sent as "size" with every list request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Next page to request: reset to 1 on refresh and incremented only after a page returns at
     * least one row, so an empty or failed page is asked for again next time.
     */
    private int mPage = 1;
    /**
     * Last order state reported by the server in the 10008 response; 1 means the list is reloaded.
     */
    private int mOrderState;

    protected SitePendingDetectionPresenter(Context context, ISitePendingDetectionView view) {
        super(context, view);
    }

    public int getOrderState() {
        return mOrderState;
    }

    public void setOrderState(int orderState) {
        mOrderState = orderState;
    }
    /**
     * Created lazily by gotAdapter and shared with the adapter, which calls back into this
     * presenter.
     */
    private SitePendingDetectionAdapter mAdapter;


    /**
     * 获取列表绑定的Adapter
     */
    SitePendingDetectionAdapter gotAdapter() {
        if (mAdapter == null) {
            mAdapter = new SitePendingDetectionAdapter(mContext, new ArrayList<CheckCarInfoC2B>(), this);
        }
        return mAdapter;
    }




    /**
     * b2b 获取现场待检测列表
     */
    public void getSitePendingDetection(boolean isLoadMore) {
        // Fixed filters (B2B, source type 15, status 1) plus the logged-in tester's id and name;
        // only page changes between calls.
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("business_type", "B2B");
        arrayMap.put("source_type", String.valueOf(15));
        arrayMap.put("tester_id", "" + Master.getMasterId());
        arrayMap.put("tester_name", "" + Master.getMasterName());
        if (!isLoadMore) {
            mPage = 1;
        }
        arrayMap.put("page", String.valueOf(mPage));
        arrayMap.put("size", "" + PAGE_SIZE);
        arrayMap.put("sn_source_type", "chake_app");
        arrayMap.put("status", String.valueOf(1));
        // The request code picks the result branch: 60006 appends rows for load-more, 60005
        // replaces the list on refresh.
        executeGet(C.taskUrl.PENDINGDETECTIONLIST_GET_URL, isLoadMore ? 60006 : 60005, arrayMap, new TypeToken<BaseResponseVo<CheckCarInfoAll>>() {
        });
    }

    /**
     * 处理点击 待检测 列表item，进入 检测
     *
     * @param checkCarInfoC2B b2b详细数据bean
     */
    public void handleItem_beginCheck(final CheckCarInfoC2B checkCarInfoC2B) {
        FileUtils.saveCarLog(checkCarInfoC2B.getTask_id(), "B2B 现场待检测 列表item 开始检测 \n" + checkCarInfoC2B.toJson());
        if (checkCarInfoC2B == null) {
            return;
        }
        // Shows a progress dialog before posting the start request; the result arrives in
        // proxyOnResult under code 60007.
        mBaseView.proxyShowProgressDialog();
        ArrayMap paramsMap = new ArrayMap();
        paramsMap.put("tester_id", "" + Master.getMasterId());
        paramsMap.put("tester_name", Master.getName());
        paramsMap.put("task_id", "" + checkCarInfoC2B.getTask_id());
        paramsMap.put("tfid", "" + checkCarInfoC2B.getTfid());
        // The fuel type is the "1" or "2" that performFuelDialogData wrote onto whichever copy the
        // user picked.
        paramsMap.put("check_fuel_type", "" + checkCarInfoC2B.getCheckFuelType());
        // dealer_owned 和 last_transfer_date 客户端传入
        if (checkCarInfoC2B.getSupport_dealer_is_owner() == 1) {
            paramsMap.put("dealer_owned", String.valueOf(checkCarInfoC2B.getDealer_owned()));
            if (!TextUtils.isEmpty(checkCarInfoC2B.getLast_transfer_date())) {
                paramsMap.put("last_transfer_date", checkCarInfoC2B.getLast_transfer_date());
            }
        }
        executePost(C.taskUrl.PENDINGDETECTIONLIST_START_POST_URL, 60007, paramsMap, new TypeToken<BaseResponseVo<CheckCarInfoC2B>>() {
        });
    }

    /**
     * b2b 处理点击 待检测 取消检测
     */
    public void handleItem_cancelCheck(CheckCarInfoC2B checkCarInfoC2B) {
        FileUtils.saveCarLog(checkCarInfoC2B.getTask_id(), "B2B 到店待检测 列表item 点击取消检测 \n" + checkCarInfoC2B.toJson());
        if (checkCarInfoC2B == null) {
            return;
        }
        mBaseView.proxyShowProgressDialog();
        // Cancelling happens on a separate routed screen, which receives the task id, tester name
        // and tfid; no request is made here.
        ARouter.getInstance().build("/check/b2b_cancel").withInt("task_id", checkCarInfoC2B.getTask_id())
                .withString("tester_name", Master.getMasterName()).withString("tfid", "" + checkCarInfoC2B.getTfid())
                .navigation();
    }



    /**
     * 切换订单状态
     */
    public void troggleOrderState(int status) {
        // Sends the opposite of the given status: 1 becomes 0, 0 becomes 1. The server's answer in
        // code 10008 is what updates the view and the stored state.
        Map paramMap = new ArrayMap();
        paramMap.put("masterid", Master.getMasterId());
        paramMap.put("mastername", Master.getLoginName());
        paramMap.put("status", 1-status);
        executePost(C.taskUrl.PENDING_ORDER_STATE, 10008, paramMap, new TypeToken<BaseResponseVo>() {
        });
    }

    /**
     * 处理结果返回
     */
    public void proxyOnResult(final Object obj, int requestCode) {
        switch (requestCode) {
            case 60005://获取待检测列表
                if (obj == null) {
                    return;
                }
                BaseResponseVo<CheckCarInfoAll> baseRes60005 = (BaseResponseVo<CheckCarInfoAll>) obj;
                // A response counts as success only with non-null data and code 1; otherwise the
                // server message is toasted.
                if (baseRes60005 != null && baseRes60005.getRes_data() != null && baseRes60005.getCode() == 1) {
                    List<CheckCarInfoC2B> dataList = baseRes60005.getRes_data().getData();
                    // An empty first page shows the "no tasks" view rather than an empty list.
                    if (dataList == null || dataList.size() == 0) {
                        mBaseView.showNetWorkErrorView("您还没有相关任务");
                        return;
                    }
                    mBaseView.showNormalView();
                    mAdapter.setNewData(dataList);
                    mPage++;
                } else {
                    ToastUtils.showShort(baseRes60005.getMsg());
                }
                break;
            case 60006://上拉加载更多数据
                if (obj == null) {
                    return;
                }
                BaseResponseVo<CheckCarInfoAll> baseRes = (BaseResponseVo<CheckCarInfoAll>) obj;
                if (baseRes != null && baseRes.getRes_data() != null && baseRes.getCode() == 1) {
                    List<CheckCarInfoC2B> dataList = baseRes.getRes_data().getData();
                    // An empty later page tells the view there is nothing more to load, and the
                    // page number stays the same.
                    if (dataList == null || dataList.size() == 0) {
                        mBaseView.notifyMoreFinish(false);
                        return;
                    }
                    mBaseView.notifyMoreFinish(true);
                    mBaseView.showNormalView();
                    mAdapter.addAll(dataList);
                    mPage++;
                } else {
                    ToastUtils.showShort(baseRes.getMsg());
                }
                break;
            //开始检测 的返回：创建本地记录并进入b2b检测列表
            case 60007:
                if (obj == null) {
                    return;
                }
                final BaseResponseVo<CheckCarInfoC2B> baseRes60007 = (BaseResponseVo<CheckCarInfoC2B>) obj;
                if (baseRes60007 != null && baseRes60007.getRes_data() != null && baseRes60007.getCode() == 1) {
                    CheckCarInfoC2B checkCarInfoData = baseRes60007.getRes_data();
                    //创建checkCarInfo ，插入数据库
                    CarInformationBean carInformationBean = new CarInformationBean();
                    carInformationBean.setBusiness_type(3);
                    carInformationBean.setUserid(Master.getMasterId());
                    carInformationBean.setTask_id(checkCarInfoData.getTask_id());
                    carInformationBean.setTfid(checkCarInfoData.getTfid());
                    carInformationBean.setCarid(checkCarInfoData.getCar_id());
                    carInformationBean.setReport_id(checkCarInfoData.getReportid());
                    carInformationBean.setHas_video(0);
                    carInformationBean.setCheckCarInfoC2B(GsonUtil.getGson().toJson(checkCarInfoData));
                    carInformationBean.setCarmodelname(checkCarInfoData.getCar_name());
                    carInformationBean.setNo(checkCarInfoData.getLicense_car());
                    carInformationBean.setVin(checkCarInfoData.getVin());
                    carInformationBean.setSource_type(checkCarInfoData.getSource_type());
                    carInformationBean.setIs_new(checkCarInfoData.getIs_new());

                    //接收ModelInfo
                    ModelInfoB2BBean modelInfoB2BBean = new ModelInfoB2BBean();
                    modelInfoB2BBean.setReservoir_num(checkCarInfoData.getParking_no());
                    modelInfoB2BBean.setCar_no(checkCarInfoData.getLicense_car());
                    // getCheckFuelType is parsed as an int here and again below, so the returned
                    // item must carry a numeric fuel type or parseInt throws.
                    modelInfoB2BBean.setCheck_fuel_type(Integer.parseInt(checkCarInfoData.getCheckFuelType()));
                    carInformationBean.setModel_info(GsonUtil.getGson().toJson(modelInfoB2BBean));
                    carInformationBean.setLabel(checkCarInfoData.getLabel());
                    carInformationBean.setRemark(checkCarInfoData.getRemark());
                    // 燃油类型
                    carInformationBean.setCheckFuelType(Integer.parseInt(checkCarInfoData.getCheckFuelType()));

                    int insertId = CarInformationHelper.getInstance().addCarInfo(carInformationBean);
                    FileUtils.saveCarLog(checkCarInfoData.getTask_id(), "到店待检测列表，点击开始检测，本地数据库插入成功，\n插入结果=" + insertId + "\n服务器返回成功，任务进入 检测列表 \n" + baseRes60007.toJson());
                    // The check list is opened only when the insert returns a positive row id,
                    // which is passed on as information_id; otherwise the user stays on this list.
                    if (insertId > 0) {
                        ARouter.getInstance().build("/checklistb2b/checklistB2B")
                                .withInt("information_id", insertId)
                                .navigation();
                    }

                } else {
                    ToastUtils.showShort(baseRes60007.getMsg());
                }
                break;
            case 60015:
                if (obj == null) {
                    return;
                }
                BaseResponseVo<CheckCarInfoC2B> baseRes60015 = (BaseResponseVo<CheckCarInfoC2B>) obj;
                if (baseRes60015 != null && baseRes60015.getRes_data() != null && baseRes60015.getCode() == 1) {
                    CheckCarInfoC2B checkCarInfoData = baseRes60015.getRes_data();

                    //进入车型车系选择
                    ARouter.getInstance().build("/common/b2b_carmodelselect")
                            .navigation();

                } else {
                    ToastUtils.showShort(baseRes60015.getMsg());
                }
                break;
            case 10008: //切换订单状态
                if (obj == null) return;
                BaseResponseVo response = (BaseResponseVo) obj;
                if (response != null && response.getRes_data() != null && response.getCode() == 1) {
                    try {
                        // res_data is turned back into a JSON string; a missing order_state reads
                        // as 0, which stops the list reload below.
                        JSONObject jsonObject =new JSONObject(response.getRes_data().toString());
                        int order_status =jsonObject.optInt("order_state");
                        mOrderState=order_status;
                        mBaseView.troggleOrderView(order_status);
                        // The state is also saved under "order_state" in shared preferences so it
                        // outlasts this presenter.
                        SPUtils.getInstance().put("order_state",order_status);
                        if(order_status==1) {
                            getSitePendingDetection(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
                break;
        }

    }

    /**
     * 错误信息返回
     */
    public void proxyOnError(String errorMsg, int code) {
        // A failed refresh shows the error view and empties the list; a failed load-more only ends
        // the loading indicator, passing true, and toasts.
        if (code == 60005) {
            mBaseView.showNetWorkErrorView(errorMsg);
            mAdapter.clear();
        } else {
            if (code == 60006) {
                mBaseView.notifyMoreFinish(true);
            }
            ToastUtils.showShort(errorMsg);
        }

    }
    /**
     * 准备检测类型选择框的数据
     */
    public void performFuelDialogData(final CheckCarInfoC2B item) {
        // Offers the same task twice, once per fuel type; selectedData and the labels are matched
        // by index for the view's dialog.
        List<CheckCarInfoC2B> selectedData = new ArrayList<>();
        String newOrMold;
        // Any is_new other than 1 gets the "-二手" suffix; for example is_new 2 yields "燃油-二手" and
        // "电动-二手".
        if (item.getIs_new() == 1) { //1-新车，2-二手车
            newOrMold = "-新车";
        }
        else {
            newOrMold = "-二手";
        }
        // The clone is made after the adapter has stored the dealer-ownership answer, so both
        // choices carry it; the original item becomes the fuel option ("1") and the clone the
        // electric one ("2").
        CheckCarInfoC2B item2 = item.clone();
        item.setCheckFuelType("1"); // 燃油
        item2.setCheckFuelType("2"); //电动
        selectedData.add(item);
        selectedData.add(item2);
        List<String> data = Arrays.asList("燃油" + newOrMold, "电动" + newOrMold);
        mBaseView.showFuelTypeSelectionDialog(selectedData, data, "请选择检测类型");
    }

}
