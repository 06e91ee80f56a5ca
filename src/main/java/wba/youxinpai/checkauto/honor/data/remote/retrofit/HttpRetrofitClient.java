/*
 * Builds the Retrofit proxy for IRetrofitStrategy against C.baseurl.URL_ROOT and stores it in the
 * retrofitStrategy field inherited from AbstractDataClient. The Retrofit instance is cached and
 * rebuilt only when a different base URL is requested. Each build creates a new OkHttpClient
 * carrying the interceptors registered in InterceptorHelper at that moment, so interceptors must
 * be added before the first build to take effect.
 */
package wba.youxinpai.checkauto.honor.data.remote.retrofit;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.data.AbstractDataClient;
import wba.youxinpai.checkauto.honor.data.remote.retrofit.interceptor.InterceptorHelper;
import wba.youxinpai.checkauto.honor.data.remote.strategy.IRetrofitStrategy;

/**
 * 包    名：wba.youxinpai.checkauto.honor.data.remote.retrofit ;
 * 简    述：HttpRetrofitClient
 */

public class HttpRetrofitClient extends AbstractDataClient {

    /**
     * Cached instance, shared by every proxy created until the base URL changes.
     */
    private Retrofit retrofit;
    /**
     * Base URL the cached Retrofit was built with; null before the first build.
     */
    private String mBaseUrl;


    public HttpRetrofitClient() {
        retrofitStrategy = getRetrofitStrategy();
    }

    /**
     * 策略
     */
    public IRetrofitStrategy getRetrofitStrategy() {
        // Creates a new proxy on each call, reusing the cached Retrofit while the root URL stays
        // the same.
        retrofitStrategy = getRetrofit(C.baseurl.URL_ROOT).create(IRetrofitStrategy.class);
        return retrofitStrategy;

    }

    private Retrofit getRetrofit(String baseUrl) {

        // Double-checked under the class lock so that concurrent callers build one instance per
        // URL change. mBaseUrl is read only when retrofit is non-null, and by then it has been
        // set.
        if (retrofit == null || !mBaseUrl.equals(baseUrl)) {
            synchronized (HttpRetrofitClient.class) {
                if (retrofit == null || !mBaseUrl.equals(baseUrl)) {
                    retrofit = null;
                    retrofit = new Retrofit.Builder()
                            .client(buildOKHttpClient())
                            .baseUrl(baseUrl)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                    // Recorded after the build so that the next call with the same URL returns the
                    // cached instance.
                    mBaseUrl = baseUrl;
                }
            }
        }
        return retrofit;
    }

    /**
     * 构建okhttp client
     */
    private OkHttpClient buildOKHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // The registry is a LinkedHashMap, so interceptors run in the order they were first
        // registered.
        Map<String, Interceptor> interceptors = InterceptorHelper.getInstance().getInterceptors();
        Iterator iter = interceptors.values().iterator();
        while (iter.hasNext()) {
            Interceptor interceptor = (Interceptor) iter.next();
            builder.addInterceptor(interceptor);
        }

        // Example: an upload may take up to 20 s to send, but each read must complete within 10 s.
        // Asynchronous calls run on the shared ExecutorUtils pool.
        OkHttpClient httpClient = builder.retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .dispatcher(new Dispatcher(ExecutorUtils.threadPoolExecutor))
                .build();
        return httpClient;

    }

}
