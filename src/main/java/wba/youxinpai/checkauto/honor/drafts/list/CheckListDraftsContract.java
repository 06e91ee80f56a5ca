/*
 * Defines the view callbacks and presenter for the B2B draft-box list. Each request carries a
 * request code, and proxyOnResult routes the response by that code. Loading the list fetches
 * in-progress tasks (60011) and passes them to CheckListDraftsDiffTask to reconcile the local
 * database; the adapter is then filled from local drafts. Continuing a draft either opens the
 * drafts page at once or first fetches submitted report data (60017) and stores it. Creating a
 * check chains create (60015) and start (60007), then inserts a local record. The item being
 * continued or deleted is kept in fields so the later response can use it.
 */
package wba.youxinpai.checkauto.honor.drafts.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import wba.checktask.bean.CheckTaskB2BReportDataBean;
import wba.checktask.bean.CheckTaskBean;
import wba.checktask.bean.CheckingFindTaskBean;
import wba.youxinpai.chake.library.utils.DeviceUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.MD5;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.module_db.ModuleDBStorage;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfo;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoAll;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.IntentHelper;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.drafts.data.NewAddDealerBean;
import wba.youxinpai.checkauto.honor.mock.ApiCode;

public interface CheckListDraftsContract {

    interface View extends BaseView {

        void proxyShowProgressDialog();

        void proxyDismissProgressDialog();

        void notifyMoreFinish(boolean isAll);

        void showReportTypeDialog();

        void getCheckingList();

        /**
         * Called from deleteTask after a successful cancel, with the remembered task and its own
         * source type.
         */
        void onDeleteSuccessOnServer(CarInformationBean carInfo, int sourceType);

        // 显示默认布局
        void showNormalView();

        // 显示网络错误布局
        void showNetWorkErrorView(String message);

    }

    class Presenter<T extends View> extends BasePresenter<View> {

        /**
         * Key for the module storage; the static block registers it so that create(draftsDB) in
         * getSubmitData can resolve it.
         */
        public static final String draftsDB = DraftsTaskDB.class.getCanonicalName();

        static {
            // Runs once when the class loads, before any presenter exists, mapping the key to
            // itself.
            ModuleDBStorage.get().register(draftsDB, draftsDB);
        }

        /**
         * Sent as the page size; the list load always asks for page 1 only.
         */
        private static final int PAGE_SIZE = 100;

        /**
         * Reused across getCheckingTask calls and cleared before each fill, so it only ever holds
         * the latest filtered result.
         */
        private ArrayList<CheckCarInfo> carList = new ArrayList<>();

        protected Presenter(Context context, View baseView) {
            super(context, baseView);
        }

        private CheckListDraftsAdapter mAdapter;

        /**
         * Created lazily with an empty list; the diff callback later replaces its data with rows
         * read from the database.
         */
        CheckListDraftsAdapter getAdapter() {
            if (mAdapter == null) {
                mAdapter = new CheckListDraftsAdapter(mContext, new ArrayList<>(), this);
            }
            return mAdapter;
        }

        /**
         * Set by handleItem_deleteCheck and read in deleteTask when the 60009 response arrives, so
         * only the latest delete is tracked.
         */
        private CarInformationBean mDeleteTask;

        /**
         * 获取草稿箱-》检测中-》最新列表
         */
        public void getCheckingList() {
            getRemoteCheckingTask();
        }

        /**
         * 查看草稿箱最新数据
         */
        private void getRemoteCheckingTask() {
            // The dialog is closed in diffTask on each of its paths: null response, error code, or
            // after the diff callback.
            mBaseView.proxyShowProgressDialog();
            ArrayMap<String, String> defaultQuery = new ArrayMap<>();
            defaultQuery.put("business_type", "B2B");
            defaultQuery.put("source_type", String.valueOf(24));
            defaultQuery.put("tester_id", "" + Master.getMasterId());
            defaultQuery.put("tester_name", "" + Master.getMasterName());
            defaultQuery.put("page", String.valueOf(1));
            defaultQuery.put("size", "" + PAGE_SIZE);
            defaultQuery.put("sn_source_type", "chake_app");
            defaultQuery.put("status", String.valueOf(2));

            // The response comes back through proxyOnResult with code 60011 and goes to diffTask.
            executeGet(C.taskUrl.CHECKEDLIST_GET_URL,
                    60011,
                    defaultQuery,
                    new TypeToken<BaseResponseVo<CheckCarInfoAll>>() {
                    }
            );
        }


