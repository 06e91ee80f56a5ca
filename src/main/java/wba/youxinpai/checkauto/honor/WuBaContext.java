package wba.youxinpai.checkauto.honor;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import wba.youxinpai.chake.library.utils.Utils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.UrlConfig;
import wba.youxinpai.checkauto.honor.base.db.dbbase.PublicMethodUtils;
import wba.youxinpai.checkauto.honor.base.util.NewCrashHandler;
import wba.youxinpai.checkauto.honor.base.wrapper.log.LogxWrapper;
import wba.youxinpai.checkauto.honor.reactnative.RNUserPackage;

/**
 * The Application: hands its context to the holders the code reads (Utils, Master through Utils),
 * points the server addresses at the configured base URL, loads the ARouter routes, puts the local
 * database in place, and sets up logging and the crash handler.
 */
public class WuBaContext extends Application implements ReactApplication {

    /** The base URL setting: every backend address starts with it (see {@link #setBaseUrl}). */
    public static final String BASE_URL_PROPERTY = "checkauto.baseurl";

    private static Context sContext;

    /** The React Native pages (MainReactActivity, ReactDialogActivity) reach the app's native modules through it. */
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return Config.IS_DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.singletonList(new RNUserPackage());
        }
    };

    public static Context getMyApplicationContext() {
        return sContext;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        Utils.init(this);

        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (!TextUtils.isEmpty(baseUrl)) {
            setBaseUrl(baseUrl);
        }

        ARouter.init(this);
        Routes.load();

        // The screens read the local database (a copy of the one the app ships) from their start.
        CountDownLatch databaseCopied = new CountDownLatch(1);
        PublicMethodUtils.getInstance().copyDBFile(databaseCopied::countDown);
        try {
            databaseCopied.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        LogxWrapper.init(false);
        NewCrashHandler.getInstance().init(this);
    }

    /**
     * Points every server address at url (ending in "/"): the C.taskUrl addresses and C.baseurl,
     * as UiChangeBaseUrlAct does, and the scheme and host of each UrlConfig address.
     */
    public static void setBaseUrl(String url) {
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        String oldRoot = C.baseurl.URL_ROOT;
        try {
            for (Field field : C.taskUrl.class.getDeclaredFields()) {
                String value = (String) field.get(null);
                if (value != null && value.startsWith(oldRoot)) {
                    field.set(null, url + value.substring(oldRoot.length()));
                }
            }
            C.baseurl.URL_SOCKET_ADDR = url.replaceFirst("^http", "ws") + "socket";
            C.baseurl.URL_ROOT = url;
            for (Field field : UrlConfig.class.getDeclaredFields()) {
                if (field.getType() != String.class || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                String value = ((String) field.get(null)).trim();
                int hostEnd = value.indexOf('/', value.indexOf("//") + 2);
                field.set(null, hostEnd < 0 ? url : url + value.substring(hostEnd + 1));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
