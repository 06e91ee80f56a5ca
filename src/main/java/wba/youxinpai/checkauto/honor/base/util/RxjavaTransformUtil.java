/*
 * Turns raw BaseResponseVo server replies into typed RxJava streams, and builds shared request
 * pieces. applySchedulers returns a transformer that subscribes upstream on the io scheduler and
 * observes on the Android main thread. It flat-maps each response through flatResponse, and hands
 * every error to HttpResponseFunc. flatResponse emits one parsed value on success and an
 * APIException otherwise. commonParamsInterceptor adds the session token and version code to a
 * parameter map. uploadFiles wraps one file as a multipart part.
 */
package wba.youxinpai.checkauto.honor.base.util;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import wba.youxinpai.chake.library.net.exception.APIException;
import wba.youxinpai.chake.library.net.utils.HttpResponseFunc;
import wba.youxinpai.chake.library.utils.DeviceUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.Utils;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

/**
 * 说明: Rxjava相关的处理工具类
 */
public class RxjavaTransformUtil {

    /**
     * Created on the first getInstances call, using double-checked locking on the class.
     */
    private static RxjavaTransformUtil rxjavaTransformUtil;

    private RxjavaTransformUtil() {

    }

    public static RxjavaTransformUtil getInstances() {
        if (rxjavaTransformUtil == null) {
            synchronized (RxjavaTransformUtil.class) {
                if (rxjavaTransformUtil == null) {
                    rxjavaTransformUtil = new RxjavaTransformUtil();
                }
            }
        }
        return rxjavaTransformUtil;
    }

    /**
     * 解析返回的响应数据基类，按照BaseResponse进行解析，并输出解析后的单个数据
     *
     * @param response BaseResponse
     * @param clazz    要解析成的对象
     * @param <T>      解析成的类型
     */
    public <T> Observable<T> flatResponse(final BaseResponseVo response, final Class clazz, final TypeToken<T> typeT) {
        // On success with non-null res_data it emits one parsed value, then completes. On success
        // with null res_data it emits an APIException built from the response's code and message.
        // RxJava's create emitter is disposed after onError, so the onComplete check that follows
        // skips completion.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                if (response.isSuccess()) {
                    if (!emitter.isDisposed()) {
                        Object res_data = response.getRes_data();
                        if (res_data != null) {
                            // Without typeT, res_data's toString text is parsed as clazz. With
                            // typeT, the whole response's JSON is parsed, so T must describe the
                            // full envelope, not just res_data.
                            if (typeT == null) {
                                emitter.onNext((T) GsonUtil.getGson().fromJson(res_data.toString(), clazz));
                            } else {
                                emitter.onNext((T) GsonUtil.getGson().fromJson(response.toJson(), typeT.getType()));
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new APIException(response.getCode(), response.getMsg()));
                            }
                        }
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                } else if (response.isTokenInvalid()) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new APIException(response.getCode(), response.getMsg()));
                    }
                } else if (response.isUpdate()) {
                    if (!emitter.isDisposed()) {
                            emitter.onError(new APIException(response.getCode(), response.getMsg()));
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new APIException(response.getCode(), response.getMsg()));
                    }
                }
            }
        });
    }

    /**
     * 对象的转换
     *
     * @param clazz 转换的类
     */
    public <T, R> ObservableTransformer<T, R> applySchedulers(final Class<T> clazz, final TypeToken<R> typeT) {
        // A raw transformer; clazz and typeT are simply forwarded to flatResponse for each
        // response.
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable observable) {
                // observeOn comes before flatMap, so flatResponse's JSON parsing runs on the main
                // thread, while the upstream subscription runs on io.
                return observable.
                        subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Function<BaseResponseVo, ObservableSource<R>>() {
                            @Override
                            public ObservableSource<R> apply(@io.reactivex.annotations.NonNull BaseResponseVo t) throws Exception {
                                return flatResponse(t, clazz, typeT);
                            }
                        })
                        .onErrorResumeNext(new HttpResponseFunc());
            }
        };
    }

    /**
     * 公共参数拦截器。
     */
    public Map commonParamsInterceptor(Map params, String body) {
        // A null map is replaced by a new HashMap; otherwise the caller's map is filled in place
        // and returned.
        if (params == null) {
            params = new HashMap();
        }
        String token = Master.getToken();
        // The token is added only when non-empty; the version code is added unless it equals "".
        if (token != null && token.length() > 0) {
            params.put("PHPSESSID", token);
        }
        String versionCode = DeviceUtils.getVersionCode(Utils.getContext());
        if (!"".equals(versionCode)) {
            params.put("version_code", versionCode);
        }
        return params;
    }

    /**
     * 上传文件
     *
     * @param fileUrl 文件路径
     * @param key     文件key
     */
    public List<MultipartBody.Part> uploadFiles(String fileUrl, String key) {
        // The list always holds exactly one part, sent as image/png whatever the file is, under
        // the file's own name.
        List<MultipartBody.Part> parts = new ArrayList<>();
        File file = new File(fileUrl);
        RequestBody imgBody = RequestBody.create(MediaType.parse("image/png"), file);
        parts.add(MultipartBody.Part.createFormData(key, file.getName(), imgBody));
        return parts;
    }
}
