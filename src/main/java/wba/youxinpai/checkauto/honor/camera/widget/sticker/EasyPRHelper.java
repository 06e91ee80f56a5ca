/*
 * Places a sticker bitmap over a licence plate in a photo, working on a sub thread and sending the
 * result to a Handler. easyPRRec copies the source, turns the given plate corners into an
 * eight-float array, and formatEasyprData decodes the sticker, checks the points, and warps the
 * sticker onto them with createRotateBitmap. When the points are missing or fall in a rejected
 * area, it centres the sticker instead. The static detector platessd is created lazily by
 * getEasyprPointV2 and loaded by initplateSSDNcnn from two files under Config.MagicPath. When
 * either file is absent or has the wrong length, MagicDownLoadAct is opened on the main thread and
 * the detector is released, so the next call loads it again.
 */
package wba.youxinpai.checkauto.honor.camera.widget.sticker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.uxin.vincrnn.classNcnn;
import com.dortefen.wnn.scene.cv.licenceplate.PlatePoints;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.checkauto.honor.base.common.Config;

/**
 * 车牌识别辅助类
 */
public class EasyPRHelper {
    /**
     * Null means the next getEasyprPointV2 call must create and load it; releasePlatessd puts it
     * back to null.
     */
    private static classNcnn platessd; // 车牌检测模型
    public static final String TAG = "EasyPRHelper";

    /**
     * EasyPR车牌检测
     *
     * @param context 上下文
     * @param src          原图
     * @param rectFLeftSimple  左上角无用区
     * @param rectFLocation  车牌识别区
     * @param handler      消息
     * @param sticker      背景
     */
    public static synchronized void easyPRRec(final Context context, final Bitmap src, final RectF rectFLeftSimple, RectF rectFLocation,
                                              final String mPath, final String mPicName, final boolean mSaveSourceBitmap, final Handler handler, final int sticker, final PlatePoints platePoints) {
        // The Handler gets what=1 with an EasyPRResult whose bitmap is null if formatting threw,
        // and whose rect gives the sticker bounds in source-image pixels.
        ExecutorUtils.runInSubThred(new Runnable() {// 子线程处理,结果通过handler发回
            @Override
            public void run() {
                // Bitmap.copy returns null when it cannot allocate, so the fallback draws src into
                // a same-sized ARGB_4444 bitmap.
                Bitmap recSrc = src.copy(Bitmap.Config.ARGB_4444, false);
                if (recSrc == null){ // copy()失败时手动绘制一份
                    recSrc = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(recSrc);
                    canvas.drawBitmap(src, 0, 0, null);
                    canvas.save();
                }
                // Called before any drawing, so it gets the untouched copy.
                if (mSaveSourceBitmap) saveSourceBitmap(recSrc,mPath,mPicName);
                // The all-zero array means nothing was found, because checkFloats rejects a zero
                // sum; a null platePoints therefore leads to the centred default placement.
                float[] result = {0, 0, 0, 0, 0, 0, 0, 0};
                if ((platePoints) != null) {
                    // Corners go clockwise from top-left, the order setDefaultPointF uses, because
                    // createRotateBitmap maps indices 0,1,3,2 onto mesh rows.
                    result = new float[]{
                            platePoints.getP1().x, platePoints.getP1().y,
                            platePoints.getP2().x, platePoints.getP2().y,
                            platePoints.getP3().x, platePoints.getP3().y,
                            platePoints.getP4().x, platePoints.getP4().y
                    };
                }
                // Filled by createRotateBitmap as an out-parameter with the sticker's bounding
                // box.
                RectF rectF = new RectF();
                Bitmap easyPrStickBitmap = formatEasyprData(context, result, rectF, recSrc, rectFLeftSimple,rectFLocation, sticker);
                // Holds the caller's original src, not the ARGB_4444 copy.
                EasyPRResult easyPRResult = new EasyPRResult(rectF, easyPrStickBitmap, src);
                easyPRResult.setmPicName(mPicName);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = easyPRResult;
                handler.sendMessage(msg);
            }
        });
    }

    private static void saveSourceBitmap(final Bitmap recSrc,final String mPath, final String mPicName) {
    }

    /**
     * 使用SSD模型检测车牌四个点
     *
     * @return 四个点坐标: x1, y1, x2, y2, x3, y3, x4, y4
     */
    private static float[] getEasyprPointV2(Context context, Bitmap bitmap) {
        // Runs the detector on a 300x300 scaled copy and scales its fractional results back to
        // this bitmap's size; any failure yields eight zeros.
        Bitmap cropBM = null;
        float[] result = {0, 0, 0, 0, 0, 0, 0, 0};
        try {
            // easyPr v2 模型车牌结果(4个点坐标)
            cropBM = Bitmap.createScaledBitmap(bitmap, 300, 300, false);
            // If initialisation falls back to the download screen, platessd is released to null,
            // so Detect throws and the catch returns zeros.
            if (platessd == null) {
                platessd = new classNcnn();
                //初始化模型,文件缺失时去下载
                initplateSSDNcnn(context);
            }
            float[][] recResult = platessd.Detect(cropBM);
            // Only the first detection row is read; columns 2 to 9 hold four x,y fractions. For
            // example, 0.25 on a 1200-pixel-wide bitmap gives x = 300. An empty result array ends
            // in the catch as well.
            result[0] = recResult[0][2] * bitmap.getWidth();
            result[1] = recResult[0][3] * bitmap.getHeight();
            result[2] = recResult[0][4] * bitmap.getWidth();
            result[3] = recResult[0][5] * bitmap.getHeight();
            result[4] = recResult[0][6] * bitmap.getWidth();
            result[5] = recResult[0][7] * bitmap.getHeight();
            result[6] = recResult[0][8] * bitmap.getWidth();
            result[7] = recResult[0][9] * bitmap.getHeight();
        } catch (Exception e) {
            result = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        } finally {
            // The scaled copy is recycled on every path, including after an exception.
            if (cropBM != null && !cropBM.isRecycled()) {
                cropBM.recycle();
                cropBM = null;
            }
        }

        return result;
    }

