/*
 * Stand-in for React Native (com.facebook.react:react-android). The served package is a JNI bridge to a
 * JavaScript engine whose native libraries are built for Android only and do not load on the JVM; this
 * stand-in keeps the Java side that the app calls (activities, delegate, host, modules, maps, promises,
 * view managers), and the JS runtime is absent: nothing runs the JS bundle.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/** The context of a React instance: the activity in front, its native modules, and the JS modules it calls. */
public class ReactContext extends ContextWrapper {
    private final Collection<NativeModule> nativeModules = new ArrayList<>();
    private WeakReference<Activity> currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** Calls on a JS module go to the JS runtime, which is absent here: they are logged. */
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    Log.i("ReactNative", jsInterface.getSimpleName() + "." + method.getName()
                            + (args == null ? "()" : Arrays.toString(args)));
                    return null;
                }));
    }

    /** The native modules the instance made from its packages, which the JS side calls by their names. */
    public Collection<NativeModule> getNativeModules() {
        return nativeModules;
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public void onHostResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void onHostDestroy(Activity activity) {
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }
}
