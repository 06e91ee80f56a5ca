/*
 * Fetches the report behind the task/bmw_repair_report endpoint for the current car task and hands
 * one of its page URLs to a caller. getWeiBaoUrl looks up the locally stored car record by master
 * id and informationId, shows the view's dialog and sends a GET with the record's task id. The
 * reply arrives in onResult, which picks the checkout or non-checkout URL by request id. setInfoId
 * must be called before getWeiBaoUrl, and only the callback from the latest call is kept to
 * receive the result.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.page;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.resp.BMWWeibaoInfoBean;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class B2bBMWWeiBaoPresenter extends BasePresenter<B2bBMWWeiBaoPresenter.View> {
    /**
     * Request ids for getWeiBaoUrl's checkoutType; onResult compares against them to decide which
     * of the reply's two URLs to return.
     */
    public final int CHECKOUT_URL = 1010;
    public final int NONE_CHECKOUT_URL = 1011;
    /**
     * Overwritten on each getWeiBaoUrl call, so a second call made before the first reply arrives
     * also redirects that first reply to the new callback.
     */
    private Callback<String> callback;
    private int informationId;

    public void setInfoId(int informationId) {
        this.informationId = informationId;
    }

    /**
     * 回调
     *
     * @param <T>
     */
    public interface Callback<T> {
        void call(T result);
    }

    protected B2bBMWWeiBaoPresenter(Context context, View baseView) {
        super(context, baseView);
    }

    /**
     * checkoutType is used as the request id, so it should be CHECKOUT_URL or NONE_CHECKOUT_URL;
     * onResult ignores any other id and the callback would never fire. With no stored car record
     * it only shows a toast and sends nothing.
     */
    public void getWeiBaoUrl(Callback<String> callback, int checkoutType) {
        this.callback = callback;
        CarInformationBean carInformation = CarInformationHelper.getInstance().queryCarInfo(
                Master.getMasterId(),
                informationId);
        if (carInformation == null) {
            ToastUtils.showShort("暂时无法查询，请稍后重试");
            return;
        }
        mBaseView.showWeiBaoDialog();
        Map<String, String> maps = new HashMap<>();
        maps.put("task_id", String.valueOf(carInformation.getTask_id()));
        executeGet("task/bmw_repair_report", checkoutType, maps, new TypeToken<BaseResponseVo<BMWWeibaoInfoBean>>() {
        });
    }

    public void onResult(Object resultData, int requestId) {
        // Runs for every request id, before the id filtering below.
        mBaseView.onComplete();
        if (requestId == CHECKOUT_URL || requestId == NONE_CHECKOUT_URL) {
            BMWWeibaoInfoBean bmwWeibaoInfoBean = (BMWWeibaoInfoBean) ((BaseResponseVo) resultData).getRes_data();
            if (callback == null) {
                return;
            }
            // A reply without res_data still calls back, with null, so the caller is always
            // answered; e.g. requestId 1011 with data yields getNonCheckoutPageUrl().
            if (bmwWeibaoInfoBean != null) {
                if (requestId == CHECKOUT_URL) {
                    callback.call(bmwWeibaoInfoBean.getCheckoutPageUrl());
                } else {
                    callback.call(bmwWeibaoInfoBean.getNonCheckoutPageUrl());
                }
            } else {
                callback.call(null);
            }
        }
    }

    public interface View extends BaseView {
        void showWeiBaoDialog();

        void dismissWeiBaoDialog();
    }
}
