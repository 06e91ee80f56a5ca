/*
 * Declares JNI entry points into the MNN and wnnjni libraries, which are loaded once when this
 * class is first initialized. Nets, sessions and tensors cross the boundary as long handles. A net
 * handle from file loading is used to create sessions, and sessions give input and output tensor
 * handles by name. Those tensor handles are then reshaped, filled from arrays or images, and read
 * back into caller-supplied arrays.
 */
package com.dortefen.wnn.core;

import android.graphics.Bitmap;

public class WNNNetNative {

    static {
        System.loadLibrary("MNN");
        System.loadLibrary("wnnjni");
    }

    /**
     * Returns the handle that every later session call takes as netHandle.
     */
    public static native long nativeCreateNetFromFile(String modelPath);
    public static native long nativeReleaseNet(long netHandle);
    /**
     * The returned session handle is always passed together with its netHandle to the release,
     * reshape, run and lookup calls below.
     */
    public static native long nativeCreateSession(long netHandle, int forwardType, int numThread, String[] keys, String[] values);
    public static native void nativeReleaseSession(long netHandle, long sessionHandle);
    public static native int nativeReshapeSession(long netHandle, long sessionHandle);
    public static native int nativeRunSession(long netHandle, long sessionHandle);
    public static native int nativeRunSessionWithCallback(long netHandle, long sessionHandle, String[] nameList, long[] tensorHandle);

    /**
     * Tensor reads take only the tensor handle and copy into an array the caller allocates.
     */
    public static native int nativeTensorGetDimensionType(long tensorHandle);
    public static native int nativeTensorGetData(long tensorHandle, float[] data);
    public static native int nativeTensorGetIntData(long tensorHandle, int[] data);
    public static native int nativeTensorGetUINT8Data(long tensorHandle, byte[] data);
    public static native int[] nativeTensorGetDimensions(long tensorHandle);

    /**
     * Looks up a tensor by name within the session; the handle feeds the tensor read, reshape and
     * set calls.
     */
    public static native long nativeGetSessionInput(long netHandle, long sessionHandle, String name);
    public static native long nativeGetSessionOutput(long netHandle, long sessionHandle, String name);

    public static native void nativeReshapeTensor(long netHandle, long tensorHandle, int[] shapes);
    public static native void nativeSetInputIntData(long tensorHandle, long nativeTensorHandle, int[] data);
    public static native void nativeSetInputFloatData(long tensorHandle, long nativeTensorHandle, float[] data);

    public static native boolean nativeConvertBitmapToTensor(Bitmap bitmap, long tensorHandle, int imgFromat, int destFormat, int filterType, float[] mean, float[] normal, float[] matrix);
    public static native boolean nativeConvertBufferToTensor(byte[] data, int width, int height, long tensorHandle, int width1, int height1, int channel, int imgFromat, float[] mean, float[] normal, float[] matrix);

}
