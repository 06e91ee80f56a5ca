/*
 * Stand-in for React Native (com.facebook.react:react-android). The served package is a JNI bridge to a
 * JavaScript engine whose native libraries are built for Android only and do not load on the JVM; this
 * stand-in keeps the Java side that the app calls (activities, delegate, host, modules, maps, promises,
 * view managers), and the JS runtime is absent: nothing runs the JS bundle.
 */
package com.facebook.react;

import android.os.Bundle;
import android.widget.FrameLayout;

/** Starts the React app of one activity: its root view, the React context and its launch options. */
public class ReactActivityDelegate {
    private final ReactActivity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost();
    }

    protected void onCreate(Bundle savedInstanceState) {
        // the root view the JS app would render into
        activity.setContentView(new FrameLayout(activity));
        getReactNativeHost().getReactInstanceManager().startReactApplication(mainComponentName, getLaunchOptions());
    }

    protected void onResume() {
        getReactNativeHost().getReactInstanceManager().onHostResume(activity);
    }

    protected void onDestroy() {
        getReactNativeHost().getReactInstanceManager().onHostDestroy(activity);
    }
}
