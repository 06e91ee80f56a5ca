/*
 * Sends the dealer-list and order-state POST requests for DealerB2CAct. The request codes chosen
 * here, 10005, 10006 and 10008, are the ones its onResult switches on.
 */
package wba.youxinpai.checkauto.honor.checktask.dealer;

import android.content.Context;
import android.util.ArrayMap;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

class DealerB2CPresenter extends BasePresenter<IDealerB2CView> {

    DealerB2CPresenter(Context context, IDealerB2CView iDealerB2CView) {
        super(context, iDealerB2CView);
    }

    void getDealerB2CList(Map<String, Object> params, boolean isMore) {
        // isMore picks 10006 and otherwise 10005, which is how the view tells an appended page
        // from a replacing one.
        executePost(C.taskUrl.PENDING_TASK_DEALER, isMore ? 10006 : 10005, params, new TypeToken<BaseResponseVo<DealersBean>>() {
        });
    }

    /**
     * 切换接单状态
     */
    public void troggleOrderState(boolean mOrderState) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("masterid", Master.getMasterId());
        params.put("mastername", Master.getLoginName());
        // The status sent is the opposite of the current state: when taking orders (true) it sends
        // the Integer 0, otherwise the String "1".
        params.put("status", mOrderState ? Integer.valueOf(0) : "1");
        executePost(C.taskUrl.PENDING_ORDER_STATE, 10008, params, new TypeToken<BaseResponseVo<Object>>() {

        });
    }
}
