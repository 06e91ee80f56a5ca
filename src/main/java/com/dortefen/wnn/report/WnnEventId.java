/*
 * Integer ids for inference and plate events used in event reporting.
 */
package com.dortefen.wnn.report;

public class WnnEventId {
    //推理事件
    public static final int INFERENCE = 1;
    //车牌检测
    public static final int PLATE_DETECT = 11;
    //车牌融合
    public static final int PLATE_FUSE = 12;
}
