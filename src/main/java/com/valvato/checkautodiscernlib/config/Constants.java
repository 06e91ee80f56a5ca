package com.valvato.checkautodiscernlib.config;

/**
 * Settings of the recognition library.
 */
public class Constants {

    /** Debug mode: the library writes more to its logs. */
    private static boolean sDebugModel;

    private Constants() {
    }

    public static void setDebugModel(boolean debugModel) {
        sDebugModel = debugModel;
    }
}
