package wba.youxinpai.checkauto.honor.carcheck.mosaic;

import android.graphics.Bitmap;

/**
 * 马赛克工具 of the check screens: the same mosaic layer as the camera's
 * {@link wba.youxinpai.checkauto.honor.camera.widget.mosaic.MosaicUtil}, which it hands on to.
 */
public class MosaicUtil {

    public enum MosaicType {
        /** 画马赛克 */
        MOSAIC,
        /** 擦除马赛克 */
        ERASER
    }

    public static Bitmap getMosaic(Bitmap bitmap) {
        return wba.youxinpai.checkauto.honor.camera.widget.mosaic.MosaicUtil.getMosaic(bitmap);
    }
}
