/*
 * Drives the paged OBD report list. getAllCarList asks for page 1 and loadMorePendingList for the
 * page held in mPage; both post to the same endpoint with the tester id, page size 10 and search
 * parameters added by the hosting UiObdAct. Replies come back through proxyOnResult by request
 * code: 10035 replaces the adapter's rows and 10036 appends to them, and each advances mPage only
 * on a non-empty page. gotAdapter must be called before any reply arrives, because the result and
 * error handlers use mAdapter directly.
 */
package wba.youxinpai.checkauto.honor.obd.presenter;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfo;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.obd.UiObdAct;
import wba.youxinpai.checkauto.honor.obd.adapter.AllCarAdapter;
import wba.youxinpai.checkauto.honor.obd.bean.ObdInfo;
import wba.youxinpai.checkauto.honor.obd.bean.ObdListBean;
import wba.youxinpai.checkauto.honor.obd.view.IObdAllCarView;

public class ObdAllCarPresenter extends BasePresenter<IObdAllCarView> {




    /**
     * Rows asked for per page, sent as the size parameter by both list requests.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Next page for loadMorePendingList; reset to 1 on a fresh load and raised after each
     * non-empty page, so after the first page loads it is 2.
     */
    private int mPage = 1;
    private CheckCarInfo mTempItemBean;
    private CustomDialog mWarningDialog;
    private RecyclerAdapter mAdapter ;


    public ObdAllCarPresenter(Context context, IObdAllCarView iObdAllCarView) {
        super(context, iObdAllCarView);
    }

    /**
     * Builds the adapter on the first call and returns that same instance afterwards; it starts
     * empty and is filled only by proxyOnResult.
     */
    public RecyclerAdapter gotAdapter(){
        if (mAdapter == null) {
            mAdapter = new AllCarAdapter(mContext, new ArrayList<ObdInfo>(), this);
        }
        return mAdapter ;

    }


    /**
     * 初始化数据
     */
    public void getAllCarList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Restarts paging; this request always asks for page 1 whatever mPage holds.
        mPage = 1;
        //签到用户 tester_id
        params.put("tester_id", "" + Master.getMasterId());
        //第几页
        params.put("page", "" + 1);
        //每页数量
        params.put("size", PAGE_SIZE + "");
        //搜索参数
        params = ((UiObdAct) mContext).gotSearchParams(params);
        // Request code 10035 routes the reply to the first-page branch of proxyOnResult.
        executePost(C.taskUrl.OBD_GET_REPORT_LIST, 10035, params, new TypeToken<BaseResponseVo<ObdListBean>>() {
        });
    }


    /**
     * 上拉加载数据
     */
    public void loadMorePendingList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        //签到用户 tester_id
        params.put("tester_id", "" + Master.getMasterId());
        //第几页
        params.put("page", mPage + "");
        //每页数量
        params.put("size", PAGE_SIZE + "");
        //搜索参数
        params = ((UiObdAct)mContext).gotSearchParams(params);

        // Request code 10036 routes the reply to the append branch of proxyOnResult.
        executePost(C.taskUrl.OBD_GET_REPORT_LIST, 10036, params, new TypeToken<BaseResponseVo<ObdListBean>>() {
        });
    }



    public void handleItem_videoManage(String reportUrl) {
        // Opens the report URL on the /base/h5 route under a fixed title.
        ARouter.getInstance().build("/base/h5").withString("title", "OBD报告").withString("url", reportUrl).navigation();
    }




    public void proxyOnResult(Object object, int requestCode) {
        // Codes other than 10035 and 10036 fall through and are ignored.
        switch (requestCode) {
            case 10035:
                if (object == null) {
                    return;
                }
                BaseResponseVo baseResponseVo = (BaseResponseVo<ObdListBean>) object;

                // A reply with no res_data or a code other than 1 leaves the view and the rows as
                // they were.
                if (baseResponseVo == null || baseResponseVo.getRes_data() == null || baseResponseVo.getCode() != 1) {

                    return;
                }
                ArrayList<ObdInfo> list = ((ObdListBean) baseResponseVo.getRes_data()).getData();
                if (list != null && list.size() != 0) {
                    mBaseView.showNormalView();
                    // setNewData replaces the rows, so a new search drops earlier pages; mPage
                    // then moves from 1 to 2.
                    mAdapter.setNewData(list);
                    mPage++;
                } else {
                    // An empty first page is reported through the error view with a no-results
                    // message.
                    mBaseView.showNetWorkErrorView("查无结果");
                }
                break;
            case 10036:
                if (object == null) {
                    // A missing or failed reply passes true, the same as a page with rows; only an
                    // empty page passes false.
                    mBaseView.notifyMoreFinish(true);
                    return;
                }
                BaseResponseVo baseResponseVoMore = (BaseResponseVo<ObdListBean>) object;

                if (baseResponseVoMore == null || baseResponseVoMore.getRes_data() == null || baseResponseVoMore.getCode() != 1) {
                    mBaseView.notifyMoreFinish(true);
                    return;
                }
               ArrayList<ObdInfo> listMore = ((ObdListBean) baseResponseVoMore.getRes_data()).getData();
                if (listMore == null || listMore.size() == 0) {
                    // An empty page passes false, leaves mPage unchanged and shows a toast that
                    // there is no more data.
                    mBaseView.notifyMoreFinish(false);
                    ToastUtils.showShort("没有更多数据!");
                } else {
                    mBaseView.notifyMoreFinish(true);
                    // New rows go after those already shown, and mPage then points at the page
                    // after this one.
                    mAdapter.addAll(listMore);
                    mPage++;
                }
                break;
        }
    }

    /**
     * Code 10031 shows the message in the error view and empties the list; any other code, a
     * failed 10035 among them, only shows a toast, and a failed 10036 also ends the load-more
     * state.
     */
    public void proxyOnError(String errorMessage, int requestCode) {
        if (requestCode == 10031) {
            mBaseView.showNetWorkErrorView(errorMessage);
            mAdapter.clear();
        } else {
            if (requestCode == 10036) {
                mBaseView.notifyMoreFinish(true);
            }
            ToastUtils.showShort(errorMessage);
        }
    }

}
