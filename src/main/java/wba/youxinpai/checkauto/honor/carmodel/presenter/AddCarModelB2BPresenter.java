package wba.youxinpai.checkauto.honor.carmodel.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Map;

import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.carmodel.view.IAddCarModelB2BView;

/**
 * Sends the car model correction (action vehicleTypeCorrect) through the car model proxy as
 * request 60001; the answer's data (res_data) is handed on as JSON, whose "Para" the screen reads.
 * executePost would hand on the whole answer, so the data is asked for by its class.
 */
public class AddCarModelB2BPresenter extends BasePresenter<IAddCarModelB2BView> {

    public AddCarModelB2BPresenter(Context mContext, IAddCarModelB2BView mBaseView) {
        super(mContext, mBaseView);
    }

    public void uploadCarData(Map<String, String> params) {
        mApiWrapper.excutePost(C.taskUrl.CARMODULE_VINDENTIFY_GET_URL, params, JsonObject.class)
                .compose(getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(data -> mBaseView.onResult(data, 60001),
                        e -> mBaseView.onError(((Throwable) e).getMessage(), 60001));
    }
}
