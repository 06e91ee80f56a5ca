/*
 * Gives one entry point that stops uploads across several managers, and builds the fixed set of
 * HTTP headers for picture upload requests.
 */
package wba.youxinpai.checkauto.honor.upload.util;

import com.apkfuns.logutils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import wba.youxinpai.checkauto.honor.upload.base.b2b.data.UploadManagerB2B;
import wba.youxinpai.checkauto.honor.upload.base.b2c.data.UploadManagerB2C;
import wba.youxinpai.checkauto.honor.upload.base.b2c.data.UploadManagerGPS;
import wba.youxinpai.checkauto.honor.upload.base.b2c.data.UploadManagerRecheck;
import wba.youxinpai.checkauto.honor.upload.uploadchakevideo.UploadProcesser;

/**
 * 该类用于统一操作上传信息 清除或者上传都走该类
 */
public class UploadUtils {

    /**
     * 停止所有上传任务
     * 1.录屏 2.b2c 3.gps 4.返修 5.同行发布
     */
    public static void stopAllUploadVideoTask() {
        // Stops the screen-recording uploads first, then clears the B2C, GPS, recheck and B2B task
        // registries in that order.
        LogUtils.e("kill", "UploadUtils --> 停止所有上传任务");
        //停止 录屏上传任务
        UploadProcesser.getInstance().stopAllUpload();

        //停止 b2c
        UploadManagerB2C.getInstance().clearAllUploadTask();
        //停止 gps
        UploadManagerGPS.getInstance().clearAllUploadTask();
        //停止 返修
        UploadManagerRecheck.getInstance().clearAllUploadTask();

        //停止同行发布的任务
        UploadManagerB2B.getInstance().clearAllUploadTask();
    }

    /**
     * http请求时 上传文件请求头
     *
     * @return
     */
    public static Map<String, String> picHttpHeaders() {
        //分隔符号
        String boundary = UUID.randomUUID().toString();
        // A new map and a new random UUID boundary are made on every call, so callers may change
        // the returned headers and each request carries its own boundary.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Pic-Flash", "1");
        headerMap.put("Charset", "utf-8");
        headerMap.put("connection", "keep-alive");
        // The boundary in Content-Type must match the string the multipart request body uses to
        // separate its parts.
        headerMap.put("Content-Type", "multipart/form-data;boundary=" + boundary);
        headerMap.put("Pic-Path", "/paipic/");
        headerMap.put("Pic-Size", "0*0");
        headerMap.put("Pic-Bulk", "0");
        headerMap.put("Pic-dpi", "0");
        headerMap.put("Pic-Cut", "0*0*0*0");
        headerMap.put("Pic-IsAddWaterPic", "true");
        headerMap.put("File-Extensions", "jpg");
        return headerMap;
    }

}
