/*
 * Host part (Robolectric), not app code: on a device YuvImage.compressToJpeg encodes a camera's preview
 * frame with the platform's JPEG encoder; under Robolectric that native part answers false and writes
 * nothing. This shadow stands for the encoder: it makes the asked rectangle of the NV21 frame (a luma
 * byte a pixel, then a V,U pair for each 2x2 block, rows as the image's strides say) into RGB (BT.601)
 * and writes it as a JPEG (at ImageIO's default quality). Declared in src/test/resources/robolectric.properties.
 */
package stubs.host;

import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

@Implements(YuvImage.class)
public class ShadowYuvImage {

    @RealObject
    private YuvImage image;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        byte[] yuv = image.getYuvData();
        int[] strides = image.getStrides();
        int chroma = strides[0] * image.getHeight();
        BufferedImage rgb = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_INT_RGB);
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                int l = yuv[y * strides[0] + x] & 0xff;
                int at = chroma + y / 2 * strides[1] + (x & ~1);
                int v = (yuv[at] & 0xff) - 128;
                int u = (yuv[at + 1] & 0xff) - 128;
                int r = clamp(l + 1.402 * v);
                int g = clamp(l - 0.344 * u - 0.714 * v);
                int b = clamp(l + 1.772 * u);
                rgb.setRGB(x - rect.left, y - rect.top, r << 16 | g << 8 | b);
            }
        }
        try {
            return ImageIO.write(rgb, "jpg", stream);
        } catch (IOException e) {
            return false;
        }
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }
}
