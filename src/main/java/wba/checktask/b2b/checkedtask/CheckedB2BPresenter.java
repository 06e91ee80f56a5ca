/*
 * Runs the list of completed B2B tasks for one source type and the actions offered on each item.
 * Requests go out through executeGet and executePost with numeric request codes, and answers come
 * back to proxyOnResult or proxyOnError under the same code. Revising a report keeps the tapped
 * item in a field until the 60017 answer arrives. The item and the report data are then saved
 * locally through CheckedB2BDB, and the returned row id opens the edit screen. Paging state lives
 * in mPage, which a refresh resets and each non-empty page advances.
 */
package wba.checktask.b2b.checkedtask;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import wba.checktask.bean.CheckTaskB2BReportDataBean;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.module_db.ModuleDBStorage;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoAll;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.IntentHelper;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class CheckedB2BPresenter extends BasePresenter<ICheckedB2BView> {
    private static final int PAGE_SIZE = 20;
    private static final String mCheckedB2BDB;

    static {
        // Runs once when the class loads. It registers CheckedB2BDB under its canonical name as
        // both key and value, so the 60017 handler can create it by that name.
        mCheckedB2BDB = CheckedB2BDB.class.getCanonicalName();
        ModuleDBStorage.get().register(mCheckedB2BDB, mCheckedB2BDB);
    }

    /**
     * Next page to request. Example: a refresh asks for page 1 and a non-empty answer makes it 2;
     * load-more then asks for 2 and moves it to 3. An empty or failed answer leaves it unchanged.
     */
    private int mPage = 1;
    String mBusinessType;
    /**
     * The item from the latest revise or no-video request. The 60017 handler reads it, so a second
     * tap before the answer arrives replaces it.
     */
    private CheckCarInfoC2B item;
    private CheckedB2BAdapter mAdapter;
    /**
     * Stays -1 until the first refresh. noVideoAction does nothing while it is -1.
     */
    private int currentSourceType = -1;

    protected CheckedB2BPresenter(Context context, ICheckedB2BView iChecklistB2BView) {
        super(context, iChecklistB2BView);
    }

    /**
     * Lazily created. proxyOnResult uses mAdapter directly, so this must be called before any list
     * response is handled.
     */
    CheckedB2BAdapter gotAdapter() {
        if (mAdapter == null) {
            mAdapter = new CheckedB2BAdapter(mContext, new ArrayList<>(), this);
        }
        return mAdapter;
    }

    /**
     * Always requests page 1 with code 60010 and records the source type for later refreshes. The
     * view may add search parameters before the request is sent.
     */
    public void getCheckedList(int sourceType) {
        currentSourceType = sourceType;
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("business_type", "B2B");
        paramsMap.put("source_type", sourceType + "");
        paramsMap.put("tester_id", Master.getMasterId() + "");
        paramsMap.put("tester_name", Master.getMasterName() + "");
        mPage = 1;
        paramsMap.put("page", String.valueOf(mPage));
        paramsMap.put("size", String.valueOf(PAGE_SIZE));
        paramsMap.put("sn_source_type", "chake_app");
        paramsMap.put("status", "4");
        ArrayMap<String, String> params = mBaseView.insertSearchParams(paramsMap);
        executeGet(C.taskUrl.CHECKEDLIST_GET_URL, 60010, params, new TypeToken<BaseResponseVo<CheckCarInfoAll>>() {
        });
    }

    /**
     * Unlike a refresh, this neither resets mPage nor records the source type. It uses code 60011
     * so that results are appended rather than replacing the list.
     */
    public void loadMoreCheckedList(int sourceType) {
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("business_type", "B2B");
        paramsMap.put("source_type", sourceType + "");
        paramsMap.put("tester_id", Master.getMasterId() + "");
        paramsMap.put("tester_name", Master.getMasterName() + "");
        paramsMap.put("page", String.valueOf(mPage));
        paramsMap.put("size", String.valueOf(PAGE_SIZE));
        paramsMap.put("sn_source_type", "chake_app");
        paramsMap.put("status", "4");
        ArrayMap<String, String> params = mBaseView.insertSearchParams(paramsMap);
        executeGet(C.taskUrl.CHECKEDLIST_GET_URL, 60011, params, new TypeToken<BaseResponseVo<CheckCarInfoAll>>() {
        });
    }

    /**
     * 查看报告
     */
    void handleItem_see_report(CheckCarInfoC2B item) {
        // No local row is involved, so -1 is passed as the information id. The route is chosen
        // from the item's source type.
        ARouter.getInstance().build(IntentHelper.getReportPath(item.getSource_type()))
                .withInt("source_type", item.getSource_type())
                .withInt("information_id", -1)
                .withInt("report_id", item.getReportid())
                .withInt("task_id", item.getTask_id())
                .withInt("car_id", item.getCar_id())
                .navigation();
    }

    /**
     * 视频管理
     */
    void handleItem_videoManage(CheckCarInfoC2B item) {
        // Video management needs a local row for this master and task. Without one, a toast is
        // shown and no navigation happens.
        CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfoByTaskId(Master.getMasterId(), item.getTask_id());
        if (carInformationBean == null) {
            ToastUtils.showShortSafe("未检测到该车的视频数据");
        } else {
            ARouter.getInstance().build("/common/videomanager").withBoolean("isFromCompleted", true).withInt("information_id", carInformationBean.getId()).navigation();
        }

    }

    /**
     * 修改报告
     */
    void handleItem_revise_report(CheckCarInfoC2B item) {
        // A SHANGQI business type is stored in Master against the car id before the request. The
        // item is kept for the 60017 handler, and the type parameter is always "0".
        if (item == null) return;
        mBusinessType = item.getBusiness_type();
        if ("SHANGQI".equals(item.getBusiness_type())) {
            Master.setBusinessType(item.getCar_id() + "", item.getBusiness_type());
        }
        this.item = item;
        mBaseView.proxyShowProgressDialog();
        FileUtils.saveCarLog(item.getTask_id(), "B2B 已完成，修改报告，条目数据： \n" + item.toJson());
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("car_id", String.valueOf((item.getCar_id())));
        params.put("task_id", String.valueOf(item.getTask_id()));
        params.put("master_id", String.valueOf(Master.getMasterId()));
        params.put("type", "0");
        executePost(C.taskUrl.CHECKED_TASK_B2B_URL_GET_SUBMIT, 60017, params, new TypeToken<BaseResponseVo<CheckTaskB2BReportDataBean>>() {
        });
    }

    /**
     * 无视频线上
     */
    void handle_item_no_video(CheckCarInfoC2B item) {
        mBaseView.showNoVideoConfirmDialog(item);
    }


    /**
     * Sends only the task id, under code 80011. A successful answer reloads the list through
     * noVideoAction.
     */
    void requestNoVideo(CheckCarInfoC2B item) {
        if (item == null) return;
        this.item = item;
        mBaseView.proxyShowProgressDialog();
        FileUtils.saveCarLog(item.getTask_id(), "B2B 已完成，修改报告(无视频)，条目数据： \n" + item.toJson());
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("task_id", String.valueOf(item.getTask_id()));
        executePost(C.taskUrl.CHECKED_TASK_B2B_URL_GET_SUBMIT_NO_VIDEO, 80011, params, new TypeToken<BaseResponseVo<Object>>() {
        });
    }

    /**
     * Each case matches a request code used above. Any other code is ignored.
     */
    public void proxyOnResult(Object o, int requestCode) {
        switch (requestCode) {
            case 60010: {
                if (o == null) return;
                BaseResponseVo<CheckCarInfoAll> vo = (BaseResponseVo<CheckCarInfoAll>) o;
                // A failure code or a missing res_data only shows the server message, and the list
                // is left as it was.
                if (vo == null || vo.getRes_data() == null || vo.getCode() != 1) {
                    ToastUtils.showShort(vo.getMsg());
                } else {
                    List<CheckCarInfoC2B> data = vo.getRes_data().getData();
                    // An empty first page shows the empty-state message through the network error
                    // view, and mPage is not advanced.
                    if (data == null || data.size() == 0) {
                        mBaseView.showNetWorkErrorView("您还没有相关任务");
                        return;
                    }
                    mBaseView.showNormalView();
                    mAdapter.setNewData(data);
                    mPage++;
                }
                break;
            }

            case 60011: {
                if (o == null) return;
                BaseResponseVo<CheckCarInfoAll> vo = (BaseResponseVo<CheckCarInfoAll>) o;
                if (vo == null || vo.getRes_data() == null || vo.getCode() != 1) {
                    ToastUtils.showShort(vo.getMsg());
                } else {
                    List<CheckCarInfoC2B> data = vo.getRes_data().getData();
                    // notifyMoreFinish gets false when a page comes back empty and true when one
                    // has data. Only a non-empty page is appended and advances mPage.
                    if (data == null || data.size() == 0) {
                        mBaseView.notifyMoreFinish(false);
                        return;
                    }
                    mBaseView.notifyMoreFinish(true);
                    mBaseView.showNormalView();
                    mAdapter.addAll(data);
                    mPage++;
                }
                break;
            }
            case 60017:
                // The dialog is dismissed before the response is checked, so it also closes on
                // failure.
                mBaseView.dismissPop();
                BaseResponseVo<CheckTaskB2BReportDataBean> vo = (BaseResponseVo<CheckTaskB2BReportDataBean>) o;
                if (vo != null && vo.getCode() == 1 && vo.getRes_data() != null) {
                    CheckTaskB2BReportDataBean data = vo.getRes_data();
                    ModuleDBStorage.Req req = ModuleDBStorage.Req.create(item, data);
                    // The save runs synchronously through the registered CheckedB2BDB with a null
                    // callback. Its return value decides the next screen.
                    int saveDB = ModuleDBStorage.get().create(mCheckedB2BDB).saveDB(req, null);
                    if (saveDB > 0) {
                        // Source type 25 opens the little-report route with only the row id. Every
                        // other source type opens the main B2B checklist and also passes the
                        // business type.
                        if (item.getSource_type() == 25) {
                            ARouter.getInstance().build("/checklistb2b/checklistB2BLittleReport")
                                    .withInt("information_id", saveDB).navigation();
                        } else {
                            ARouter.getInstance().build("/checklistb2b/checklistB2B")
                                    .withString("business_type", item.getBusiness_type())
                                    .withInt("information_id", saveDB).navigation();
                        }
                    } else {
                        // Any result of 0 or below is reported to Bugly, and the user sees a toast
                        // instead of the edit screen.
                        CrashReport.postCatchedException(new Throwable("已完成修改报告 saveDB -1  "));
                        ToastUtils.showShortSafe("暂时无法修改报告");
                    }
                } else {
                    if (vo != null) {
                        ToastUtils.showShort("返回数据异常：" + vo.getMsg());
                    } else {
                        ToastUtils.showShort("返回数据为空");
                    }
                }
                break;
            case 80011: {
                if (o == null) return;
                BaseResponseVo<Object> voNoVideo = (BaseResponseVo<Object>) o;
                // Only code 1 triggers the refresh. Any other code shows the server message.
                if (voNoVideo.getCode() != 1) {
                    ToastUtils.showShort(voNoVideo.getMsg());
                } else {
                    noVideoAction();
                }
                break;
            }
        }
    }

    public void proxyOnError(String msg, int requestCode) {
        // A failed first-page load shows the error view and clears the list. Other failed requests
        // show a toast; a failed load-more also ends its loading.
        if (requestCode != 60010) {
            if (requestCode == 60011) {
                mBaseView.notifyMoreFinish(true);
            }
            ToastUtils.showShort(msg);
        } else {
            mBaseView.showNetWorkErrorView(msg);
            mAdapter.clear();
        }
    }

    private void noVideoResult() {

    }

    /**
     * Reloads the first page for the last loaded source type, which also resets mPage to 1.
     */
    public void noVideoAction() {
        if (currentSourceType == -1) return;
        getCheckedList(currentSourceType);
    }

}
