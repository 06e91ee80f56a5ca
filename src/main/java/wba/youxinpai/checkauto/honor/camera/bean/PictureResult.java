/*
 * Plain holder that pairs the raw bytes of a captured picture with a decoded Bitmap. Each field is
 * set through its own setter, and nothing keeps the two in step.
 */
package wba.youxinpai.checkauto.honor.camera.bean;

import android.graphics.Bitmap;

/**
 * 一次拍照的结果：相机给出的原始 JPEG 数据和解码后的图片
 */
public class PictureResult {
    private byte[] data;
    private Bitmap bitmap;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
