/*
 * Declares the generic endpoints that Retrofit turns into calls. Each one takes a path relative to
 * the base URL and returns an RxJava Observable of a response object decoded by Gson. Because
 * encoded = true, slashes in fullUrl are not escaped, so a value such as report/confirm becomes a
 * multi-segment path. Form and query maps become individual fields or parameters.
 */
package wba.youxinpai.checkauto.honor.data.remote.strategy;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import wba.youxinpai.checkauto.honor.data.vo.BaseResponseForParamsVo;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

/**
 * 包    名：wba.youxinpai.checkauto.honor.data.remote.strategy ;
 * 简    述：IRetrofitStrategy Retorfit策略接口
 */

public interface IRetrofitStrategy {

    //普通POST请求

    @POST("{fullUrl}")

    @FormUrlEncoded

    Observable<BaseResponseVo> executePost(@Path(value = "fullUrl", encoded = true) String fullUrl, @FieldMap Map<String, String> maps);

    /**
     * Each part becomes its own multipart section, so callers build the file parts and text parts
     * themselves.
     */
    @Multipart

    @POST("{fullUrl}")
    Observable<BaseResponseVo> executeUpLoadImg(@Path(value = "fullUrl", encoded = true) String fullUrl, @Part List<MultipartBody.Part> parts);


    //普通GET请求
    @GET("{fullUrl}")
    Observable<BaseResponseVo> executeGet(@Path(value = "fullUrl", encoded = true) String fullUrl, @QueryMap Map<String, String> maps);


    //GET请求，返回BaseResponseForParamsVo
    @GET("{fullUrl}")
    Observable<BaseResponseForParamsVo> executeFourParamsGet(@Path(value = "fullUrl", encoded = true) String fullUrl, @QueryMap Map<String, String> maps);

}
