package wba.youxinpai.checkauto.honor.carmodel.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.carmodel.view.IAddCarModelB2BView;

/**
 * Sends the car model correction (action vehicleTypeCorrect) through the car model proxy as
 * request 60001; the answer is handed on as JSON, whose "Para" the screen reads.
 */
public class AddCarModelB2BPresenter extends BasePresenter<IAddCarModelB2BView> {

    public AddCarModelB2BPresenter(Context mContext, IAddCarModelB2BView mBaseView) {
        super(mContext, mBaseView);
    }

    public void uploadCarData(Map<String, String> params) {
        executePost(C.taskUrl.CARMODULE_VINDENTIFY_GET_URL, 60001, params, new TypeToken<JsonObject>() {
        });
    }
}
