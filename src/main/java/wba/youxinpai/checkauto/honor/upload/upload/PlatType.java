/*
 * Names the upload backends that UploadFactory.create maps to manager instances.
 */
package wba.youxinpai.checkauto.honor.upload.upload;

public enum PlatType {
    ALI,
    ALI2,
    TENCENT,
    QINIU,
    BAIDU,
    WOS58
}
