/*
 * Reconciles the local draft table with the server's in-progress B2B tasks, matching rows only by
 * task_id. Local rows absent on the server have their pending uploads and module data cleared, and
 * server rows absent locally are inserted with reloadType 1. Rows on both sides are updated
 * according to which device last worked on them. The public diffTask does this on a worker thread
 * and calls back on the UI thread; getLocalDrafts then reads the result.
 */
package wba.youxinpai.checkauto.honor.drafts.list;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.util.DeviceInfo;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;

/**
 * 草稿箱任务与服务器数据对比
 */
public class CheckListDraftsDiffTask {
    public interface ResultCallback {
        // 本地对比完成后回调
        void call();
    }

    // 获取本地草稿箱
    public List<CarInformationBean> getLocalDrafts() {
        // Business type 3 matches what insertNewTask and the presenter's startWork write.
        CarInformationHelper db = CarInformationHelper.getInstance();
        return db.queryAllCarInfoDrafts(Master.getMasterId(), 3);
    }

    /**
     * Two rows are the same task when task ids are equal; no other field is compared.
     */
    private boolean compareTask(CarInformationBean localTaskBean, CheckCarInfoC2B serverTaskBean) {
        // 根据 task_id 判断是否为同一任务
        int serverTaskId = serverTaskBean.getTask_id();
        int localTask_id = localTaskBean.getTask_id();
        return serverTaskId == localTask_id;
    }

    /**
     * 比较 本地数据库和服务器数据 增、删、改 对比
     *
     * @param serverPendingList 服务器待检测数据
     */
    private synchronized void diffTask(List<CheckCarInfoC2B> serverPendingList) {
        // Read once before any change, so the add, delete and update lists all refer to this
        // snapshot.
        List<CarInformationBean> localPendingList = getLocalDrafts();

        // 线程安全的deleteList
        List<CarInformationBean> deleteList = Collections.synchronizedList(new ArrayList<>());

        List<CheckCarInfoC2B> addList = new ArrayList<>();
        List<CarInformationBean> updateLocalList = new ArrayList<>();
        List<CheckCarInfoC2B> updateLocalServerList = new ArrayList<>();

        // Reset after each server item. For server ids 5 and 7 with local ids 7 and 9: 5 is added,
        // 9 is deleted, and 7 is updated with server item 7.
        boolean has = false;
        //处理新增数据
        for (CheckCarInfoC2B serverItem : serverPendingList) {
            for (CarInformationBean localItem : localPendingList) {
                if (compareTask(localItem, serverItem)) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                addList.add(serverItem);
            }
            has = false;
        }
        // 处理删除数据
        for (CarInformationBean localItem : localPendingList) {
            has = false;
            CheckCarInfoC2B mServerItem = null;
            for (CheckCarInfoC2B serverItem : serverPendingList) {
                // The loop breaks on a match, so when has is true this holds the matching server
                // item; it is only used in that branch.
                mServerItem = serverItem;
                if (compareTask(localItem, serverItem)) {
                    has = true;
                    break;
                }
            }
            // 处理删除/更新
            if (!has) {
                deleteList.add(localItem);
            } else {
                // 待更新的添加到 updateList 里
                updateLocalList.add(localItem);
                // Parallel lists: index i of updateLocalList pairs with index i here, and
                // updateTask relies on that order.
                updateLocalServerList.add(mServerItem);
            }
        }

        // Deletes run first, then inserts, then updates; updates re-query each row by task id
        // rather than using the snapshot objects.
        deleteTask(deleteList);
        addTask(addList);
        updateTask(updateLocalList, updateLocalServerList);
    }

