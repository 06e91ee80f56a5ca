/*
 * Finds a licence plate in a local image through a native library, and can draw a supplied cover
 * image over the plate's four corners. One shared instance keeps the application context and an
 * optional model path, both set by init; if init has not run, detect and drawCover report UNINIT.
 * Both entry points check their arguments on the caller's thread and then queue the work on an
 * executor that has at most one thread, so detection, fusion and cache deletion run one at a time
 * in the order they were submitted. Detection loads a model, shrinks the image so it fits within
 * 840 pixels, calls nativeDetect and maps the returned corners back to original coordinates. Each
 * outcome is also sent to WnnEventReport.
 */
package com.dortefen.wnn.scene.cv.licenceplate;

import wnn.scene.cv.image.util.FileUtils;
import wnn.scene.cv.image.util.ImageUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;

import com.dortefen.wblog.WLog;
import com.dortefen.wnn.WnnConstant;
import com.dortefen.wnn.report.WnnEventReport;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PlateDetector {
    /**
     * Detection, fusion and deletion tasks all share this executor, so none of them runs at the
     * same time as another.
     */
    public final ThreadPoolExecutor executor;//子线程池
    public Context context;//上下文
    /**
     * Null or empty means the bundled asset is copied into the cache directory and used. Any other
     * value is used as given and is only checked for existence.
     */
    public String customModelPath;
    /**
     * Static and true at start. The first preprocessImage call in the process that finds the cache
     * folder already present tries to delete and recreate it, then clears the flag so later calls
     * leave the folder alone.
     */
    public static boolean cacheResetPending = true;

    static {
        // Runs when the class is initialised. nativeDetect needs this library to be loaded.
        System.loadLibrary("wnnscenejni");
    }

    public PlateDetector() {
        // Core size 0 and maximum size 1 with an unbounded queue give at most one worker thread.
        // That thread ends after 10 idle seconds, and queued tasks run first-in first-out.
        executor = new ThreadPoolExecutor(0, 1,
                10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * 获取实例
     *
     * @return 实例对象
     */
    public static PlateDetector getInstance() {
        // The holder class is initialised on the first call, so the JVM creates the instance
        // lazily and only once.
        return InstanceHolder.instance;
    }


    /**
     * 全局唯一实例的静态内部类
     */
    public static class InstanceHolder {
        public static final PlateDetector instance = new PlateDetector();
    }

    /**
     * 同步函数，在应用生命周期内调用一次，该操作需要PlateDetector直接可用时调用，如最早扫图页面可以调用
     *
     * @param context         上下文
     * @param customModelPath 用户模型路径。空:用默认模型。非空：加载用户设定的路径
     */
    public void init(Context context, String customModelPath) {
        // There is no callback here to report through, so a missing context throws instead.
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // The application context is stored instead of the given one so the long-lived instance
        // does not keep a short-lived Activity. It is also written into the shared WnnConstant
        // field.
        WnnConstant.applicationContext = context.getApplicationContext();
        this.context = context.getApplicationContext();
        this.customModelPath = customModelPath;

        //logger初始化
        try {
            // Any failure while setting up the logger is swallowed, so init still completes.
            WLog.init(this.context);
        } catch (Throwable e) {

        }

    }


    /**
     * 本地图像进行车牌识别
     *
     * @param imagePath : 本地图片路径
     * @param callback  ：回调函数
     */
    public void detect(final String imagePath, final DetectCallback callback) {
        // With no callback there is nobody to tell, so only the PARAM_INVALID event is tracked.
        if (callback == null) {//参数错误
            HashMap<String, String> map = new HashMap<>();
            map.put("error_code", Integer.toString(Error.PARAM_INVALID.getErrorCode()));
            WnnEventReport.trackEvent(11, "1", map);
            return;
        }

        // A null context means init has not run.
        if (context == null) {//未初始化
            Error error = Error.UNINIT;
            callback.onDetectResult(null, error);//回调client
            HashMap<String, String> map = new HashMap<>();
            map.put("error_code", Integer.toString(error.getErrorCode()));
            WnnEventReport.trackEvent(11, "1", map);
            return;
        }

        // Errors found before queuing reach the callback on the caller's thread. Results from the
        // queued work arrive on the executor's worker thread.
        if (TextUtils.isEmpty(imagePath)) {//参数错误
            Error error = Error.PARAM_INVALID;
            callback.onDetectResult(null, error);
            HashMap<String, String> map = new HashMap<>();
            map.put("error_code", Integer.toString(error.getErrorCode()));
            WnnEventReport.trackEvent(11, "1", map);
            return;
        }

        executor.execute(() -> runDetection(callback, imagePath));

    }

    /**
     * 耗时操作，在无阻塞线程运行
     *
     * @param callback  回调
     * @param imagePath 识别图片路径
     */
    private void runDetection(DetectCallback callback, String imagePath) {

        String modelFilePath;
        //如果用户没指定模型路径，则使用SDK内携带的模型。如果用户指定了模型路径，则使用用户设定的模型
        if (TextUtils.isEmpty(customModelPath)) {
            // The bundled model is copied again on every run and overwrites the previous copy. Any
            // failure to open, read or write it is reported as SYSTEM_ERROR.
            modelFilePath = context.getCacheDir() + "/" + "plate_final_2.wnn";
            try {
                InputStream is = context.getAssets().open("plate_final_2.wnn");
                File file = new File(modelFilePath);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                is.close();
                fos.close();
                file.setReadable(true);
            } catch (Throwable e) {
                // A copy failure is reported to the callback as a system error.
                Error error = Error.SYSTEM_ERROR;
                callback.onDetectResult(null, error);//回调client
                HashMap<String, String> map = new HashMap<>();
                map.put("error_code", Integer.toString(error.getErrorCode()));
                WnnEventReport.trackEvent(11, "1", map);
                return;
            }
        } else {
            modelFilePath = customModelPath;
        }

        //model文件错误检查
        if (!new File(modelFilePath).exists()) {
            Error error = Error.FILE_NOT_FOUND;
            callback.onDetectResult(null, error);//回调client
            HashMap<String, String> map = new HashMap<>();
            map.put("error_code", Integer.toString(error.getErrorCode()));
            WnnEventReport.trackEvent(11, "1", map);
            return;
        }

        //原始图片错误检查
        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            Error error = Error.FILE_NOT_FOUND;
            callback.onDetectResult(null, error);//回调client
            HashMap<String, String> map = new HashMap<>();
            map.put("error_code", Integer.toString(error.getErrorCode()));
            WnnEventReport.trackEvent(11, "1", map);
            return;
        }

        // The map collects statistics and any error code, and is sent as one event at the end of
        // the run.
        HashMap<String, String> map = new HashMap<>();
        map.put("image_path", imagePath);
        // The timestamp gives each run its own scaled image file. preprocessImage creates the
        // PlateDetectorCache folder before it writes this file.
        String preHandledImagePath = context.getCacheDir().getAbsolutePath() + "/PlateDetectorCache/pic_cache" + System.currentTimeMillis() + ".jpg";

        // The ratio of the scaled image's long side to the original's, used to map native
        // coordinates back.
        float factor;
        long t1 = System.currentTimeMillis();
        try {
            // Any Throwable here becomes COMPRESS_ERROR. This includes a file that cannot be
            // decoded: decodeFile returns null and the following copy call throws.
            factor = preprocessImage(context, imagePath, preHandledImagePath, map);
        } catch (Throwable e) {
            //压缩错误
            Error error = Error.COMPRESS_ERROR;
            callback.onDetectResult(null, error);//回调client
            map.put("error_code", Integer.toString(error.getErrorCode()));
            WnnEventReport.trackEvent(11, "1", map);
            return;
        }

        int[] scores;
        try {
            long t2 = System.currentTimeMillis();
            map.put("prehandler_time", t2 - t1 + "");
            scores = nativeDetect(modelFilePath, preHandledImagePath);
            map.put("interpreter_time", System.currentTimeMillis() - t2 + "");
        } catch (Exception e) {
            //运行错误
            Error error = Error.SYSTEM_ERROR;
            callback.onDetectResult(null, error);//回调client
            map.put("error_code", Integer.toString(error.getErrorCode()));
            WnnEventReport.trackEvent(11, "1", map);
            return;
        }

        // Index 0 is the score and indices 1 to 8 are four x,y corner pairs in scaled-image
        // coordinates. An empty array means no plate was found. All nine entries are read whenever
        // the array is not empty.
        if (scores.length > 0) {
            PlatePoints detectResult = new PlatePoints();
            // The event records the score divided by 100, while the result keeps the raw integer.
            // For example, 9530 is logged as "95.3".
            map.put("score", scores[0] / 100.0f + "");
            detectResult.score = scores[0];
            //修正后的点,位置映射到原图

            detectResult.p1.x = (int) (scores[1] / factor);
            detectResult.p1.y = (int) (scores[2] / factor);
            detectResult.p2.x = (int) (scores[3] / factor);
            detectResult.p2.y = (int) (scores[4] / factor);
            detectResult.p3.x = (int) (scores[5] / factor);
            detectResult.p3.y = (int) (scores[6] / factor);
            detectResult.p4.x = (int) (scores[7] / factor);
            detectResult.p4.y = (int) (scores[8] / factor);
            callback.onDetectResult(detectResult, Error.SUCCESS);
        } else {
            //未检测到车牌
            map.put("score", 0 + "");
            // When no plate is found the callback still gets SUCCESS, but with null points, so
            // callers must check for null.
            callback.onDetectResult(null, Error.SUCCESS);
        }
        WnnEventReport.trackEvent(11, "1", map);

    }

    /**
     * 预处理
     *
     * @param context         上下文
     * @param originImagePath 原始图片路径
     * @param outPath         预处理后的图片路径
     * @param times           统计信息，写入图片尺寸
     * @return 缩放倍数
     */
    public static float preprocessImage(Context context, String originImagePath, String outPath, HashMap<String, String> times) {
        // The image is decoded at full size and then copied into a mutable RGB_565 bitmap.
        Bitmap originBitmap = BitmapFactory.decodeFile(originImagePath);
        // 转换为可修改的RGB_565格式
        originBitmap = originBitmap.copy(Bitmap.Config.RGB_565, true);
        // The size is recorded before rotation, so it shows the stored width and height.
        times.put("image_size", originBitmap.getWidth() + "x" + originBitmap.getHeight());
        // 读取图片中相机方向信息
        int ori = ImageUtils.readRotationDegree(originImagePath);

        if (ori != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(ori);
            originBitmap =
                    Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
        }

        // These are the dimensions after rotation. The returned factor is based on them, so
        // detected corners are in the upright orientation.
        int originWidth = originBitmap.getWidth();
        int originHeight = originBitmap.getHeight();

        // 对图片进行缩放，之后所有的图片处理均在缩放后的图片上
        originBitmap = ImageUtils.scaleBitmap(originBitmap, 840, 840);

        // 设置中间文件路径
        final String cacheDir = context.getCacheDir().getAbsolutePath() + "/PlateDetectorCache/";
        File cacheFile = new File(cacheDir);
        // mkdir is enough here because the parent directory from getCacheDir already exists.
        if (!cacheFile.exists()) {
            cacheFile.mkdir();
        } else {
            if (cacheResetPending) {
                cacheFile.delete();
                cacheFile.mkdir();
                cacheResetPending = false;
            }
        }
        File file = new File(outPath);
        try {
            // A write failure is only printed. The factor is still returned and nativeDetect then
            // reads whatever file is there.
            file.createNewFile();
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            originBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // The 840 here matches the bound passed to scaleBitmap. For example, 3000x2000 gives
        // 840/3000 = 0.28.
        return 840.0f / (originWidth >= originHeight ? originWidth : originHeight);
    }


    /**
     * 外部传入广告图和车牌四点，与原始图片融合
     *
     * @param imagePath 原始图片路径
     * @param newCover  车牌覆盖图，只有车牌位置有图像，其余位置为透明
     * @param points    车牌四点坐标
     * @param callback  回调函数
     */
    public void drawCover(final String imagePath, final Bitmap newCover, final PlatePoints points, final DrawCoverCallback callback) {
        if (callback == null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("error_code", Integer.toString(Error.PARAM_INVALID.getErrorCode()));
            WnnEventReport.trackEvent(11, "1", map);
            return;
        }

        // A null context means init has not run, so UNINIT is reported.
        if (context == null) {
            Error error = Error.UNINIT;
            callback.onCoverResult(null, error);
            HashMap<String, String> map = new HashMap<>();
            map.put("error_code", Integer.toString(error.getErrorCode()));
            WnnEventReport.trackEvent(11, "1", map);
            return;
        }

        // Invalid arguments give PARAM_INVALID with an empty path string, while the other failures
        // pass null.
        if (TextUtils.isEmpty(imagePath) || newCover == null || points == null) {
            Error error = Error.PARAM_INVALID;
            callback.onCoverResult("", error);
            HashMap<String, String> map = new HashMap<>();
            map.put("error_code", Integer.toString(error.getErrorCode()));
            WnnEventReport.trackEvent(11, "1", map);
            return;
        }
        // The result is delivered on the executor's worker thread, after any detections queued
        // before it.
        executor.execute(() -> fuseCover(imagePath, newCover, points, callback));
    }

    /**
     * 实际执行融合功能
     *
     * @param imagePath 原始图片路径
     * @param newCover  覆盖图
     * @param points    车牌四点
     * @param callback  回调函数
     */
    private void fuseCover(String imagePath, Bitmap newCover, final PlatePoints points, final DrawCoverCallback callback) {
        // Any Throwable becomes COVER_IMAGE_ERROR, including an image that cannot be decoded and a
        // failed save. If the success callback itself throws, the callback is called a second time
        // with this error.
        try {

            HashMap<String, String> times = new HashMap<>();
            times.put("image_path", imagePath);
            // 从本地原始图片路径读取图片
            Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath);
            // 转换为可修改的RGB_565格式
            imageBitmap = imageBitmap.copy(Bitmap.Config.RGB_565, true);
            times.put("image_size", imageBitmap.getWidth() + "x" + imageBitmap.getHeight());

            // fuse_time covers rotation, scaling and drawing, but not decoding or saving.
            long t = System.currentTimeMillis();
            //读取相机方向信息
            int ori = ImageUtils.readRotationDegree(imagePath);
            // The image is rotated the same way preprocessImage rotates it, so its frame matches
            // the upright coordinates that detect returns.
            if (ori != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(ori);
                imageBitmap =
                        Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true);
            }

            float xFactor = 1.0f;
            float yFactor = 1.0f;
            // The factors are measured from the bitmap that scaleBitmap actually returns. For a
            // 4000x3000 image scaled to 2000x1500, both factors are 0.5.
            if (imageBitmap.getHeight() > 2000 || imageBitmap.getWidth() > 2000) {
                //兼顾清晰和效率，当原图大于2000时，降低到2000的分辨率
                int oriWidth = imageBitmap.getWidth();
                int oriHeight = imageBitmap.getHeight();
                imageBitmap = ImageUtils.scaleBitmap(imageBitmap, 2000, 2000);
                xFactor = (float) imageBitmap.getWidth() / oriWidth;
                yFactor = (float) imageBitmap.getHeight() / oriHeight;
            }

            Matrix matrix = new Matrix();
            // The cover's corners are listed top-left, top-right, bottom-right, bottom-left, so p1
            // to p4 are expected in that same order.
            float[] src = new float[]{0.0f, 0.0f, newCover.getWidth(), 0.0f, newCover.getWidth(), newCover.getHeight(), 0.0f, newCover.getHeight()};
            float[] dst = new float[8];
            // x is unchanged, but the top corners move up 1 pixel and the bottom corners down 1
            // pixel before scaling, so the target shape is 2 pixels taller.
            dst[0] = (points.p1.x - 0.0f) * xFactor;
            dst[1] = (points.p1.y - 1.0f) * yFactor;
            dst[2] = (points.p2.x + 0.0f) * xFactor;
            dst[3] = (points.p2.y - 1.0f) * yFactor;
            dst[4] = (points.p3.x + 0.0f) * xFactor;
            dst[5] = (points.p3.y + 1.0f) * yFactor;
            dst[6] = (points.p4.x - 0.0f) * xFactor;
            dst[7] = (points.p4.y + 1.0f) * yFactor;


            // Four point pairs give a perspective mapping that sends each cover corner to its
            // matching target point.
            matrix.setPolyToPoly(src, 0, dst, 0, 4);
            // The cover is drawn straight onto imageBitmap, and its transparent pixels leave the
            // original image visible.
            Canvas canvas = new Canvas(imageBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            canvas.drawBitmap(newCover, matrix, paint);

            times.put("fuse_time", System.currentTimeMillis() - t + "");
            // The fusion event is tracked before the bitmap is saved.
            WnnEventReport.trackEvent(12, "1", times);

            String name = System.currentTimeMillis() + ".jpg";
            // Whatever saveBitmap returns is passed to the callback as the result path.
            callback.onCoverResult(FileUtils.saveBitmap(context, imageBitmap, name), Error.SUCCESS);

        } catch (Throwable e) {
            Error error = Error.COVER_IMAGE_ERROR;
            callback.onCoverResult(null, error);
            HashMap<String, String> times = new HashMap<>();
            times.put("error_code", Integer.toString(error.getErrorCode()));
            WnnEventReport.trackEvent(11, "1", times);
        }

    }

    /**
     * 清除扫图的缓存
     */
    public void clearAllCache() {
        // Queued behind any pending work, so it runs after earlier detections and fusions finish.
        // It removes the wnn_scene_image cache directory, not PlateDetectorCache. Errors are
        // ignored, and nothing happens before init.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (context != null) {
                    try {
                        final File file = FileUtils.getCacheDirectory(context, "wnn_scene_image");
                        FileUtils.deleteDir(file);
                    } catch (Exception e) {

                    }

                }
            }
        });
    }

    /**
     * 删除图片
     *
     * @param path :图片路径
     */
    public void deleteFile(final String path) {
        // Queued like the other tasks, and skipped when init has not run.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (context != null) {
                    FileUtils.deleteFile(path);
                }
            }
        });
    }


    //车牌检测回调函数

    /**
     * 车牌检测回调
     */
    public interface DetectCallback {
        /**
         * 检测回调
         *
         * @param points     : 车牌的四点，如果为空则识别失败
         * @param errorEnums : 错误码
         */
        void onDetectResult(PlatePoints points, Error errorEnums);
    }


    /**
     * 覆盖图融合回调
     */
    public interface DrawCoverCallback {
        /**
         * 融合回调
         *
         * @param imagePath  : 合成图路径，如果为空则融合失败
         * @param errorEnums : 错误码
         */
        void onCoverResult(String imagePath, Error errorEnums);
    }

    /**
     * Returns a score followed by eight corner coordinates in the preprocessed image's pixel
     * space, or an empty array when no plate is found.
     */
    private static native int[] nativeDetect(String modelPath, String originImagePath);
}
