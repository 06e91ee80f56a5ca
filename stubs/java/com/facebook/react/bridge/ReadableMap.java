/*
 * Stand-in for React Native (com.facebook.react:react-android). The served package is a JNI bridge to a
 * JavaScript engine whose native libraries are built for Android only and do not load on the JVM; this
 * stand-in keeps the Java side that the app calls (activities, delegate, host, modules, maps, promises,
 * view managers), and the JS runtime is absent: nothing runs the JS bundle.
 */
package com.facebook.react.bridge;

import java.util.HashMap;

/** A JS object handed to Java. */
public interface ReadableMap {
    String getString(String name);

    int getInt(String name);

    boolean getBoolean(String name);

    HashMap<String, Object> toHashMap();
}
