/*
 * Turns the newest frame from an ImageReader into a PictureResult that holds the frame's raw
 * first-plane bytes and a decoded Bitmap. call() copies the bytes and then tries up to three
 * decodes in turn: a downsampled decode aimed at `size`, BitmapUtils.decodeScaledBitmap, and
 * writing the bytes to `picFileName` and decoding that file. Each failed attempt is reported to
 * CrashReport. The same PictureResult instance, created in the constructor, is filled and returned
 * on every successful call.
 */
package wba.youxinpai.checkauto.honor.camera.widget.cameraview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.media.ImageReader;
import android.util.Size;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import wba.youxinpai.checkauto.honor.camera.bean.PictureResult;
import wba.youxinpai.checkauto.honor.camera.utils.BitmapUtils;

/**
 * 拍照图片数据转换为bitmap帮助类
 */
public class Image2BitmapRunnable {

    private ImageReader mImageReader;
    private Size size;
    private String picFileName;
    private String mPicPath;
    private PictureResult pictureResult;

    public Image2BitmapRunnable(ImageReader imageReader, Size size, String picFileName, String mPicPath) {
        this.mImageReader = imageReader;
        this.size = size;
        this.picFileName = picFileName;
        this.mPicPath = mPicPath;
        pictureResult = new PictureResult();
    }

    /**
     * Returns null when the reader has no image or when any exception is caught. Otherwise it
     * returns pictureResult, whose bitmap can still be null if all three decodes fail.
     */
    public PictureResult call() throws Exception {
        Bitmap bitmap = null;
        // acquireLatestImage drops older queued frames. The finally block closes the image so the
        // reader can hand out further images.
        Image image = mImageReader.acquireLatestImage();
        if (image == null) return null;
        try {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            // The copy is sized by remaining() so the bytes outlive the image buffer, which is no
            // longer valid after close().
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            pictureResult.setData(bytes);
            bitmap = bytes2Bimap(bytes);
            if (bitmap == null) {
                CrashReport.postCatchedException(new Throwable("Image2BitmapRunnable bytes2Bimap  bitmap 1 null "));
            }

            if (bitmap == null) {
                bitmap = BitmapUtils.decodeScaledBitmap(bytes, size.getWidth(), size.getHeight());
            }
            if (bitmap == null) {
                CrashReport.postCatchedException(new Throwable("Image2BitmapRunnable bytes2Bimap  bitmap 2 null "));
            }
            if (bitmap == null) {
                // 先写入文件再从文件解码
                BitmapUtils.writeBytesToFile(bytes, picFileName);
                bitmap = BitmapFactory.decodeFile(picFileName);
            }
            if (bitmap == null) {
                CrashReport.postCatchedException(new Throwable("Image2BitmapRunnable bytes2Bimap  bitmap 3 null "));
            }
            pictureResult.setBitmap(bitmap);
            return pictureResult;

        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable("Image2BitmapRunnable bytes2Bimap e = " + e.getLocalizedMessage()));
            e.getStackTrace();
            // On failure the exception is only reported. The null return at the end tells the
            // caller no result was produced, although setData may already have stored this frame's
            // bytes.
            System.gc();
        } finally {
            if (image != null) {
                image.close();
            }
        }
        return null;
    }

    /**
     * Makes two passes over the bytes. Empty input returns null without decoding. A zero target
     * dimension makes the division throw ArithmeticException, which call() turns into a null
     * result.
     */
    private Bitmap bytes2Bimap(byte[] bytes) throws Exception {
        if (bytes.length == 0) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass allocates no pixels and only fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        int nowWidth = options.outWidth;                  //原图宽度
        int nowHeight = options.outHeight;                //原图高度

        int widthRatio = nowWidth / size.getWidth(); //宽度压缩比例
        int heightRatio = nowHeight / size.getHeight();

        // Example: a 4000x3000 source with a 1080x1920 target gives widthRatio 3 and heightRatio
        // 1, so inSampleSize is 3. If the source is smaller than the target, both ratios are 0 and
        // the default sample size of 1 decodes at full size.
        if (widthRatio >= heightRatio && widthRatio >= 1) {
            options.inSampleSize = widthRatio;
        } else if (widthRatio < heightRatio && heightRatio >= 1) {
            options.inSampleSize = heightRatio;
        }

        // The second pass decodes real pixels, using the RGB_565 config set above.
        options.inJustDecodeBounds = false;                //修改参数，实际压缩

        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }


    /**
     * Doubles the sample size from 1 until both scaled dimensions fit the target. Example:
     * 4000x3000 into 1080x1920 goes 1 → 2 → 4, since 1000 ≤ 1080 and 750 ≤ 1920, giving 4.
     */
    private int calculateSampleSize(int width, int heigh) {
        //根据需要的宽高大小，来获取合适的缩放比例
        int reqWidth = size.getWidth();
        int reqHeight = size.getHeight();
        int inSampleSize = 1;

        while (width / inSampleSize > reqWidth || heigh / inSampleSize > reqHeight)
            inSampleSize *= 2;
        return inSampleSize;
    }

    /**
     * Does the same two-pass ratio sampling as bytes2Bimap, but reads from a file with explicit
     * target sizes. It returns null for a null or empty path, a missing file, or any exception.
     */
    private Bitmap getBitmapFromPath(String dirPicFileName, int reqWidth, int reqHeight) {
        if (dirPicFileName == null || (dirPicFileName != null && dirPicFileName.isEmpty())) {
            return null;
        }
        try {
            File fs = new File(dirPicFileName);
            //文件不存在//
            if (!fs.exists()) {
                return null;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;

            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeFile(dirPicFileName, opts);
            int nowWidth = opts.outWidth;                  //原图宽度
            int nowHeight = opts.outHeight;                //原图高度

            int widthRatio = nowWidth / reqWidth;                 //宽度压缩比例
            int heightRatio = nowHeight / reqHeight;              //高度压缩比例

            if (widthRatio >= heightRatio && widthRatio >= 1) {
                opts.inSampleSize = widthRatio;
            } else if (widthRatio < heightRatio && heightRatio >= 1) {
                opts.inSampleSize = heightRatio;
            }
            opts.inJustDecodeBounds = false;                //修改参数，实际压缩

            opts.inPurgeable = true;
            opts.inInputShareable = true;
            return BitmapFactory.decodeFile(dirPicFileName, opts);
        } catch (Exception e) {

        }
        return null;
    }

    private void getBitmap(Bitmap bitmap) throws Exception {

        // mPicPath is joined by plain concatenation, so it needs a trailing separator for the file
        // to land inside that directory. The timestamp keeps names distinct between calls.
        String picPath = mPicPath + System.currentTimeMillis() + "bitmap.jpg";
        File fp = new File(picPath);
        FileOutputStream fo = new FileOutputStream(fp);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
        fo.close();

    }

    /**
     * Writes the raw bytes unchanged to a timestamped file; an IOException is printed and not
     * rethrown.
     */
    private void getBitmap(byte[] data) throws Exception {

        try {
            String pathString = mPicPath + System.currentTimeMillis() + "byte.jpg";
            File file = new File(pathString);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}
