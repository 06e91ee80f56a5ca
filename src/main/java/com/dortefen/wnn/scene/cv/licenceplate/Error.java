/*
 * Enumerates the result codes handed to the detection and cover callbacks. Each pairs a numeric
 * code with a Chinese message: 0 means success, and the failures are numbered 10000 through 10005.
 */
package com.dortefen.wnn.scene.cv.licenceplate;

/**
 * Description : errorCode
 */

public enum Error {
    //0-成功  10000-系统错误  10001-参数错误  10002-压缩错误 10003-文件找不到  10004-图片融合失败 10005-未初始化SDK
    SUCCESS(0,"成功"),
    SYSTEM_ERROR(10000, "系统错误"),
    PARAM_INVALID(10001, "参数错误"),
    COMPRESS_ERROR(10002, "压缩错误"),
    FILE_NOT_FOUND(10003, "文件找不到"),
    COVER_IMAGE_ERROR(10004, "图片融合失败"),
    UNINIT(10005, "未初始化SDK");
    private final int errorCode;
    private final String errorMessage;
    Error(int errorCode, String errorMessage){
        this.errorCode=errorCode;
        this.errorMessage=errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
