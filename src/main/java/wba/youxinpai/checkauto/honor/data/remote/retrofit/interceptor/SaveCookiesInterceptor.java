/*
 * Runs the request first, then merges each Set-Cookie header of the response into the cookie
 * string kept per host in shared preferences, which AddCookiesInterceptor later sends. Saved and
 * new cookies are keyed by name, so a new value replaces the old one at its earlier position.
 */
package wba.youxinpai.checkauto.honor.data.remote.retrofit.interceptor;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 简    述：SaveCookiesInterceptor 把服务端返回的 Set-Cookie 按域名存到本地，{@link AddCookiesInterceptor} 之后带上
 */
public class SaveCookiesInterceptor implements Interceptor {

    /**
     * Both interceptors key entries by the exact host string, so "a.example.com" and "example.com"
     * keep separate cookie strings.
     */
    static final String SP_NAME = "cookies_prefs";

    private final Context mContext;

    public SaveCookiesInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        List<String> setCookies = response.headers("Set-Cookie");
        if (!setCookies.isEmpty() && mContext != null) {
            SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            Map<String, String> cookies = new LinkedHashMap<>();
            // Splitting an empty stored value yields one empty string, which the check below
            // skips. Example: stored "a=1; b=2" plus Set-Cookie "b=3; Path=/" gives the map
            // a→"a=1", b→"b=3" and the stored string "a=1; b=3".
            for (String saved : sp.getString(request.url().host(), "").split("; ")) {
                if (!saved.isEmpty()) {
                    cookies.put(cookieName(saved), saved);
                }
            }
            for (String header : setCookies) {
                // 只存 name=value，去掉 path、expires 等属性
                int end = header.indexOf(';');
                String cookie = end < 0 ? header : header.substring(0, end);
                cookies.put(cookieName(cookie), cookie);
            }
            StringBuilder sb = new StringBuilder();
            for (String cookie : cookies.values()) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(cookie);
            }
            // apply() writes to disk in the background but updates the in-memory preferences at
            // once, so the next read through the same preferences sees the new string.
            sp.edit().putString(request.url().host(), sb.toString()).apply();
        }
        return response;
    }

    /**
     * Takes the text before the first '=', trimmed; a cookie with no '=' is used whole as its own
     * name.
     */
    private static String cookieName(String cookie) {
        int eq = cookie.indexOf('=');
        return (eq < 0 ? cookie : cookie.substring(0, eq)).trim();
    }
}
