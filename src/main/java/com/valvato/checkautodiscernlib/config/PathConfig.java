package com.valvato.checkautodiscernlib.config;

import android.os.Environment;

/**
 * Where the recognition library keeps its files.
 */
public class PathConfig {

    /** The library's logs (LogUtils.saveLog), beside the app's own under ChakeHonor. */
    public static final String LogPath = Environment.getExternalStorageDirectory().toString() + "/ChakeHonor/discern_log/";

    private PathConfig() {
    }
}
