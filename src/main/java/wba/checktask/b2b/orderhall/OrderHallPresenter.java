/*
 * Presenter for the B2B order hall list. It sends paged GET queries for a first page (request code
 * 60005) and for further pages (60006), and a POST that starts a check on one task (60007).
 * proxyOnResult routes each response by its code into the adapter and view. A successful start is
 * saved as a local CarInformationBean, BMW or Benz records are set up, and the app navigates to
 * the check list. The page counter, the search filters and the saved pre-inspection time are
 * shared between the request methods and their result handling. gotAdapter must run before any
 * list result arrives.
 */
package wba.checktask.b2b.orderhall;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.BMWDatabaseHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.BenzDBHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoAll;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.VehicleType;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class OrderHallPresenter extends BasePresenter<IOrderHallView> {

    /**
     * Next page number to request. A refresh resets it to 1, and it goes up by one after each
     * non-empty page. For example, a refresh sends page 1, a non-empty reply sets it to 2, and the
     * next load-more then asks for page 2.
     */
    private int mPage = 1;
    private OrderHallAdapter mAdapter;
    /**
     * Default task status filter. It is replaced by "3", together with source_type "200", whenever
     * a non-empty status argument is passed.
     */
    private static final String STATUS = "1";
    /**
     * Pre-inspection time of the item whose start was last requested. It is copied onto the
     * server's returned item in the 60007 handler, so that the serialized copy stored locally
     * keeps it.
     */
    private String bmwTime = "";
    private static final int PAGE_SIZE = 10;
    private static final String SOURCE_TYPE = "23";
    private String businessType = "";
    /**
     * vin, address and plateNumber hold the filters of the last refresh. loadMoreStorePendingList
     * reuses them so that later pages match the same search.
     */
    String vin = "";
    String address = "";
    String plateNumber = "";

    /**
     * The businessType given here goes to the adapter, the stored CarInformationBean, Master and
     * the check-list navigation.
     */
    protected OrderHallPresenter(Context mContext, IOrderHallView mBaseView, String businessType) {
        super(mContext, mBaseView);
        this.businessType = businessType;
    }

    /**
     * Creates the adapter lazily and returns the same instance each time. proxyOnResult fills that
     * instance directly through mAdapter.
     */
    OrderHallAdapter gotAdapter() {
        if (mAdapter == null) {
            mAdapter = new OrderHallAdapter(mContext, new ArrayList<>(), this, businessType);
        }
        return mAdapter;
    }

    /**
     * Refreshes the list from page 1 and remembers the filters. Empty filters are left out of the
     * query instead of being sent blank.
     */
    public void getOrderHallList(String vin, String address, String plateNumber, String businessType, String status) {
        Map<String, String> map = new ArrayMap<>();
        map.put("business_type", businessType);
        map.put("source_type", SOURCE_TYPE);
        map.put("tester_id", "" + Master.getMasterId());
        map.put("tester_name", "" + Master.getMasterName());
        // Resetting here makes a new search start from page 1, even after load-more has advanced
        // the counter.
        mPage = 1;
        map.put("page", String.valueOf(mPage));
        map.put("size", String.valueOf(PAGE_SIZE));
        map.put("sn_source_type", "chake_app");
        map.put("status", STATUS);
        this.vin = vin;
        this.address = address;
        this.plateNumber = plateNumber;
        // Any non-empty status, whatever its value, overrides both the default status "1" and
        // source_type "23".
        if (!TextUtils.isEmpty(status)) {
            map.put("status", "3");
            map.put("source_type", "200");
        }
        if (!TextUtils.isEmpty(vin)) {
            map.put("vin", vin);
        }
        if (!TextUtils.isEmpty(address)) {
            map.put("address", address);
        }
        // The same search text is sent as parking_name for SHANGQI and as license_car for every
        // other business type.
        if (!TextUtils.isEmpty(plateNumber)) {
            if ("SHANGQI".equals(businessType)) {
                map.put("parking_name", plateNumber);
            } else {
                map.put("license_car", plateNumber);
            }
        }
        executeGet(C.taskUrl.PENDINGDETECTIONLIST_GET_URL, 60005, map, new TypeToken<BaseResponseVo<CheckCarInfoAll>>() {
        });
    }

    /**
     * Asks for the page held in mPage without resetting it, using the filters stored by the last
     * refresh. The business type comes from the argument, not from the field.
     */
    public void loadMoreStorePendingList(String businessType, String status) {
        Map<String, String> map = new ArrayMap<>();
        map.put("business_type", businessType);
        map.put("source_type", SOURCE_TYPE);
        map.put("tester_id", "" + Master.getMasterId());
        map.put("tester_name", "" + Master.getMasterName());
        map.put("page", String.valueOf(mPage));
        map.put("size", String.valueOf(PAGE_SIZE));
        map.put("sn_source_type", "chake_app");
        map.put("status", STATUS);
        if (!TextUtils.isEmpty(status)) {
            map.put("status", "3");
            map.put("source_type", "200");
        }
        if (!TextUtils.isEmpty(vin)) {
            map.put("vin", vin);
        }
        if (!TextUtils.isEmpty(address)) {
            map.put("address", address);
        }
        if (!TextUtils.isEmpty(plateNumber)) {
            if ("SHANGQI".equals(businessType)) {
                map.put("parking_name", plateNumber);
            } else {
                map.put("license_car", plateNumber);
            }
        }
        executeGet(C.taskUrl.PENDINGDETECTIONLIST_GET_URL, 60006, map, new TypeToken<BaseResponseVo<CheckCarInfoAll>>() {
        });
    }

    /**
     * A null item only clears bmwTime and sends nothing. Otherwise it logs the item, shows
     * progress and posts the start request, whose reply arrives as 60007.
     */
    public void handleItem_beginCheck(CheckCarInfoC2B item) {
        if (item == null) {
            bmwTime = "";
            return;
        } else {
            bmwTime = item.getBmw_pre_inspection_time();
            FileUtils.saveCarLog(item.getTask_id(), "B2B 接单大厅待检测" + " 列表item 开始检测 \n" + item.toJson());
            mBaseView.proxyShowProgressDialog();
            ArrayMap<String, String> params = new ArrayMap<>();
            String userid = Master.getMasterId() + "";
            String tester_name = Master.getName();
            String task_id = item.getTask_id() + "";
            String tfid = item.getTfid() + "";
            String check_fuel_type = item.getCheckFuelType() + "";
            params.put("tester_id", userid);
            params.put("tester_name", tester_name);
            params.put("task_id", task_id);
            params.put("tfid", tfid);
            params.put("check_fuel_type", check_fuel_type);
            // is_new is sent only for BMW or Benz customers, judged by customer_type, or for the
            // SHANGQI business type.
            if (isBMW(item) || isBenz(item) || "SHANGQI".equals(item.getBusiness_type())) {
                //是否是新车，1新车，2二手
                String is_new = item.getIs_new() + "";
                params.put("is_new", is_new);
            }
            // Dealer ownership is sent only when the item's support flag equals 1. An empty last
            // transfer date is left out.
            if (item.getSupport_dealer_is_owner() == 1) {
                String dealer_owned = String.valueOf(item.getDealer_owned());
                params.put("dealer_owned", dealer_owned);
                String last_transfer_date = item.getLast_transfer_date();
                if (!TextUtils.isEmpty(last_transfer_date)) {
                    params.put("last_transfer_date", last_transfer_date);
                }
            }
            executePost(C.taskUrl.PENDINGDETECTIONLIST_START_POST_URL, 60007, params, new TypeToken<BaseResponseVo<CheckCarInfoC2B>>() {
            });
        }
    }

    /**
     * 新车、二手车 、汽油、电动
     *
     * @param item
     */
    public void performFuelDialogData(CheckCarInfoC2B item) {
        // When is_new is 0 or less, performFuelDialogData2 shows the four-way choice and this
        // method stops. Otherwise two options are offered: the passed item itself set to fuel type
        // "1", and a clone set to "2". The label suffix follows is_new, so is_new 2 gives "燃油-二手"
        // and "电动-二手".
        if (performFuelDialogData2(item)) return;
        List<CheckCarInfoC2B> data = new ArrayList<>();
        CheckCarInfoC2B item1 = item.clone();
        String rightStr = "";
        if (item1.getIs_new() == 1) {
            rightStr = "-新车";
        } else {
            rightStr = "-二手";
        }
        item.setCheckFuelType("1");
        item1.setCheckFuelType("2");
        data.add(item);
        data.add(item1);
        List<String> mItems =
                Arrays.asList("燃油" + rightStr, "电动" + rightStr);
        mBaseView.showFuelTypeSelectionDialog(data, mItems, "请选择检测类型");
    }

    /**
     * Offers a single option, a clone marked fuel type "1" and is_new 2, so the view gets the same
     * dialog with one choice.
     */
    public void performFuelDialogShangQi(CheckCarInfoC2B checkCarInfoC2B) {
        List<CheckCarInfoC2B> data = new ArrayList<>();
        CheckCarInfoC2B item = checkCarInfoC2B.clone();
        item.setCheck_fuel_type("1");
        item.setIs_new(2);
        data.add(item);
        List<String> mItems = Collections.singletonList("燃油" + "-二手");
        mBaseView.showFuelTypeSelectionDialog(data, mItems, "请选择检测类型");

    }

    /**
     * Returns false and shows nothing when is_new is already above 0. Otherwise it shows four
     * clones covering new or used and fuel types "1" or "2". The labels line up with the data by
     * index, so choice i in the dialog means data.get(i).
     */
    private boolean performFuelDialogData2(CheckCarInfoC2B checkCarInfoC2B) {
        List<CheckCarInfoC2B> data = new ArrayList<>();
        CheckCarInfoC2B item1 = checkCarInfoC2B.clone();
        CheckCarInfoC2B item2 = checkCarInfoC2B.clone();
        CheckCarInfoC2B item3 = checkCarInfoC2B.clone();
        CheckCarInfoC2B item4 = checkCarInfoC2B.clone();
        if (checkCarInfoC2B.getIs_new() > 0) return false;
        item1.setCheck_fuel_type("1");
        item1.setIs_new(1);//新车
        item2.setCheck_fuel_type("2");
        item2.setIs_new(1);//新车
        item3.setCheck_fuel_type("1");
        item3.setIs_new(2);//二手车
        item4.setCheck_fuel_type("2");
        item4.setIs_new(2);//二手车
        data.add(item1);
        data.add(item2);
        data.add(item3);
        data.add(item4);
        List<String> mItems =
                Arrays.asList("燃油" + "-新车", "电动" + "-新车", "燃油" + "-二手", "电动" + "-二手");
        mBaseView.showFuelTypeSelectionDialog(data, mItems, "请选择检测类型");
        return true;
    }

    /**
     * Shows progress and then opens the cancel screen through ARouter, passing the task id, the
     * tester name, tfid, customer_type and the pre-inspection time. A null item does nothing.
     */
    public void handleItem_cancelCheck(CheckCarInfoC2B item) {
        if (item == null) return;
        FileUtils.saveCarLog(item.getTask_id(), "B2B 接单大厅待检测" + " 列表item 点击取消检测 \n" + item.toJson());
        mBaseView.proxyShowProgressDialog();
        ARouter.getInstance().build("/check/b2b_cancel")
                .withInt("task_id", item.getTask_id())
                .withString("tester_name", Master.getMasterName())
                .withString("tfid", item.getTfid() + "")
                .withInt("customer_type", item.getCustomer_type())
                .withString("bmw_pre_inspection_time", item.getBmw_pre_inspection_time())
                .navigation();
    }

    /**
     * Handles responses by request code: 60005 replaces the list, 60006 appends to it, and 60007
     * stores the started task and navigates.
     */
    public void proxyOnResult(Object response, int requestCode) {
        switch (requestCode) {
            case 60005:
                if (response == null) {
                    return;
                }
                BaseResponseVo<CheckCarInfoAll> resp = (BaseResponseVo<CheckCarInfoAll>) response;
                if (resp == null || resp.getRes_data() == null || resp.getCode() != 1) {
                    ToastUtils.showShort(resp.getMsg());
                    return;
                }
                List<CheckCarInfoC2B> data = resp.getRes_data().getData();
                // An empty first page still shows the normal view with the adapter given the empty
                // result, and the page counter is left at 1.
                if (data == null || data.isEmpty()) {
                    mBaseView.showNormalView();
                    mAdapter.setNewData(data);
                    mPage = 1;
                    return;
                }
                mBaseView.showNormalView();
                mAdapter.setNewData(data);
                // After a non-empty first page the counter becomes 2, so load-more continues from
                // the second page.
                mPage++;
                break;
            case 60006:
                if (response == null) {
                    return;
                }
                BaseResponseVo<CheckCarInfoAll> moreResult = (BaseResponseVo<CheckCarInfoAll>) response;
                if (moreResult == null || moreResult.getRes_data() == null || moreResult.getCode() != 1) {
                    ToastUtils.showShort(moreResult.getMsg());
                    return;
                }
                List<CheckCarInfoC2B> moreData = moreResult.getRes_data().getData();
                // An empty extra page reports no more data and leaves mPage unchanged. A non-empty
                // one reports more, appends the items and advances the page.
                if (moreData == null || moreData.isEmpty()) {
                    mBaseView.notifyMoreFinish(false);
                    return;
                }
                mBaseView.notifyMoreFinish(true);
                mBaseView.showNormalView();
                mAdapter.addAll(moreData);
                mPage++;
                break;
            case 60007:
                // Declared outside the try block so that the catch can take the task id from it
                // for logging.
                CheckCarInfoC2B dataItem = null;
                if (response == null) {
                    return;
                }
                BaseResponseVo<CheckCarInfoC2B> resultD = (BaseResponseVo<CheckCarInfoC2B>) response;
                if (resultD == null || resultD.getRes_data() == null || resultD.getCode() != 1) {
                    ToastUtils.showShort(resultD.getMsg());
                    FileUtils.saveCarLog(-1, "接单大厅待检测列表，点击开始检测,失败信息" + resultD.getMsg());
                    return;
                }
                int taskId = -1;
                try {
                    dataItem = resultD.getRes_data();
                    dataItem.setBmw_pre_inspection_time(bmwTime);
                    CarInformationBean item = new CarInformationBean();
                    // The numeric business_type is fixed at 3, while the presenter's string
                    // businessType is stored separately.
                    item.setBusiness_type(3);
                    item.setBusinessType(businessType);
                    item.setUserid(Master.getMasterId());
                    item.setTask_id(dataItem.getTask_id());
                    item.setTfid(dataItem.getTfid());
                    item.setCarid(dataItem.getCar_id());
                    item.setReport_id(dataItem.getReportid());
                    item.setHas_video(0);
                    item.setCheckCarInfoC2B(GsonUtil.getGson().toJson(dataItem));
                    item.setCarmodelname(dataItem.getCar_name());
                    item.setNo(dataItem.getLicense_car());
                    item.setVin(dataItem.getVin());
                    item.setSource_type(dataItem.getSource_type());
                    item.setIs_new(dataItem.getIs_new());
                    // Integer.parseInt throws on a non-numeric fuel type. The catch below then
                    // logs the failure, and no record setup or navigation takes place.
                    item.setCheckFuelType(Integer.parseInt(dataItem.getCheckFuelType()));
                    ModelInfoB2BBean modelInfoB2BBean = new ModelInfoB2BBean();
                    modelInfoB2BBean.setReservoir_num(dataItem.getParking_no());
                    modelInfoB2BBean.setCar_no(dataItem.getLicense_car());
                    modelInfoB2BBean.setCheck_fuel_type(Integer.parseInt(dataItem.getCheckFuelType()));
                    item.setModel_info(GsonUtil.getGson().toJson(modelInfoB2BBean));
                    item.setLabel(dataItem.getLabel());
                    item.setRemark(dataItem.getRemark());
                    // The returned id becomes the local record key. Only an id above 0 leads to
                    // BMW or Benz setup and navigation, and the check list receives that id as
                    // information_id.
                    int id = CarInformationHelper.getInstance().addCarInfo(item);
                    FileUtils.saveCarLog(dataItem.getTask_id(), "接单大厅待检测列表，点击开始检测，本地数据库插入成功，\n插入结果="
                            + id + "\n服务器返回成功，任务进入 检测列表 \n" + resultD.toJson());
                    // Associates the car id, as a string, with this business type in Master.
                    Master.setBusinessType(dataItem.getCar_id() + "", businessType);
                    if (id > 0) {
                        if (isBMW(dataItem)) {
                            BMWDatabaseHelper.getInstance().initBMWInfo(Master.getMasterId(), id);
                        }
                        if (isBenz(dataItem)) {
                            BenzDBHelper.getInstance().initEmptyBenzInfo(Master.getMasterId(), id);
                        }
                        ARouter.getInstance().build("/checklistb2b/checklistB2B")
                                .withInt("information_id", id)
                                .withString("business_type", businessType)
                                .navigation();
                    }
                } catch (Exception e) {
                    // Logs against the returned task id when it is positive, otherwise against -1.
                    taskId = dataItem != null && dataItem.getTask_id() > 0 ? dataItem.getTask_id() : taskId;
                    FileUtils.saveCarLog(taskId, "接单大厅待检测列表，点击开始检测,插入数据失败" + e.getMessage());
                }
                break;
        }
    }


    /**
     * Only a failed list refresh switches to the network error view and clears the list. Load-more
     * and start-check failures show a toast; a failed load-more also ends its loading.
     */
    public void proxyOnError(String msg, int requestCode) {
        switch (requestCode) {
            case 60005:
                mBaseView.showNetWorkErrorView(msg);
                mAdapter.clear();
                break;
            case 60006:
                mBaseView.notifyMoreFinish(true);
                ToastUtils.showShort(msg);
                break;
            default:
                ToastUtils.showShort(msg);
                break;
        }
    }

    /**
     * Both brand checks go by customer_type through VehicleType. They decide whether is_new is
     * sent when a check starts and which brand records are created after it starts.
     */
    private boolean isBMW(CheckCarInfoC2B item) {
        return VehicleType.isBMW(item.getCustomer_type());
    }

    private boolean isBenz(CheckCarInfoC2B item) {
        return VehicleType.isBenz(item.getCustomer_type());
    }

}