    /**
     * 在子线程中对比任务，完成后在主线程回调
     *
     * @param remoteTask 服务器任务
     * @param callback   结果回调
     */
    public void diffTask(List<CheckCarInfoC2B> remoteTask, ResultCallback callback) {
        // Without a callback nothing is reconciled.
        if (callback == null) {// 这个接口必传
            return;
        }
        ExecutorUtils.runInSubThred(new Runnable() {
            @Override
            public void run() {
                // 进行本地对比
                diffTask(remoteTask);

                // 数据库对比完了，回调结果
                ExecutorUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only after the database work above has finished.
                        callback.call();// 结果回调
                    }
                });
            }
        });
    }

    /**
     * 添加
     *
     * @param list 需要添加的 list
     */
    private void addTask(List<CheckCarInfoC2B> list) {
        for (CheckCarInfoC2B item : list) {
            insertNewTask(item);
        }
    }

    private void insertNewTask(CheckCarInfoC2B carInfoC2B) {
        CarInformationBean item = new CarInformationBean();
        item.setBusiness_type(3); // getBusiness_type
        item.setUserid(Master.getMasterId()); // getUserid
        item.setTask_id(carInfoC2B.getTask_id()); //  getTask_id

        item.setTfid(carInfoC2B.getTfid());
        item.setCarid(carInfoC2B.getCar_id()); //  getCarid
        item.setReport_id(carInfoC2B.getReportid());

        item.setHas_video(0); //  getHas_video
        item.setCheckCarInfoC2B(GsonUtil.getGson().toJson(carInfoC2B));

        item.setCarmodelname(carInfoC2B.getCar_name()); //  getCarmodelname
        item.setNo(carInfoC2B.getLicense_car()); //  getNo
        item.setVin(carInfoC2B.getVin());
        item.setSource_type(carInfoC2B.getSource_type()); // getSource_type
        item.setIs_new(carInfoC2B.getIs_new());

        ModelInfoB2BBean modelInfo = new ModelInfoB2BBean();
        modelInfo.setReservoir_num(carInfoC2B.getParking_no());
        modelInfo.setCar_no(carInfoC2B.getLicense_car());
        // Integer.parseInt throws NumberFormatException if the server fuel type is null or not
        // numeric.
        modelInfo.setCheck_fuel_type(Integer.parseInt(carInfoC2B.getCheckFuelType()));
        item.setModel_info(GsonUtil.getGson().toJson(modelInfo));

        item.setLabel(carInfoC2B.getLabel()); // 后台给的哪个车块
        item.setRemark(carInfoC2B.getRemark()); // 备注

        item.setCheckFuelType(Integer.parseInt(carInfoC2B.getCheckFuelType())); // 检测油电混动
        // Marks the row so the presenter's checkDrafts fetches submitted report data before
        // opening the drafts page.
        item.setReloadType(1);
        item.setDetectReportType(1);

        CarInformationHelper.getInstance().addCarInfo(item);
    }

    /**
     * @param list 需要更新的 list
     */
    private void updateTask(List<CarInformationBean> list, List<CheckCarInfoC2B> updateLocalServerList) {
        int size = list.size();
        // Compared with each server row's last device id to decide whether local data is kept.
        String mUniqueId = DeviceInfo.getInstance().getUniqueId();

        for (int i = 0; i < size; i++) {
            String serverLastDeviceId = updateLocalServerList.get(i).getLastDeviceId();
            CarInformationBean item = list.get(i);
            // 更新数据库

            CarInformationHelper carInfoHelper = CarInformationHelper.getInstance();
            CarInformationBean localCarBean = carInfoHelper.queryCarInfoByTaskId(Master.getMasterId(), item.getTask_id());
            // Same device: local JSON is kept and only last stop time and master pic are copied
            // from the server.
            if (!TextUtils.isEmpty(serverLastDeviceId) && serverLastDeviceId.equals(mUniqueId)) {
                String checkCarInfo = localCarBean.getCheckCarInfoC2B();
                CheckCarInfoC2B carInfoC2B = GsonUtil.getGson().fromJson(checkCarInfo, CheckCarInfoC2B.class);
                // 取服务器返回上次数据
                carInfoC2B.setLast_stop_time(updateLocalServerList.get(i).getLast_stop_time());
                carInfoC2B.setMaster_pic(updateLocalServerList.get(i).getMaster_pic());

                localCarBean.setCheckCarInfoC2B(GsonUtil.getGson().toJson(carInfoC2B));
                carInfoHelper.updateCarInfo(localCarBean);
            } else {
                // Different or unknown device: reloadType becomes 1 when another device is
                // recorded (forcing a fetch on continue) and 0 when none is recorded.
                localCarBean.setReloadType(TextUtils.isEmpty(serverLastDeviceId) ? 0 : 1);
                localCarBean.setDetectReportType(1);
                carInfoHelper.updateCarInfo(localCarBean);
            }
        }
    }

    /**
     * 删除
     *
     * @param list 需要删除的 list
     */
    private synchronized void deleteTask(List<CarInformationBean> list) {
        for (CarInformationBean item : list) {
            // A null entry ends the loop, so later entries are not processed.
            if (item == null) {
                return;
            }
            CarInformationHelper carInfoHelper = CarInformationHelper.getInstance();
            // Looked up again by task id; when no row is found, the log line uses -1 as the task
            // id.
            CarInformationBean carInfo = carInfoHelper.queryCarInfoByTaskId(Master.getMasterId(), item.getTask_id());
            // 移除该任务所有待上传任务
            Master.getCallManager().getUploadDataManagerB2B().removeAllUploadTask(carInfo);

            // 清空本地数据
            MUtils.clearAllModuleData(carInfo);

            if (carInfo != null) {

                FileUtils.saveCarLog(carInfo.getTask_id(), "清除草稿箱所有数据");
            } else {
                FileUtils.saveCarLog(-1, "清除草稿箱所有数据发现carInfo为NULL");
            }
        }
    }
}
