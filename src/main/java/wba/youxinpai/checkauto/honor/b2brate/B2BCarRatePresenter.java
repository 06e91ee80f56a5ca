/*
 * Requests the rating options for the car rating screen and hands the parsed result to the view
 * under code 60022.
 */
package wba.youxinpai.checkauto.honor.b2brate;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class B2BCarRatePresenter extends BasePresenter<BaseView> {
    protected B2BCarRatePresenter(Context context, BaseView view) {
        super(context, view);
    }


    /**
     * Posts the params to the rating config URL with code 60022. The anonymous TypeToken subclass
     * keeps the full generic type, so the response is parsed as BaseResponseVo holding a List of
     * CarRateData.
     */
    public void loadRateData(ArrayMap<String, String> params) {
        executePost(C.taskUrl.CAR_RATE_CONFIG_URL, 60022, params, new TypeToken<BaseResponseVo<List<CarRateData>>>() {
        });
    }


}
