/*
 * Drives the B2B "add new inspection" screen. It loads a paged dealer list into a tab-specific
 * adapter. Once a dealer is chosen, it runs a chain of posts that creates the inspection task,
 * asks whether the dealer supports an ownership check, starts the inspection and stores the task
 * locally. Every request goes through executePost with a numeric flag, and proxyOnResult and
 * proxyOnError dispatch on that flag, so each step's success handler issues the next request. The
 * fields dealerid and checkCarInfoC2B carry state between these steps, and mPage carries the
 * paging position between list loads. gotAdapter must run before the first list load, because it
 * sets the type parameter and creates the adapter that the result handlers fill.
 */
package wba.checktask.b2b.newadd;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import wba.checktask.bean.AddDealerBean;
import wba.checktask.bean.NewAddDealerBean;
import wba.youxinpai.chake.library.utils.DeviceUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.MD5;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.resp.CKSMB2BSBean;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.util.ActivityStackManager;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.carcheck.view.CustomTimeDialog;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

/**
 * Presenter for one tab page: mPageIndex picks the adapter and list type, and detectReportType
 * picks between the normal and drafts-box flows.
 */
public class NewAddCheckB2BPresenter extends BasePresenter<INewAddCheckB2BView> {
    //每页显示多少条
    private static final int PAGE_SIZE = 20;
    //B2B经销商一维，type==1 全部经销商B2B  type==2常用经销商B2B
    private static final int TAB_0 = 0;
    /**
     * These are page indices, not request types: gotAdapter maps TAB_0 to type 2 (common dealers)
     * and TAB_1 to type 1 (all dealers).
     */
    private static final int TAB_1 = 1;

    /**
     * Created lazily by gotAdapter, and left null for any index other than TAB_0 or TAB_1.
     */
    private RecyclerAdapter mAdapter;//根据TAB创建adapter

    //经销商ID
    private int dealerid;
    //是否是新车
    private int isNew;

    /**
     * Task returned by the create call (flag 60015); the 600151 handler reads it to choose between
     * the ownership dialog and starting the inspection directly.
     */
    CheckCarInfoC2B checkCarInfoC2B;

    /**
     * Next page to request: it starts at 1, is reset to 1 on refresh, and is incremented only
     * after a non-empty page arrives.
     */
    private int mPage = 1;
    /**
     * Stays 0 until gotAdapter runs, so a list request made before that sends type 0.
     */
    private int type;//1 全部经销商B2B  2常用经销商B2B
    private final int mPageIndex;
    /**
     * A value of 1 selects the drafts-box flow (see isDraftsBox); any other value selects the
     * normal flow.
     */
    private int detectReportType;


    public NewAddCheckB2BPresenter(Context context, INewAddCheckB2BView iNewAddCheckB2BView, int index,int reportType) {
        super(context, iNewAddCheckB2BView);
        mPageIndex = index;
        detectReportType=reportType;
    }

    /**
     * 根据索引，创建对应适配器
     */
    RecyclerAdapter gotAdapter(){
        // Only the first call creates the adapter and sets type; later calls return the same
        // instance.
        if (mAdapter == null){
            if (mPageIndex == TAB_0){
                mAdapter =  new CommonDealerB2BAdapter(mContext, new ArrayList<NewAddDealerBean>(), this);
                type = 2;
            }else if (mPageIndex == TAB_1){
                mAdapter =  new AllDealerB2BAdapter(mContext,new ArrayList<NewAddDealerBean>(), this);
                type = 1;
            }
        }
        return mAdapter;
    }

    /**
     * 获取经销商列表
     *
     * @param isLoadMore
     */
    public void getNewAddCheckList(boolean isLoadMore, ArrayMap<String, String> params) {
        // A null map is replaced; a caller's map is written into directly, so its masterid, type,
        // page and limit keys are overwritten.
        if (params == null) {
            params = new ArrayMap<>();
        }
        params.put("masterid", Master.getMasterId() + "");
        params.put("type", String.valueOf(type));
        // A refresh restarts at page 1, while load-more reuses the mPage left by the previous
        // success. E.g. after a refresh returns page 1, mPage is 2, so the next load-more asks for
        // page 2 with limit 20.
        if (!isLoadMore) {
            mPage = 1;
        }
        mBaseView.proxyShowProgressDialog();
        params.put("page", String.valueOf(mPage));
        params.put("limit", String.valueOf(PAGE_SIZE));
        // Flag 60016 marks load-more and 60014 marks refresh, so proxyOnResult either appends to
        // or replaces the adapter data.
        executePost(C.taskUrl.NEWADDCHECK_DEALER_URL, (isLoadMore ? 60016 : 60014), params, new TypeToken<BaseResponseVo<AddDealerBean>>() {
        });
    }