        /**
         * Parsed from the item's stored JSON in handleItem_continueCheck and passed to the storage
         * request in getSubmitData.
         */
        private CheckCarInfo checkCarInfo;

        /**
         * Kept so getSubmitData can re-query the same task by id once the 60017 response arrives.
         */
        private CarInformationBean currentInformation;

        /**
         * Opens the report page for the item's source type, passing -1 as information_id and
         * taking report, task and car ids from the item.
         */
        void handleItem_see_report(CarInformationBean itemData) {
            ARouter.getInstance()
                    .build(IntentHelper.getReportPath(itemData.getSource_type()))
                    .withInt("source_type", itemData.getSource_type())
                    .withInt("information_id", -1)
                    .withInt("report_id", itemData.getReport_id())
                    .withInt("task_id", itemData.getTask_id())
                    .withInt("car_id", itemData.getCarid())
                    .navigation();
        }

        void handleItem_continueCheck(CarInformationBean itemData) {
            currentInformation = itemData;
            // Cleared first so that a failed parse leaves null rather than the previous item's
            // value.
            checkCarInfo = null;
            if (currentInformation == null) {
                return;
            }
            try {
                // A parse failure is only logged; the continue flow still runs with checkCarInfo
                // left null.
                checkCarInfo = new Gson().fromJson(currentInformation.getCheckCarInfoC2B(), CheckCarInfo.class);
            } catch (Exception e) {
                FileUtils.saveCarLog(currentInformation.getTask_id(), "B2B 草稿箱数据转换异常");
            }

            FileUtils.saveCarLog(currentInformation.getTask_id(), "B2B 检测中，点击继续检测，条目数据[草稿箱]： \n" + currentInformation.toJson());

            checkDrafts(currentInformation);
        }

        void handleItem_deleteCheck(CarInformationBean itemData, int position) {
            if (itemData == null) {
                return;
            }
            mBaseView.proxyShowProgressDialog();
            mDeleteTask = itemData;
            // task_id and tfid in the request come from this parsed JSON, not from the item's own
            // columns.
            CheckCarInfoC2B carInfoC2B = GsonUtil.getGson().fromJson(itemData.getCheckCarInfoC2B(), CheckCarInfoC2B.class);

            FileUtils.saveCarLog(itemData.getTask_id(), "B2B 检测中，点击删除，条目数据： \n" + itemData.toJson());

            Map<String, String> paramMap = new ArrayMap<>();
            paramMap.put("tester_id", "" + Master.getMasterId()); // int    必须    验车师id
            paramMap.put("tester_name", Master.getName()); // string    必须    验车师姓名
            paramMap.put("task_id", "" + carInfoC2B.getTask_id()); // int    必须    任务id
            paramMap.put("tfid", "" + carInfoC2B.getTfid()); // int    非必须    调度id 待检测查询不返回
            paramMap.put("return_reason", "删除");

            // The answer is routed by code 60009 to deleteTask.
            executePost(C.taskUrl.CHECKING_CANCEL_POST_URL,
                    60009,
                    paramMap,
                    new TypeToken<BaseResponseVo<Object>>() {
                    }
            );
        }


        /**
         * 回调
         *
         * @param response    返回数据
         * @param requestCode 请求码
         */
        void proxyOnResult(Object response, int requestCode) {
            // Codes match those passed to executeGet or executePost; any other code is ignored.
            switch (requestCode) {
                case 60007:
                    startWork(response);
                    break;

                case 60009:
                    deleteTask(response);
                    break;

                case 60011:
                    diffTask(response);
                    break;

                case 60015:
                    newAdd(response);
                    break;

                case 60017:
                    getSubmitData(response);
                    break;
                case 60019:
                    getCheckingTask(response);
                    break;
                default:
                    break;
            }

        }

