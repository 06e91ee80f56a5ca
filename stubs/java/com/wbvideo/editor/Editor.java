/*
 * Stand-in for the WBVideo recorder SDK (com.wbvideo.*, a closed video recording/editing engine that is
 * not served on Maven Central).
 * The video editor; the app only creates it (the engine behind it, player and exporter, is not here).
 */
package com.wbvideo.editor;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

public class Editor {
    private final Context context;
    private final IEditorListener listener;

    public Editor(Context context, View preview, JSONObject json, IEditorListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
