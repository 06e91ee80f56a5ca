/*
 * Issues a GET for weather cities, expecting a list of RespCityBean wrapped in BaseResponseVo. Its
 * BaseView callbacks have empty bodies.
 */
package wba.youxinpai.checkauto.honor.login.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.login.resp.RespCityBean;
import wba.youxinpai.checkauto.honor.login.view.ICityListView;

public class CityListPresenter extends BasePresenter<ICityListView> implements BaseView {

	public CityListPresenter(Context context, ICityListView iCityListView) {
		super(context, iCityListView);
	}

	public void doTaskGetWeatherCities(Map<String, Object> mapParam) {
		// Uses executeGet with a Map<String, Object> of query values and request type 20001. The
		// TypeToken carries the ArrayList element type so Gson can build RespCityBean items.
		executeGet(C.taskUrl.WEATHER_CITIES_URL, 20001, mapParam, new TypeToken<BaseResponseVo<ArrayList<RespCityBean>>>() {
		});
	}

	@Override
	public void onResult(Object data, int requestType) {

	}

	@Override
	public void onComplete() {

	}

	@Override
	public void onTokenInvalid() {

	}

	@Override
	public void onError(String errMsg, int requestType) {

	}
}
