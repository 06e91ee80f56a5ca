/*
 * Looks up the cookie string stored for the request's host in the preferences file that
 * SaveCookiesInterceptor writes, and sends it as the Cookie header. With no context, or nothing
 * stored for that host, the request goes on unchanged.
 */
package wba.youxinpai.checkauto.honor.data.remote.retrofit.interceptor;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 简    述：AddCookiesInterceptor 请求时带上 {@link SaveCookiesInterceptor} 为该域名存下的 cookie
 */
public class AddCookiesInterceptor implements Interceptor {

    private final Context mContext;

    public AddCookiesInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mContext == null) {
            return chain.proceed(request);
        }
        String cookie = mContext.getSharedPreferences(SaveCookiesInterceptor.SP_NAME, Context.MODE_PRIVATE)
                .getString(request.url().host(), null);
        if (TextUtils.isEmpty(cookie)) {
            return chain.proceed(request);
        }
        // header() replaces any Cookie header the request already carried instead of adding a
        // second one.
        return chain.proceed(request.newBuilder().header("Cookie", cookie).build());
    }
}