    /**
     * Reads each file fully into a byte array and passes both to Init, but only when both pass
     * hasLocalMagicFile with their exact lengths.
     */
    private static void initplateSSDNcnn(final Context context) throws IOException {
        Log.e("Dea","initplateSSDNcnn");
        String platessdbinparam = Config.MagicPath + "detect_vin.param.bin";
        String platessdbinbin = Config.MagicPath + "detect_vin.bin";
        if(hasLocalMagicFile(platessdbinparam, 10920L) && hasLocalMagicFile(platessdbinbin, 34099660L)) {
            InputStream assetsInputStream = new FileInputStream(platessdbinparam);
            int l = assetsInputStream.available();
            Log.e("Dea","available1="+l);
            byte[] buffer = new byte[l];
            assetsInputStream.read(buffer);
            assetsInputStream.close();
            InputStream assetsInputStream2 = new FileInputStream(platessdbinbin);
            int l2 = assetsInputStream2.available();
            Log.e("Dea","available2="+l2);
            byte[] buffer2 = new byte[l2];
            assetsInputStream2.read(buffer2);
            assetsInputStream2.close();
            platessd.Init(buffer, buffer2);
        }else{
            //启动一个激活页面，下载两个Magic文件
            Log.e("Dea","startActivity(new Intent(context, MagicDownLoadAct.class)");
            // This runs on the sub thread, so starting the activity is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(new Intent(context, MagicDownLoadAct.class));
                }
            });
            // Dropping the half-built detector makes the next detection retry initialisation once
            // the files exist.
            releasePlatessd();
        }

    }


    /**
     * 如果Magic不存在 返回false去下载
     */
    static boolean hasLocalMagicFile(String path, long minFileSize) {
        // True only when the file exists and its length equals minFileSize exactly, so a partial
        // file counts as missing; exceptions count as missing too.
        try {
            File file = new File(path);
            if (file.exists() && file.length() == minFileSize) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 数据格式化
     *
     * @param context             上下文
     * @param result              车牌四个点坐标
     * @param rectF               返回车牌位置
     * @param src                 原图
     * @param rectFLeftSimple     左边的无用区域
     * @param rectFAvailableArea  可用区范围
     * @param sticker             贴图资源id
     * @return Bitmap
     */
    private static Bitmap formatEasyprData(Context context, float[] result, RectF rectF, Bitmap src, RectF rectFLeftSimple, RectF rectFAvailableArea, int sticker) {
        // Any exception, including one from an empty bitmap size, returns null; the decoded
        // sticker is recycled in finally, after it has been drawn into the new bitmap.
        PointF[] resultPoints;
        Bitmap mainPic = null;
        Bitmap resultBitmap;
        try {
            mainPic = BitmapFactory.decodeResource(context.getResources(), sticker);
            resultPoints = new PointF[4];
            //是否识别到车牌
            boolean isRec = checkFloats(result);
            //没有识别到车牌
            if (!isRec) {
                setDefaultPointF(resultPoints, src, mainPic);
                resultBitmap = createRotateBitmap(mainPic, resultPoints, rectF);
            } else {
                // The first createRotateBitmap call below is made only to fill rectF for the area
                // check; its bitmap is discarded.
                for (int i = 0; i < 4; i++) {
                    resultPoints[i] = new PointF(result[2 * i], result[2 * i + 1]);
                }
                // 先计算车牌位置
                createRotateBitmap(mainPic, resultPoints, rectF);
                //识别到的车牌不在合法活跃区或者可疑区域
                if (!checkRectFValid(rectF, rectFLeftSimple, rectFAvailableArea)) {
                    // Switches to the centred placement; the next call overwrites rectF with the
                    // centred bounds.
                    setDefaultPointF(resultPoints, src, mainPic);
                }
                resultBitmap = createRotateBitmap(mainPic, resultPoints, rectF);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (mainPic != null && !mainPic.isRecycled()) {
                mainPic.recycle();
                mainPic = null;
            }
        }

        return resultBitmap;
    }

    /**
     * 识别到的车牌存活不存活
     * 1. 车牌不在可疑区域
     * 2. 车牌在可识别区域
     */
    private static boolean checkRectFValid(RectF rectFPlate, RectF rectFLeftSimple, RectF rectFAvailableArea) {
        // Rejected if it overlaps the left-top area at all or is not fully inside the available
        // area. Example: plate (100,100,300,160) inside (0,0,1080,1920) with no overlap is valid.
        if (RectF.intersects(rectFPlate, rectFLeftSimple)) {
            return false;
        }

        if (!rectFAvailableArea.contains(rectFPlate)) {
            return false;
        }

        return true;
    }

    /**
     * 设置默认车牌位置图
     */
    private static void setDefaultPointF(PointF[] resultPoints, Bitmap src, Bitmap mainPic) {
        // Centres the sticker at its own size, clockwise from top-left. Example: a 1080x1920
        // source with a 400x100 sticker gives (340,910), (740,910), (740,1010), (340,1010).
        int screenHeight = src.getHeight();
        int screenWidth = src.getWidth();
        int mainPicHeight = mainPic.getHeight();
        int mainPicWidth = mainPic.getWidth();

        resultPoints[0] = new PointF((screenWidth - mainPicWidth) / 2.0f, (screenHeight - mainPicHeight) / 2.0f);
        resultPoints[1] = new PointF((screenWidth + mainPicWidth) / 2.0f, (screenHeight - mainPicHeight) / 2.0f);
        resultPoints[2] = new PointF((screenWidth + mainPicWidth) / 2.0f, (screenHeight + mainPicHeight) / 2.0f);
        resultPoints[3] = new PointF((screenWidth - mainPicWidth) / 2.0f, (screenHeight + mainPicHeight) / 2.0f);

    }


    /**
     * 判断easypr返回的值是否合法
     */
    private static boolean checkFloats(float[] result) {
        // Fails on a short array, on any negative value, or when all values are zero; any other
        // array of at least eight values passes.
        if (result == null || result.length < 8) {
            return false;
        }

        float sum = 0;
        for (float fl : result) {
            if (fl < 0) {
                return false;
            }
            sum += fl;
        }

        if (sum == 0) {
            return false;
        }

        return true;
    }


    /**
     * 采用drawBitmapMesh来进行旋转效果处理
     *
     * @param bitmap 图片
     */

    private static Bitmap createRotateBitmap(Bitmap bitmap, PointF[] resultPoints, RectF rectFResult) {
        // resultPoints排序 (左小右大）
        PointF[] resultPointsSortX = Arrays.copyOf(resultPoints, resultPoints.length);
        // resultPoints排序 (上小下大)
        PointF[] resultPointsSortY = Arrays.copyOf(resultPoints, resultPoints.length);
        // The bounds are the smallest and largest x and y of the four corners, whatever their
        // order.
        Arrays.sort(resultPointsSortX, new Comparator<PointF>() {
            @Override
            public int compare(PointF o1, PointF o2) {
                return (int) (o1.x - o2.x);
            }
        });
        Arrays.sort(resultPointsSortY, new Comparator<PointF>() {
            @Override
            public int compare(PointF o1, PointF o2) {
                return (int) (o1.y - o2.y);
            }
        });

        // 处理矩形
        rectFResult.left = resultPointsSortX[0].x;
        rectFResult.right = resultPointsSortX[resultPointsSortX.length - 1].x;
        rectFResult.top = resultPointsSortY[0].y;
        rectFResult.bottom = resultPointsSortY[resultPointsSortY.length - 1].y;

        // Example: the centred corners above give a rect of 340..740 by 910..1010 and a 400x100
        // bitmap; a zero width or height makes createBitmap throw.
        Bitmap resultBitmap = Bitmap.createBitmap((int) rectFResult.width(), (int) rectFResult.height(), Bitmap.Config.ARGB_4444);
        // 网格顶点顺序: 0, 1, 3, 2
        PointF pointF0 = resultPoints[0];
        PointF pointF1 = resultPoints[1];
        PointF pointF2 = resultPoints[3];
        PointF pointF3 = resultPoints[2];

        Canvas canvas = new Canvas(resultBitmap);
        // Vertices are shifted by the rect's left and top into the new bitmap's coordinates. A 1x1
        // mesh takes them row by row (top-left, top-right, bottom-left, bottom-right), which is
        // why corners 3 and 2 swap places.
        float[] verts = new float[]{pointF0.x - rectFResult.left, pointF0.y - rectFResult.top,
                pointF1.x - rectFResult.left, pointF1.y - rectFResult.top,
                pointF2.x - rectFResult.left, pointF2.y - rectFResult.top,
                pointF3.x - rectFResult.left, pointF3.y - rectFResult.top};
        // One mesh cell with four vertices stretches the whole sticker onto the quadrilateral,
        // with no offsets or colours.
        canvas.drawBitmapMesh(bitmap, 1, 1, verts, 0, null, 0, null);
        return resultBitmap;
    }

    /**
     * 释放内存 v2
     */
    public static void releasePlatessd() {
        // The null check makes repeated calls harmless; after it, the next detection loads the
        // model again.
        if (platessd != null) {
            Log.e("Dea","releasePlatessd");
            platessd.Dealloc();
            platessd = null;
        }
    }

}