    /**
     * 新车新增
     *
     * @param dataBean
     */
    public void createCheckCar(NewAddDealerBean dataBean) {
        mBaseView.proxyShowProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("PHPSESSID", Master.getToken());
        params.put("business_type", "B2B");
        params.put("dealer_address", dataBean.getAddress());
        params.put("dealer_city_id", dataBean.getCity_id());
        params.put("dealer_id", dataBean.getDealerid() + "");
        // The dealer id is kept because the later ownership query sends it.
        dealerid = dataBean.getDealerid();
        params.put("dealer_name", dataBean.getName());
        params.put("is_new", dataBean.getIsnew() + "");
        params.put("check_fuel_type", String.valueOf(dataBean.getFuelType()));
        isNew = dataBean.getIsnew();
        params.put("sn_source_type", "chake_app");
        // Source type is chosen in order: a package car gives 25, otherwise the drafts box gives
        // 24, otherwise 16. E.g. is_package_car 0 with detectReportType 1 sends 24.
        if (dataBean.getIs_package_car() == 1) {
            params.put("source_type", String.valueOf(25));//小报告(普通检测，加包车）
        } else {
            if (isDraftsBox()) {
                params.put("source_type", String.valueOf(24));//草稿箱
            } else {
                params.put("source_type", String.valueOf(16));//大报告
            }
        }
        params.put("tester_fullname", Master.getName());//检测人全名
        params.put("tester_id", Master.getMasterId() + "");//检测人ID
        params.put("tester_name", Master.getMasterName());//查客帐号
        params.put("version_code", DeviceUtils.getVersionCode(null));//版本号

        // The sign covers every entry put so far; ck_dealer_type is added afterwards, so it is not
        // part of the signed set.
        params.put("sn", MD5.getParamsSign(params, "YOUR_SIGN_KEY"));
        if (!TextUtils.isEmpty(dataBean.getCk_dealer_type())) {
            params.put("ck_dealer_type", dataBean.getCk_dealer_type());
        }
        // Success lands in the 60015 branch, which triggers the ownership query.
        executePost(C.taskUrl.NEWADDCHECK_NEWADD_URL, 60015,
                params, new TypeToken<BaseResponseVo<CheckCarInfoC2B>>() {
                });
    }

    //查询经销商是否支持确认车辆归属
    public void support_dealer_is_owner() {
        // Uses the dealerid saved by createCheckCar, so this call must follow it; before that the
        // field is 0.
        Map<String, String> params = new ArrayMap<>();
        params.put("PHPSESSID", Master.getToken());
        params.put("dealer_id", dealerid + "");
        params.put("version_code", DeviceUtils.getVersionCode(null));
        // Flag 600151 routes the reply to the branch that shows the ownership dialog or starts the
        // check.
        executePost(C.taskUrl.NEWADDCHECK_NEWADD__B2B_URL, 600151, params, new TypeToken<BaseResponseVo<CKSMB2BSBean>>() {
        });
    }

