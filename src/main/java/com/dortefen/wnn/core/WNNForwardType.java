/*
 * Backend choices for running a net; the codes are not contiguous, so use type rather than
 * ordinal().
 */
package com.dortefen.wnn.core;

public enum WNNForwardType {

    FORWARD_CPU(0),
    FORWARD_OPENCL(3),
    FORWARD_AUTO(4),
    FORWARD_OPENGL(6),
    FORWARD_VULKAN(7);

    public int type;

    WNNForwardType(int type) {
        this.type = type;
    }
}
