/*
 * Holds one placement result: the warped sticker bitmap (null when formatting failed), its bounds
 * in source pixels, the source bitmap and the picture name. EasyPRHelper.easyPRRec builds it and
 * sends it as Message.obj.
 */
package wba.youxinpai.checkauto.honor.camera.widget.sticker;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class EasyPRResult {
    private Bitmap bitmap;
    private RectF rect;
    private String mPicName;
    private Bitmap srcBitmap;

    public EasyPRResult(RectF rect, Bitmap bitmap,Bitmap srcBitmap) {
        super();
        this.bitmap = bitmap;
        this.rect = rect;
        this.srcBitmap = srcBitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public RectF getRect() {
        return rect;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    public String getmPicName() {
        return mPicName;
    }

    public void setmPicName(String mPicName) {
        this.mPicName = mPicName;
    }

    public Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    public void setSrcBitmap(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
    }


}