    /**
     * Dispatches on the flag given to executePost; the progress dialog is dismissed first for
     * every flag.
     */
    void proxyOnResult(Object result, int methodFlag) {
        BaseResponseVo baseResponse;
        mBaseView.proxyCancelProgressDialog();
        switch (methodFlag) {
            case 600151: {
                if (result == null) {
                    return;
                }
                baseResponse = (BaseResponseVo) result;
                // The reply's support flag is copied onto the stored task, so
                // handleItem_beginCheck later knows whether to send dealer_owned and
                // last_transfer_date.
                if (baseResponse != null && baseResponse.getRes_data() != null && baseResponse.getCode() == 1) {
                    CKSMB2BSBean.DataBean data = ((CKSMB2BSBean) baseResponse.getRes_data()).getData();
                    checkCarInfoC2B.setSupport_dealer_is_owner(data.getSupport_dealer_is_owner());
                    if (data.getSupport_dealer_is_owner() == 1) {//支持经销商自营车
                        showCustomTimeDialog(checkCarInfoC2B);
                    } else {
                        handleItem_beginCheck(checkCarInfoC2B);
                    }
                } else {
                    ToastUtils.showShort(baseResponse.getMsg());
                }
                break;
            }
            case 60014: {
                if (result == null) {
                    return;
                }
                baseResponse = (BaseResponseVo) result;
                // A refresh reply replaces the adapter contents; an empty list shows the empty
                // view with the "no result" text and leaves mPage unchanged.
                if (baseResponse != null && baseResponse.getRes_data() != null && baseResponse.getCode() == 1) {
                    ArrayList<NewAddDealerBean> data = ((AddDealerBean) baseResponse.getRes_data()).getData();
                    //空列表，显示空view
                    if (data == null || data.size() == 0) {
                        mBaseView.showNetWorkErrorView("查询无结果");
                        return;
                    }
                    mBaseView.showNormalView();
                    mAdapter.setNewData(data);
                    mPage++;
                } else {
                    ToastUtils.showShort(baseResponse.getMsg());
                }
                break;
            }
            case 60007:
                // The dialog is already cancelled at the top of this method; this branch keeps it
                // dismissed.
                mBaseView.proxyCancelProgressDialog();
                if (result == null) {
                    return;
                }
                baseResponse = (BaseResponseVo) result;
                if (baseResponse != null && baseResponse.getRes_data() != null) {
                    if (baseResponse.getCode() == 1) {
                        // On success the server task becomes a local record with business type 3
                        // and the full response stored as JSON, so the checklist screens can open
                        // it by information_id.
                        CheckCarInfoC2B res_data = (CheckCarInfoC2B) baseResponse.getRes_data();

                        CarInformationBean bean = new CarInformationBean();
                        bean.setBusiness_type(3);
                        bean.setUserid(Master.getMasterId());
                        bean.setTask_id(res_data.getTask_id());
                        bean.setTfid(res_data.getTfid());
                        bean.setCarid(res_data.getCar_id());
                        bean.setReport_id(res_data.getReportid());
                        bean.setHas_video(0);
                        bean.setCheckCarInfoC2B(GsonUtil.getGson().toJson(res_data));
                        bean.setCarmodelname(res_data.getCar_name());
                        bean.setNo(res_data.getLicense_car());
                        bean.setVin(res_data.getVin());
                        bean.setSource_type(res_data.getSource_type());//16大报告，25小报告
                        bean.setIs_new(res_data.getIs_new());
                        //标签
                        bean.setLabel(res_data.getLabel());
                        bean.setRemark(res_data.getRemark());
                        // The fuel type arrives as a string and is stored as an int; the report
                        // type is stored as 1 for the drafts box and 0 otherwise.
                        bean.setCheckFuelType(Integer.parseInt(res_data.getCheckFuelType()));
                        bean.setDetectReportType(isDraftsBox()?1:0);

                        //保存到本地
                        int information_id = CarInformationHelper.getInstance().addCarInfo(bean);

                        // The log is written whether or not the insert succeeded, and records both
                        // the insert result and the raw response.
                        FileUtils.saveCarLog(res_data.getTask_id(), "新增列表，点击二手车或者新车，本地数据库插入成功，\n" +
                                "插入结果=" + information_id
                                + "\n服务器返回成功，任务进入 检测中 \n" +
                                baseResponse.toJson());
                        // Navigation happens only for a positive local id. Source type 25 opens
                        // the small-report checklist; otherwise the target is the drafts box or
                        // the full checklist, depending on detectReportType.
                        if (information_id > 0) {
                            if (bean.getSource_type()==25){
                                ARouter.getInstance().build("/checklistb2b/checklistB2BLittleReport")
                                        .withInt("information_id", information_id)
                                        .navigation();

                            }else{
                                if (isDraftsBox()) {
                                    ARouter.getInstance()
                                            .build("/module_drafts/drafts")//草稿箱
                                            .withInt("information_id", information_id)
                                            .navigation();
                                } else {
                                    ARouter.getInstance().build("/checklistb2b/checklistB2B")//检测
                                            .withInt("information_id", information_id)
                                            .navigation();
                                }
                            }
                        }
                        return;
                    }
                }
                // Any reply with null data or a code other than 1 falls through to this toast.
                ToastUtils.showShort(baseResponse.getMsg());
                break;
            case 60015:
                mBaseView.proxyCancelProgressDialog();
                if (result == null) {
                    return;
                }
                baseResponse = (BaseResponseVo) result;
                if (baseResponse != null && baseResponse.getRes_data() != null) {
                    // The ownership query is issued here, and the 600151 handler reads the created
                    // task from checkCarInfoC2B, which this branch assigns.
                    if (baseResponse.getCode() == 1) {
                        support_dealer_is_owner();
                        checkCarInfoC2B = (CheckCarInfoC2B) baseResponse.getRes_data();
                        return;
                    }
                }
                ToastUtils.showShort(baseResponse.getMsg());
                break;
            case 60016: {
                if (result == null) {
                    return;
                }
                baseResponse = (BaseResponseVo) result;
                // Load-more appends. An empty page tells the view there is no more data; a
                // non-empty one reports that more may follow, appends the rows and advances mPage.
                if (baseResponse != null && baseResponse.getRes_data() != null && baseResponse.getCode() == 1) {
                    ArrayList<NewAddDealerBean> data = ((AddDealerBean) baseResponse.getRes_data()).getData();
                    //空列表，没有更多数据
                    if (data == null || data.size() == 0) {
                        mBaseView.notifyMoreFinish(false);
                        return;
                    }
                    mBaseView.notifyMoreFinish(true);
                    mBaseView.showNormalView();
                    mAdapter.addAll(data);
                    mPage++;
                } else {
                    ToastUtils.showShort(baseResponse.getMsg());
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds a confirm dialog on the current activity asking whether the car is in the dealer's
     * name. The "否" button sets dealer_owned to "2". The "是" button passes back a date and sets
     * dealer_owned to "1" plus last_transfer_date. Both then start the inspection with the same
     * info object.
     */
    private void showCustomTimeDialog(CheckCarInfoC2B info) {
        new CustomTimeDialog.Bulider()
                .createDialog(ActivityStackManager.getInstance().getCurrentActivity())
                .setTitle("请确认")
                .setMessage("当前检测车辆是否在经销商名下")
                .setCancelable(true)
                .setConfirmbutton("否", new CustomTimeDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        info.setDealer_owned("2");
                        handleItem_beginCheck(info);
                    }
                })
                .setCancelmbutton("是", new CustomTimeDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick(String date) {
                        info.setDealer_owned("1");
                        info.setLast_transfer_date(date);
                        handleItem_beginCheck(info);
                    }
                })
                .build();
    }

    /**
     * True only when detectReportType is 1; it drives the source_type sent, the saved record's
     * report type and the navigation target.
     */
    private boolean isDraftsBox(){
        return detectReportType==1;
    }
    /**
     * Starts the inspection for a created task; the reply arrives under flag 60007 and leads to
     * the local save and navigation.
     */
    public void handleItem_beginCheck(CheckCarInfoC2B item) {
        FileUtils.saveCarLog(item.getTask_id(),"B2B 新增 调用开始检测接口 \n" + item.toJson());
        if (item == null) {
            return;
        }
        mBaseView.proxyShowProgressDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tester_id", Master.getMasterId() + "");
        params.put("tester_name", Master.getName());
        params.put("task_id", item.getTask_id() + "");
        params.put("tfid", item.getTfid() + "");
        params.put("check_fuel_type", item.getCheckFuelType());
        // Ownership fields are sent only when the dealer supports the check, and the date only
        // when the "是" path set it.
        if (item.getSupport_dealer_is_owner() == 1) {
            params.put("dealer_owned", String.valueOf(item.getDealer_owned()));
            if (!TextUtils.isEmpty(item.getLast_transfer_date())){
                params.put("last_transfer_date", item.getLast_transfer_date());
            }
        }

        executePost(C.taskUrl.PENDINGDETECTIONLIST_START_POST_URL, 60007, params, new TypeToken<BaseResponseVo<CheckCarInfoC2B>>() {
        });
    }

    /**
     * A failed refresh (60014) shows the error view with the message and empties the list. Any
     * other flag just toasts; a failed load-more also tells the view that more loading can
     * continue.
     */
    void proxyOnError(String msg, int methodFlag) {
        if (methodFlag != 60014){
            mBaseView.proxyCancelProgressDialog();
            if (methodFlag == 60016) {
                mBaseView.notifyMoreFinish(true);
            }
            ToastUtils.showShort(msg);
        }else {
            mBaseView.proxyCancelProgressDialog();
            mBaseView.showNetWorkErrorView(msg);
            mAdapter.clear();
        }

    }

    /**
     * Forwards the tapped dealer and its row position to the view's car-selection popup.
     */
    public void handleItemData(NewAddDealerBean dealers,int position) {
        mBaseView.showSelectCarPopWindow(dealers,position);
    }

}
