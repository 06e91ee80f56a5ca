/*
 * Stand-in for React Native (com.facebook.react:react-android). The served package is a JNI bridge to a
 * JavaScript engine whose native libraries are built for Android only and do not load on the JVM; this
 * stand-in keeps the Java side that the app calls (activities, delegate, host, modules, maps, promises,
 * view managers), and the JS runtime is absent: nothing runs the JS bundle.
 */
package com.facebook.react;

import android.app.Application;

import java.util.List;

/** Holds the app's one ReactInstanceManager, made from the packages the app lists. */
public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public synchronized ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager(application, getPackages());
        }
        return reactInstanceManager;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
