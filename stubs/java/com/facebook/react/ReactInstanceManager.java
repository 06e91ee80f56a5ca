/*
 * Stand-in for React Native (com.facebook.react:react-android). The served package is a JNI bridge to a
 * JavaScript engine whose native libraries are built for Android only and do not load on the JVM; this
 * stand-in keeps the Java side that the app calls (activities, delegate, host, modules, maps, promises,
 * view managers), and the JS runtime is absent: nothing runs the JS bundle.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/**
 * Makes the React context and the native modules of every package when a page starts, as React Native
 * does before it runs the JS app; the JS app itself (the component and its launch options) has no runtime here.
 */
public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private ReactApplicationContext currentReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    void startReactApplication(String moduleName, Bundle launchOptions) {
        if (currentReactContext == null) {
            currentReactContext = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : packages) {
                currentReactContext.getNativeModules().addAll(reactPackage.createNativeModules(currentReactContext));
            }
        }
    }

    public ReactApplicationContext getCurrentReactContext() {
        return currentReactContext;
    }

    void onHostResume(Activity activity) {
        if (currentReactContext != null) {
            currentReactContext.onHostResume(activity);
        }
    }

    void onHostDestroy(Activity activity) {
        if (currentReactContext != null) {
            currentReactContext.onHostDestroy(activity);
        }
    }
}
