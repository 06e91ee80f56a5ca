package wba.youxinpai.chake.library.utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFileBuilder;

/**
 * The library's entry to HTTP requests, through okhttputils.
 */
public class WBHttpUtils {

    private WBHttpUtils() {
    }

    /** A POST whose body is one whole file. */
    public static PostFileBuilder postFile() {
        return OkHttpUtils.postFile();
    }
}