        private void getCheckingTask(Object response) {
            mBaseView.proxyDismissProgressDialog();
            if (response == null) {
                return;
            }
            BaseResponseVo<CheckTaskBean> baseResponseInfo = ((BaseResponseVo) response);
            if (baseResponseInfo.getRes_data() != null && ApiCode.isSuccess(((BaseResponseVo) response).getCode())) {
                // 如果服务端的条目，在本地数据库不存在，添加进去
                ArrayList<CheckCarInfo> remotePendingCarList = baseResponseInfo.getRes_data().getList();
                // Kept from the previous call, so it is emptied before adding the new result.
                if (carList.size() > 0) {
                    carList.clear();
                }
                CheckingFindTaskBean findTaskBean = new CheckingFindTaskBean();
                // Keeps only server tasks with a positive task_id that have no local row for the
                // current master; for server ids 5, 0 and 7 with 7 stored locally, only 5 is kept.
                for (int i = 0; i < remotePendingCarList.size(); i++) {
                    if (remotePendingCarList.get(i).getTask_id() > 0) {
                        CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfoByTaskId(Master.getMasterId(), remotePendingCarList.get(i).getTask_id());
                        if (carInformationBean == null) {
                            carList.add(remotePendingCarList.get(i));
                        }
                    }

                }
                findTaskBean.setList(carList);
                // Navigates even when the filtered list is empty.
                ARouter.getInstance().build("/checktask/findtask")
                        .withSerializable("data", findTaskBean)
                        .navigation();
            } else {
                ToastUtils.showShort(baseResponseInfo.getMsg());

            }

        }

        private void deleteTask(Object response) {
            if (response == null) {
                return;
            }
            BaseResponseVo<Object> baseResponseInfo = ((BaseResponseVo) response);
            // Success needs non-null res_data and a code ApiCode accepts; otherwise the server
            // message is shown.
            if (baseResponseInfo.getRes_data() != null && ApiCode.isSuccess(((BaseResponseVo) response).getCode())) {
                mBaseView.onDeleteSuccessOnServer(mDeleteTask, mDeleteTask.getSource_type());
            } else {
                ToastUtils.showShort(baseResponseInfo.getMsg());
            }
        }

        private void diffTask(Object response) {
            if (response == null) {
                mBaseView.proxyDismissProgressDialog();
                return;
            }
            BaseResponseVo<CheckCarInfoAll> baseResponseInfo = ((BaseResponseVo) response);
            // Unlike deleteTask, success here means a code of exactly 1; otherwise the error view
            // is shown with a fixed message.
            if (baseResponseInfo.getRes_data() == null || baseResponseInfo.getCode() != 1) {
                mBaseView.proxyDismissProgressDialog();
                mBaseView.showNetWorkErrorView("暂无车辆信息");
                return;
            }
            List<CheckCarInfoC2B> remotePendingCarList = baseResponseInfo.getRes_data().getData();
            // Reconciliation runs on a worker thread and the callback runs on the UI thread. The
            // adapter gets rows re-read from the database, not the server list.
            CheckListDraftsDiffTask checkListDraftsDiffTask = new CheckListDraftsDiffTask();
            checkListDraftsDiffTask.diffTask(remotePendingCarList, new CheckListDraftsDiffTask.ResultCallback() {
                @Override
                public void call() {// 本地对比完成后的回调，返回最终结果
                    mBaseView.proxyDismissProgressDialog();
                    mBaseView.showNormalView();
                    // 本地对比完毕，设置数据
                    getAdapter().setNewData(checkListDraftsDiffTask.getLocalDrafts());
                }
            });


        }

        /**
         * reloadType 为 0 时直接进入草稿页，否则先拉取已提交的报告数据保存到本地
         */
        private void checkDrafts(CarInformationBean carInfo) {
            // A value of 0 means local data is current: diffTask sets it when the server records
            // no last device, and getSubmitData sets it after saving. Rows the diff inserts carry
            // 1, so they take the fetch path below.
            if (carInfo.getReloadType() == 0) {
                ARouter.getInstance().build("/module_drafts/drafts")
                        .withInt("information_id", carInfo.getId())
                        .navigation();
                return;
            }

            ArrayMap<String, String> defaultQuery = new ArrayMap<>();
            defaultQuery.put("car_id", String.valueOf(carInfo.getCarid()));
            defaultQuery.put("task_id", String.valueOf(carInfo.getTask_id()));
            defaultQuery.put("master_id", String.valueOf(Master.getMasterId()));

            defaultQuery.put("type", "3");

            executePost(C.taskUrl.CHECKED_TASK_B2B_URL_GET_SUBMIT,
                    60017,
                    defaultQuery,
                    new TypeToken<BaseResponseVo<CheckTaskB2BReportDataBean>>() {
                    }
            );
        }

