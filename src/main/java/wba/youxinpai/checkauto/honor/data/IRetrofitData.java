/*
 * Declares the network operations: POST and GET, each in Class and TypeToken forms, plus a
 * four-params GET and a multipart image upload. Only the upload returns a typed Observable of
 * BaseResponseVo; the others return raw Observables.
 */
package wba.youxinpai.checkauto.honor.data;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

/**
 * 网络请求统一管理接口
 */
public interface IRetrofitData {
    <T> Observable excutePost(String url, Map paramsMap, TypeToken<T> type);

    Observable excutePost(String url, Map paramsMap, Class t);

    Observable excuteGet(String url, Map paramsMap, Class t);

    <T> Observable excuteGet(String url, Map paramsMap, TypeToken<T> type);

    <T> Observable excuteFourParamsGet(String url, Map paramsMap, TypeToken<T> type);

    Observable<BaseResponseVo> executeUpLoadImg(String url, List<MultipartBody.Part> partList);
}
