/*
 * Each of the three calls sends the caller's params to the same proxy address. The calls differ
 * only in the request code and in the type the answer is parsed into. The request code is what
 * lets the view tell the three answers apart when they come back.
 */
package wba.youxinpai.checkauto.honor.carmodel.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.carmodel.bean.CarBrandAllBean;
import wba.youxinpai.checkauto.honor.carmodel.bean.CarModeAllBean;
import wba.youxinpai.checkauto.honor.carmodel.bean.CarSeriesAllBean;
import wba.youxinpai.checkauto.honor.carmodel.view.ICarModelSelectB2BView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

/**
 * Loads brands (60002), series (60003) and models (60004) through the car model proxy; each
 * request carries the Base64 address of the list under "reqUrl".
 */
public class CarModelSelectB2BPresenter extends BasePresenter<ICarModelSelectB2BView> {

    /**
     * Hands the context and the view to BasePresenter, which keeps them for the requests below.
     */
    public CarModelSelectB2BPresenter(Context mContext, ICarModelSelectB2BView mBaseView) {
        super(mContext, mBaseView);
    }

    public void doBrandList(Map<String, String> params) {
        // The empty braces make an anonymous TypeToken subclass, which is how Gson keeps the
        // generic type BaseResponseVo<CarBrandAllBean> at runtime; without them the type argument
        // would be lost.
        executeGet(C.taskUrl.CARMODULE_VINDENTIFY_GET_URL, 60002, params, new TypeToken<BaseResponseVo<CarBrandAllBean>>() {
        });
    }

    public void doSeriesList(Map<String, String> params) {
        // Same shape as the brand request; the params must name the brand whose series are wanted.
        executeGet(C.taskUrl.CARMODULE_VINDENTIFY_GET_URL, 60003, params, new TypeToken<BaseResponseVo<CarSeriesAllBean>>() {
        });
    }

    public void doModelList(Map<String, String> params) {
        // Same shape again; the params must name the series whose models are wanted.
        executeGet(C.taskUrl.CARMODULE_VINDENTIFY_GET_URL, 60004, params, new TypeToken<BaseResponseVo<CarModeAllBean>>() {
        });
    }
}