        private void getSubmitData(Object response) {
            // The cast is made before the null check; casting null does not throw, so the check
            // below still covers it.
            BaseResponseVo<CheckTaskB2BReportDataBean> responseVo = (BaseResponseVo) response;
            if (responseVo == null || !ApiCode.isSuccess(responseVo.getCode()) || responseVo.getRes_data() == null) {
                if (responseVo != null) {
                    ToastUtils.showShort("返回数据异常：" + responseVo.getMsg());
                } else {
                    ToastUtils.showShort("返回数据为空");
                }
                return;
            }

            CheckTaskB2BReportDataBean submitData = responseVo.getRes_data();
            // Combines the parsed draft from handleItem_continueCheck with the fetched report
            // data; a saveDB result above 0 counts as success.
            ModuleDBStorage.Req req = ModuleDBStorage.Req.create(checkCarInfo, submitData);
            if (ModuleDBStorage.get().create(draftsDB).saveDB(req, null) > 0) {
                // Re-queried by task id, then reloadType is set to 0 so the next continue on this
                // row opens the drafts page without fetching again.
                CarInformationBean queryCarInfo = CarInformationHelper.getInstance().queryCarInfoByTaskId(Master.getMasterId(), currentInformation.getTask_id());
                queryCarInfo.setReloadType(0);
                CarInformationHelper.getInstance().updateCarInfo(queryCarInfo);

                ARouter.getInstance().build("/module_drafts/drafts")
                        .withInt("information_id", queryCarInfo.getId())
                        .navigation();
            } else {
                ToastUtils.showShort("获取报告失败");
            }
        }

        /**
         * 回调错误
         *
         * @param errorMessage 错误信息
         * @param requestCode  请求码
         */
        void proxyOnError(String errorMessage, int requestCode) {
            // Only shows the message; request code is not used.
            ToastUtils.showShort(errorMessage);
        }

        /**
         * 新增检测
         *
         * @param data 新增检测传入的参数
         */
        public void createDraftReport(NewAddDealerBean data) {
            createCheckCar(data);

        }
        public void createCheckCar(NewAddDealerBean data) {
            mBaseView.proxyShowProgressDialog();

            // Untyped map because some values are not strings: the master id and version code go
            // in as returned.
            Map paramMap = new androidx.collection.ArrayMap<>();
            paramMap.put("PHPSESSID", Master.getToken());
            paramMap.put("business_type", "B2B"); // 业务类型
            paramMap.put("is_new", "" + data.getIsnew()); // 0二手车|1新车

            paramMap.put("check_fuel_type", "" + data.getFuelType()); // 油电混动
            paramMap.put("sn_source_type", "chake_app"); //sn_source_type
            paramMap.put("source_type", String.valueOf(24)); // 来源类型
            paramMap.put("tester_fullname", Master.getName()); // 验车师名称
            paramMap.put("tester_id", Master.getMasterId()); // 验车师id
            paramMap.put("tester_name", Master.getMasterName()); // 验车师名字
            paramMap.put("version_code", DeviceUtils.getVersionCode(null)); // 版本号

            // The signature covers only the entries added above. ck_dealer_type is added
            // afterwards, so it is not part of the signed set.
            paramMap.put("sn", MD5.getParamsSign(paramMap, "YOUR_SIGN_KEY"));

            if (!TextUtils.isEmpty(data.getCk_dealer_type())) {
                paramMap.put("ck_dealer_type", data.getCk_dealer_type());
            }

            // The response is routed by 60015 to newAdd, which on success calls
            // handleItem_beginCheck.
            executePost(C.taskUrl.NEWADDCHECK_NEWADD_URL,
                    60015,
                    paramMap,
                    new TypeToken<BaseResponseVo<CheckCarInfoC2B>>() {
                    }
            );


        }



