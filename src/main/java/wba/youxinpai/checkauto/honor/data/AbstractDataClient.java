/*
 * Forwards network requests to an injected Retrofit strategy and local storage calls to an
 * injected object-box strategy. Each GET or POST first passes its parameter map through the shared
 * commonParamsInterceptor. It then composes applySchedulers onto the resulting Observable, so
 * every request gets the same parameter handling and threading. Image upload skips both steps, and
 * the storage methods are plain pass-throughs. Both strategies must be set through the setters
 * first, because calling a method whose strategy is still null throws NullPointerException.
 */
package wba.youxinpai.checkauto.honor.data;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import wba.youxinpai.checkauto.honor.base.util.RxjavaTransformUtil;
import wba.youxinpai.checkauto.honor.data.local.strategy.IOjBoxStrategy;
import wba.youxinpai.checkauto.honor.data.remote.strategy.IRetrofitStrategy;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

/**
 * 抽象数据请求层 统一数据流向
 */
public abstract class AbstractDataClient implements IRetrofitData, IOjBoxStrategy {
    /**
     * 本地存储接口
     */
    protected IOjBoxStrategy ojBoxStrategy;
    /**
     * 网络请求接口
     */
    protected IRetrofitStrategy retrofitStrategy;


    public void setOjBoxStrategy(IOjBoxStrategy ojBoxStrategy) {
        this.ojBoxStrategy = ojBoxStrategy;
    }

    public void setHttpDataAdapter(IRetrofitStrategy retrofitStrategy) {
        this.retrofitStrategy = retrofitStrategy;
    }


    @Override
    public Observable excutePost(String url, Map paramsMap, Class t) {
        // The Class overloads pass the type first and null second, and the TypeToken overloads do
        // the reverse. Either way, exactly one of the two arguments to applySchedulers is
        // non-null.
        return retrofitStrategy.executePost(url, RxjavaTransformUtil.getInstances().commonParamsInterceptor(paramsMap, null))
                .compose(RxjavaTransformUtil.getInstances().applySchedulers(t, null));
    }

    @Override
    public <T> Observable excutePost(String url, Map paramsMap, TypeToken<T> t) {
        return retrofitStrategy.executePost(url, RxjavaTransformUtil.getInstances().commonParamsInterceptor(paramsMap, null))
                .compose(RxjavaTransformUtil.getInstances().applySchedulers(null, t));
    }

    @Override
    public Observable excuteGet(String url, Map paramsMap, Class t) {
        return retrofitStrategy.executeGet(url, RxjavaTransformUtil.getInstances().commonParamsInterceptor(paramsMap, null))
                .compose(RxjavaTransformUtil.getInstances().applySchedulers(t, null));
    }

    @Override
    public <T> Observable excuteGet(String url, Map paramsMap, TypeToken<T> t) {
        return retrofitStrategy.executeGet(url, RxjavaTransformUtil.getInstances().commonParamsInterceptor(paramsMap, null))
                .compose(RxjavaTransformUtil.getInstances().applySchedulers(null, t));

    }

    @Override
    public <T> Observable excuteFourParamsGet(String url, Map paramsMap, TypeToken<T> t) {
        // Uses the same pipeline as the TypeToken excuteGet but sends through the strategy's
        // executeFourParamsGet.
        return retrofitStrategy.executeFourParamsGet(url, RxjavaTransformUtil.getInstances().commonParamsInterceptor(paramsMap, null))
                .compose(RxjavaTransformUtil.getInstances().applySchedulers(null, t));

    }

    @Override
    public Observable<BaseResponseVo> executeUpLoadImg(String url, List<MultipartBody.Part> partList) {
        // Unlike the other requests, the parts are sent without commonParamsInterceptor and the
        // result gets no applySchedulers transform.
        return retrofitStrategy.executeUpLoadImg(url, partList);
    }

    @Override
    public long executeAddUpd(Class t, Object obj) {
        // Storage calls go straight to ojBoxStrategy, with the arguments and return value passed
        // through unchanged.
        return ojBoxStrategy.executeAddUpd(t, obj);
    }

    @Override
    public Object executeGetById(Class t, long id) {
        return ojBoxStrategy.executeGetById(t, id);
    }

    @Override
    public List executeGetAll(Class t) {
        return ojBoxStrategy.executeGetAll(t);
    }

    @Override
    public boolean executeDelAll(Class t, List delList) {
        return ojBoxStrategy.executeDelAll(t, delList);
    }

    @Override
    public boolean executeDelSingle(Class t, Object delList) {
        return ojBoxStrategy.executeDelSingle(t, delList);
    }
}
