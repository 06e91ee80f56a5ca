/*
 * Bitmap helpers for camera capture: they decode photo bytes with subsampling, scale, centre-crop
 * and rotate to a target size, draw views into bitmaps, overlay bitmaps, look up drawables by name
 * and write bytes to files. The main path is cutBitmap, which calls decodeToBitmap; that wraps
 * decodeScaledBitmap, which reads the image bounds first and asks calculateInSampleSize for a
 * power-of-two sample before the real decode. Decode failures are posted to the crash reporter and
 * come back as null rather than as exceptions. The methods share no state, and only takeScreen is
 * synchronized.
 */
package wba.youxinpai.checkauto.honor.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import wba.youxinpai.chake.library.utils.ImageUtils;
import wba.youxinpai.checkauto.honor.base.common.Master;

public class BitmapUtils {

    public static Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        // The copy is made mutable so a Canvas can draw on it; RGB_565 drops any alpha, and the
        // result keeps the first bitmap's size.
        Bitmap bitmap = firstBitmap.copy(Bitmap.Config.RGB_565, true);
        Canvas canvas = new Canvas(bitmap);
        // The second bitmap is stretched over the whole first one, e.g. a 100x100 overlay drawn on
        // a 400x300 base is scaled to 400x300.
        canvas.drawBitmap(secondBitmap,
                new Rect(0, 0, secondBitmap.getWidth(), secondBitmap.getHeight()),
                new Rect(0, 0, firstBitmap.getWidth(), firstBitmap.getHeight()), null);
        canvas.save();
        return bitmap;
    }

    /**
     * Uses the lower-quality path, ARGB_4444.
     */
    public static Bitmap takeScreen(View v) {
        return takeScreen(v, false);
    }

    /**
     * 控件截图
     */
    public static synchronized Bitmap takeScreen(View v, boolean needHighQuality) {
        if (v == null)
            return null;
        // The view must already be laid out, because Bitmap.createBitmap throws
        // IllegalArgumentException for a zero width or height.
        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap bmp = null;
        // Both configs use 2 bytes per pixel: RGB_565 has no alpha channel, while ARGB_4444 keeps
        // 4-bit alpha at the cost of colour depth.
        if (needHighQuality) {
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        } else {
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        }
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.save();
        canvas.drawBitmap(bmp, 0, 0, paint);
        //把这个View的内容填充到Canvas。
        v.draw(canvas);
        canvas.restore();
        if (bmp != null) {
            try {
                // A failure here is reported rather than thrown, so the captured bitmap is still
                // returned.
                v.destroyDrawingCache();
            } catch (Exception e) {
                CrashReport.postCatchedException(new Throwable("相机截图拍照异常 destroyDrawingCache e ="
                        + e.getLocalizedMessage()));
            }
        } else {
            CrashReport.postCatchedException(new Throwable("相机截图拍照异常 takeScreen " +
                    " bitmap null "));
        }
        return bmp;
    }


    public static Drawable getDrawableByName(Context context, String imageName) {
        // getIdentifier returns 0 when the app package has no drawable of that name, which the
        // next check turns into a null result.
        int imageResInt = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        if (imageResInt == 0) {
            return null;
        }
        return ContextCompat.getDrawable(context, imageResInt);
    }

    /**
     * Re-encodes the bitmap to JPEG and decodes it at sample size 1, so the size is kept. The
     * pixel config follows the camera quality setting: 1 gives ARGB_8888, while 0 and every other
     * value give RGB_565.
     */
    private static Bitmap scale(Bitmap bitmap) {

        if (bitmap == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        byte[] data = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
        if (data == null) {
            CrashReport.postCatchedException(new Throwable("ImageUtils.bitmap2Bytes  data null"));
            return null;
        }
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        //相机的 设置
        int cameraQuality = Master.getCameraQuality();
        if (cameraQuality == 0) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        } else if (cameraQuality == 1) {
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        } else {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return bm;
    }

    public static Bitmap getBitmapByView(View view) {
        // Like takeScreen in RGB_565, but without the null check, the synchronization or the
        // drawing-cache release.
        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bm);
        view.draw(canvas);
        return bm;
    }


    /**
     * Package-private and non-static, so calling it needs a BitmapUtils instance.
     */
    Bitmap getPlotBitmap(SurfaceView view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        // PixelCopy.request runs asynchronously, and its callback is delivered on the view's
        // handler.
        PixelCopy.request(view, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int copyResult) {
            }
        }, view.getHandler());
        return bitmap;

    }

    /**
     * 将拍照数据缩放、居中裁剪到指定尺寸并旋转
     *
     * @param data         拍照返回的字节码
     * @param mPicWidth    指定宽度
     * @param mPicHeight   指定高度
     * @param mOrientation 旋转角度
     * @return 处理后的图片，解码失败时为 null
     */
    public static Bitmap cutBitmap(byte[] data, int mPicWidth, int mPicHeight, int mOrientation) {

        // Power-of-two subsampling makes this bitmap near or above the target size, not exact, so
        // the scaling below is still needed.
        Bitmap bmp = decodeToBitmap(data, mPicWidth, mPicHeight);
        if (bmp == null) {
            CrashReport.postCatchedException(new Throwable("cutBitmap decodeToBitmap null"));
            return null;
        }
        Log.d("liyong", "original bitmap size: " + bmp.getWidth() + " * " + bmp.getHeight());
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // A bitmap that already has the exact target size and needs no rotation is returned as is.
        if (width == mPicWidth && height == mPicHeight && mOrientation == 0) {
            return bmp;
        }
        Bitmap mBitmap = bmp;

        //1.放大或缩小到指定尺寸
        //2.裁剪到指定尺寸
        float scale = Math.max(
                (float) mPicWidth / width,
                (float) mPicHeight / height);
        //重新计算放大后的bitmap宽高
        int newWidth = Math.round(width * scale);
        // Taking the larger ratio makes the scaled image cover the target on both sides. For
        // example, 2000x1500 aimed at 1280x720 gives max(0.64, 0.48) = 0.64, so the image becomes
        // 1280x960.
        int newHeight = Math.round(height * scale);

        Log.d("liyong", "scale bitmap size: " + newWidth + " * " + newHeight);
        mBitmap = Bitmap.createScaledBitmap(mBitmap, newWidth, newHeight, true);
        // Only logs; with the max ratio, at least one scaled side should equal its target.
        if (newWidth != mPicWidth && newHeight != mPicHeight) {
            Log.d("liyong", "scale size exception : " + newWidth + " * " + newHeight);
        }
        // These offsets centre the crop window. In the 1280x960 example, topOffset is (960-720)/2
        // = 120 and leftOffset is 0; since newWidth is at least mPicWidth, the abs does not change
        // the value.
        int topOffset = (newHeight - mPicHeight) / 2;
        int leftOffset = Math.abs(mPicWidth - newWidth) / 2;
        // createBitmap with a matrix cuts out the window first and then rotates it, so 90 or 270
        // degrees swaps the output size, e.g. a 1280x720 window comes out as 720x1280.
        Matrix matrix = new Matrix();//定义预设矩阵
        //顺时针旋转mOrientation
        matrix.setRotate(mOrientation);

        //旋转后裁剪
        mBitmap = Bitmap.createBitmap(mBitmap, leftOffset, topOffset, mPicWidth, mPicHeight,
                matrix, true);

        return mBitmap;
    }


    /**
     * 解析拍照数据为按指定尺寸采样的位图
     *
     * @return 解析失败时为 null
     */
    public static Bitmap decodeToBitmap(byte[] imgData, int mPicWidth, int mPicHeight) {
        Bitmap bitmap = null;
        if (imgData == null) {
            return null;
        }
        try {
            // Any Exception raised while decoding is reported and turned into a null result, the
            // same as undecodable data.
            bitmap = decodeScaledBitmap(imgData, mPicWidth, mPicHeight);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Throwable("cutBitmap decodeScaledBitmap ", e));
        }

        return bitmap;
    }

    public static Bitmap decodeScaledBitmap(byte[] data,
                                            int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        /**
         *若将此参数设置为true，则decode重新返回为null的位图;《但是允许调用者查询的位图无论分配内存》。这是为了节省内存开销。
         *即使位图为null，返回的选项仍然是图像元数据中的数据。
         */
        options.inJustDecodeBounds = true;
        // This pass allocates no pixels and only fills outWidth and outHeight; bytes that are not
        // an image leave those values unset.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int rawHeight = options.outHeight;

        /**
         * 用来设置加载图片的压缩比，至于inSampleSize被设置为多少合适，
         * 其实要根据图片的大小和机器的分辨率来动态计算出来。向上取2的幂次方
         * 这里的targetHeight并不是精确的
         */
        options.inSampleSize = calculateInSampleSize(options.outWidth, rawHeight, targetWidth, targetHeight);

        // Without this reset, the second decode would again return null and give only the bounds.
        options.inJustDecodeBounds = false;
        // Returns null when the bytes cannot be decoded as an image.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    // 将字节数据写入文件
    public static void writeBytesToFile(byte[] bytes, String filePath) throws IOException {
        // The file is created or truncated and then filled in 1024-byte chunks; an IOException
        // from opening or writing goes to the caller.
        OutputStream os = new FileOutputStream(filePath);
        InputStream is = new ByteArrayInputStream(bytes);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = is.read(buffer)) != -1) {
            os.write(buffer, 0, length);
        }
        is.close();
        os.close();
    }

    /**
     * 图片的压缩比，计算该图片 inSampleSize 的大小
     *
     * @param outWidth  原图宽
     * @param outHeight 原图高
     * @param reqWidth  需要的尺寸宽
     * @param reqHeight 需要的尺寸高
     * @return inSampleSize 图片的压缩比
     */
    private static int calculateInSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        // A source no larger than the request on both sides keeps sample size 1.
        if (outWidth > reqWidth || outHeight > reqHeight) {
            int halfWidth = outWidth / 2;
            int halfHeight = outHeight / 2;

            // Doubles while both halved sides still exceed the request. For 4000x3000 aimed at
            // 1280x720, the halves are 2000x1500: at 1, 2000>1280 and 1500>720, so it becomes 2;
            // at 2, 1000>1280 fails, so the result is 2 and the decode is about 2000x1500.
            while ((halfWidth / inSampleSize) > reqWidth && (halfHeight / inSampleSize) > reqHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


}
