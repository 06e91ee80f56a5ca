/*
 * Requests the city list with a POST to sys/city_list through ApiRxWrapper. For each emitted value
 * it writes a city record through ChakeCityHelper and then calls the success callback. Errors go
 * to the failure callback. The private constructor leaves the companion's instance as the only way
 * to reach it.
 */
package wba.violation

import com.google.gson.reflect.TypeToken

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import wba.youxinpai.checkauto.honor.base.db.helper.ChakeCityHelper
import wba.youxinpai.checkauto.honor.base.db.resp.ChakeCityBean
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo
import wba.youxinpai.checkauto.honor.mock.ApiRxWrapper

/**
 * 功能：城市数据的初始化，从服务端接收
 */

class CityController private constructor() {
    fun checkLocalCityList(successBack: () -> Unit,
                           failureBack: (error: Throwable) -> Unit) {
        // Describes the expected reply type, BaseResponseVo with an untyped payload, for
        // excutePost.
        val resp = object : TypeToken<BaseResponseVo<Any>>() {}
        ApiRxWrapper.getInstances().excutePost("sys/city_list", null, resp).subscribe(object : Observer<Any> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                failureBack(e)
            }

            // Runs once per emitted value, and successBack fires only after the database write
            // returns.
            override fun onNext(cityInfo: Any) {
                updateCityDb(cityInfo)
                successBack()
            }

        })
    }

    /**
     * Adds one fixed record for 汕尾, with city id and sort value 550 and province id 5.
     */
    private fun updateCityDb(cityInfo: Any) {

        // 汕尾 的 城市数据
        val item = ChakeCityBean()
        item.city_Name = "汕尾"
        item.allspell = "shanwei"
        item.city_Id = 550
        item.city_Sort = 550
        item.pvc_Id = 5
        ChakeCityHelper.getInstance().addCityInfo(item);
    }

    companion object {
        val instance = CityController()
    }

}
