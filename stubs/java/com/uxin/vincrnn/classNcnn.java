/*
 * Stand-in for com.uxin.vincrnn.classNcnn, the JNI front of an ncnn plate-detection model (a native
 * engine, not served on Maven Central). It runs no model: Init keeps the model bytes and Detect answers
 * one all-zero row, which the caller reads as "no plate found"; Dealloc drops the model.
 */
package com.uxin.vincrnn;

import android.graphics.Bitmap;

public class classNcnn {
    private boolean initialised;

    public boolean Init(byte[] param, byte[] bin) {
        initialised = param != null && bin != null;
        return initialised;
    }

    /** rows of [label, score, x1, y1, x2, y2, x3, y3, x4, y4], coordinates as fractions of the image */
    public float[][] Detect(Bitmap bitmap) {
        return new float[1][10];
    }

    /** releases the model */
    public void Dealloc() {
        initialised = false;
    }
}
