/*
 * A lazily created single instance that sends network GET and POST calls to an HttpRetrofitClient
 * and sends object storage and image upload calls to an ObjectBoxClient, both built in the
 * constructor. Construction also registers named interceptors on the shared InterceptorHelper: a
 * body-level logging interceptor only when Config.IS_DEBUG is set, then cookie saving, cookie
 * adding and broken-vehicle interceptors. setAbstractDataClient can swap the remote client, which
 * changes only the Retrofit-backed GET and POST methods. Image upload builds multipart parts from
 * a task id and user id, sends them through the local client, then applies the shared scheduler
 * and response transform.
 */
package wba.youxinpai.checkauto.honor.mock;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.logging.HttpLoggingInterceptor;

import wba.youxinpai.chake.library.utils.Utils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.util.RxjavaTransformUtil;
import wba.youxinpai.checkauto.honor.data.AbstractDataClient;
import wba.youxinpai.checkauto.honor.data.local.database.ObjectBoxClient;
import wba.youxinpai.checkauto.honor.data.remote.retrofit.HttpRetrofitClient;
import wba.youxinpai.checkauto.honor.data.remote.retrofit.interceptor.AddCookiesInterceptor;
import wba.youxinpai.checkauto.honor.data.remote.retrofit.interceptor.BrokenVehicleInterceptor;
import wba.youxinpai.checkauto.honor.data.remote.retrofit.interceptor.InterceptorHelper;
import wba.youxinpai.checkauto.honor.data.remote.retrofit.interceptor.SaveCookiesInterceptor;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

public class ApiRxWrapper implements ApiWrapper {

    /**
     * Target of every excuteGet, excutePost and excuteFourParamsGet variant; replaced by
     * setAbstractDataClient.
     */
    public AbstractDataClient abstractRemoteDataClient;
    /**
     * Target of image uploads and of every add, update, get and delete call on stored objects.
     */
    public AbstractDataClient abstractLoalDataClient;
    /**
     * Holds the single instance; getInstances reads it without the lock on its fast path.
     */
    public static ApiRxWrapper dataWrapper;

    public void setAbstractDataClient(AbstractDataClient abstractDataClient) {
        this.abstractRemoteDataClient = abstractDataClient;
    }

    /**
     * Private, so instances come only from getInstances.
     */
    private ApiRxWrapper() {
        //设置 日记拦截器
        if (Config.IS_DEBUG){
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            InterceptorHelper.getInstance().addInterceptor("log",loggingInterceptor);
        }

        // 保存cookie
       InterceptorHelper.getInstance()
               .addInterceptor("savecookies", new SaveCookiesInterceptor(Utils.getContext()))
               .addInterceptor("addcookies", new AddCookiesInterceptor(Utils.getContext()));

        // 添加车损拦截器
        InterceptorHelper.getInstance()
                .addInterceptor("broken_vehicle", new BrokenVehicleInterceptor());

        // Both default clients are built here; later only the remote one can be replaced.
        abstractRemoteDataClient = new HttpRetrofitClient();
        abstractLoalDataClient = new ObjectBoxClient();
    }


    /**
     * 双重检索+同步锁单例模式
     */

    public static ApiRxWrapper getInstances() {
        //加同步锁
        if (dataWrapper == null) {
            // The second null check inside the lock keeps a thread that waited on the lock from
            // building another instance after an earlier thread already did.
            synchronized (ApiRxWrapper.class) {
                if (dataWrapper == null) {
                    dataWrapper = new ApiRxWrapper();
                }
            }
        }
        return dataWrapper;
    }

    /**
     * 代理给Retrofit
     */
    @Override
    public Observable excutePost(String url, Map map, Class clazz) {
        return abstractRemoteDataClient.excutePost(url,map,clazz);
    }

    @Override
    public Observable excuteGet(String url, Map map, Class clazz) {
        return abstractRemoteDataClient.excuteGet(url,map,clazz);
    }

    @Override
    public <T> Observable excutePost(String url, Map map, TypeToken<T> typeToken) {
        return abstractRemoteDataClient.excutePost(url,map,typeToken);
    }

    @Override
    public <T> Observable excuteGet(String url, Map map, TypeToken<T> typeToken) {
        return abstractRemoteDataClient.excuteGet(url,map,typeToken);
    }

    @Override
    public <T> Observable excuteFourParamsGet(String url, Map map, TypeToken<T> type) {
        return abstractRemoteDataClient.excuteFourParamsGet(url,map,type);
    }

    /**
     * 上传图片方法
     */
    @Override
    public <R> Observable excuteUploadImg(String url, String taskId, String operateUserId, TypeToken<R> typeToken) {
        // Builds the parts for taskId and operateUserId, uploads them through executeUpLoadImg on
        // the local client, then composes applySchedulers with null as its first argument and
        // typeToken so subscribers receive R.
        return executeUpLoadImg(url,RxjavaTransformUtil.getInstances().uploadFiles(taskId,operateUserId))
                .compose(RxjavaTransformUtil.<R>getInstances().applySchedulers(null, typeToken));
    }

    /**
     * objectBox图片管理
     */

    @Override
    public Observable<BaseResponseVo> executeUpLoadImg(String url, List<MultipartBody.Part> file) {
        // Uploads go to the local client, not the Retrofit client.
        return abstractLoalDataClient.executeUpLoadImg(url, file);
    }


    /**
     * From here on, each IOjBoxStrategy method forwards its arguments unchanged to the local
     * client and returns its result.
     */
    @Override
    public long executeAddUpd(Class clazz, Object bean) {
        return abstractLoalDataClient.executeAddUpd(clazz,bean);
    }

    @Override
    public Object executeGetById(Class clazz, long id) {
        return abstractLoalDataClient.executeGetById(clazz,id);
    }

    @Override
    public List executeGetAll(Class clazz) {
        return abstractLoalDataClient.executeGetAll(clazz);
    }

    @Override
    public boolean executeDelAll(Class clazz, List list) {
        return abstractLoalDataClient.executeDelAll(clazz,list);
    }

    @Override
    public boolean executeDelSingle(Class clazz, Object bean) {
        return abstractLoalDataClient.executeDelSingle(clazz,bean);
    }


}
