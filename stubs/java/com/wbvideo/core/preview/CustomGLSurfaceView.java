/*
 * Stand-in for the WBVideo recorder SDK (com.wbvideo.*, a closed video recording/editing engine that is
 * not served on Maven Central).
 * The camera preview surface; the stand-in has no camera or GL renderer, so it is a plain SurfaceView.
 */
package com.wbvideo.core.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CustomGLSurfaceView extends SurfaceView {

    public CustomGLSurfaceView(Context context) {
        super(context);
    }

    public CustomGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
