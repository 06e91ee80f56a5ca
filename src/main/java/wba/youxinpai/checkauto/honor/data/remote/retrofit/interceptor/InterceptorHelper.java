/*
 * Process-wide registry of named OkHttp interceptors, read by HttpRetrofitClient when it builds
 * its client. The instance is created eagerly, so no lazy locking is needed.
 */
package wba.youxinpai.checkauto.honor.data.remote.retrofit.interceptor;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * 包    名：wba.youxinpai.checkauto.honor.data.remote.retrofit.interceptor ;
 * 简    述：InterceptorHelper 拦截器帮助类
 */

public class InterceptorHelper {
    private static InterceptorHelper instance = new InterceptorHelper();
    private final Map<String, Interceptor> interceptors = new LinkedHashMap<>();

    public static InterceptorHelper getInstance() {
        return instance;
    }

    public InterceptorHelper addInterceptor(String key, Interceptor value) {
        // Reusing a key replaces the interceptor but keeps its first position in iteration order.
        // Returns this so calls can be chained.
        interceptors.put(key, value);
        return this;
    }

    public Map<String, Interceptor> getInterceptors() {
        return interceptors;
    }
}