        /**
         * 开始验车
         */
        public void handleItem_beginCheck(CheckCarInfoC2B carInfoC2B) {
            FileUtils.saveCarLog(carInfoC2B.getTask_id(), "B2B 新增 调用开始检测接口 \n" + carInfoC2B.toJson());

            // Shown again because newAdd leaves it open on success; startWork closes it.
            mBaseView.proxyShowProgressDialog();

            Map<String, String> paramMap = new ArrayMap<>();
            paramMap.put("tester_id", "" + Master.getMasterId()); // Integer    必须    验车师id
            paramMap.put("tester_name", Master.getName()); // String    必须    验车师姓名
            paramMap.put("task_id", "" + carInfoC2B.getTask_id()); // Integer    必须    任务id
            paramMap.put("tfid", "" + carInfoC2B.getTfid()); // Integer   必须  调度id

            // Passed as the string held in the response; startWork later parses the same field as
            // an int.
            paramMap.put("check_fuel_type", carInfoC2B.getCheckFuelType()); // 油电混动

            executePost(C.taskUrl.PENDINGDETECTIONLIST_START_POST_URL,
                    60007,
                    paramMap,
                    new TypeToken<BaseResponseVo<CheckCarInfoC2B>>() {
                    }
            );
        }

        // 新增待检测车辆回调
        private void newAdd(Object response) {

            // The dialog is closed only on failure paths; on success it stays open through the
            // start request.
            if (response == null) {
                mBaseView.proxyDismissProgressDialog();
                return;
            }
            BaseResponseVo<CheckCarInfoC2B> baseResponseInfo = (BaseResponseVo<CheckCarInfoC2B>) response;

            // Success means non-null data and a code of exactly 1.
            if (baseResponseInfo.getRes_data() == null || baseResponseInfo.getCode() != 1) {
                mBaseView.proxyDismissProgressDialog();
                ToastUtils.showShort(baseResponseInfo.getMsg());
            } else {
                CheckCarInfoC2B carInfo = baseResponseInfo.getRes_data();
                handleItem_beginCheck(carInfo);
            }
        }

        /**
         * 回调开始检测
         *
         * @param response 返回数据
         */
        private void startWork(Object response) {
            mBaseView.proxyDismissProgressDialog();
            if (response == null) {
                return;
            }
            BaseResponseVo<CheckCarInfoC2B> baseResponseInfo = (BaseResponseVo<CheckCarInfoC2B>) response;

            // Same success rule as newAdd: non-null data and a code of exactly 1.
            if (baseResponseInfo == null || baseResponseInfo.getRes_data() == null || baseResponseInfo.getCode() != 1) {
                ToastUtils.showShort(baseResponseInfo.getMsg());
            } else {
                CheckCarInfoC2B carInfo = baseResponseInfo.getRes_data();

                CarInformationBean addCar = new CarInformationBean();
                // Business type 3 is the value getLocalDrafts queries, so this row appears in the
                // draft list.
                addCar.setBusiness_type(3); // getBusiness_type
                addCar.setUserid(Master.getMasterId()); // getUserid
                addCar.setTask_id(carInfo.getTask_id()); //  getTask_id
                addCar.setTfid(carInfo.getTfid());
                addCar.setCarid(carInfo.getCar_id()); //  getCarid
                addCar.setReport_id(carInfo.getReportid());
                addCar.setHas_video(0); //  getHas_video
                addCar.setCheckCarInfoC2B(GsonUtil.getGson().toJson(carInfo));

                addCar.setCarmodelname(carInfo.getCar_name()); //  getCarmodelname
                addCar.setNo(carInfo.getLicense_car()); //  getNo
                addCar.setVin(carInfo.getVin());
                addCar.setSource_type(carInfo.getSource_type()); // getSource_type
                addCar.setIs_new(carInfo.getIs_new());

                addCar.setLabel(carInfo.getLabel()); // 后台给的哪个车块

                String remark = carInfo.getRemark(); // 备注
                addCar.setRemark(remark);

                // Integer.parseInt throws NumberFormatException if the fuel type is null or not
                // numeric.
                addCar.setCheckFuelType(Integer.parseInt(carInfo.getCheckFuelType()));

                addCar.setDetectReportType(1); //  getDetectReportType

                // 任务开始，写入本地数据库后进入草稿页
                int localId = CarInformationHelper.getInstance().addCarInfo(addCar);

                FileUtils.saveCarLog(carInfo.getTask_id(), "草稿箱数据，点击二手车或者新车，本地数据库插入成功，\n插入结果=" + localId + "\n服务器返回成功，任务进入 检测中 \n" + baseResponseInfo.toJson());

                // On a failed insert the log is written but no page opens.
                if (localId < 0) {
                    return;
                }
                ARouter.getInstance().build("/module_drafts/drafts")
                        .withInt("information_id", localId)
                        .navigation();
            }
        }

    }
}
