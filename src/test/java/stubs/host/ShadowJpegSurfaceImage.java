/*
 * Host part (Robolectric), not app code: on a device the camera's HAL encodes a still capture as a JPEG,
 * and the Image that an ImageReader of format JPEG hands out holds those bytes in its one plane.
 * Robolectric's ImageReader (ShadowImageReader, its FakeSurface and ShadowSurfaceImage) queues an image
 * for each frame posted to the reader's surface, but the image's planes come from native code and are
 * null. This shadow of the reader's image stands for the HAL's encoder: an image of a JPEG reader holds
 * a JPEG of the reader's size (grey, with the sensor's noise) in plane 0, with row and pixel stride 0 as on a device; an
 * image of any other format stays as Robolectric has it. It extends Robolectric's own shadow of this class
 * (ShadowImageReader casts to it) and answers width, height and format from the reader as that does. Declared in src/test/resources/robolectric.properties.
 */
package stubs.host;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.Random;

import javax.imageio.ImageIO;

@Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
public class ShadowJpegSurfaceImage extends ShadowImageReader.ShadowSurfaceImage {

    @RealObject
    private Object surfaceImage;

    private Image.Plane[] planes;

    private ImageReader reader() {
        return ReflectionHelpers.getField(surfaceImage, "this$0");
    }

    @Override
    @Implementation
    protected int getWidth() {
        return reader().getWidth();
    }

    @Override
    @Implementation
    protected int getHeight() {
        return reader().getHeight();
    }

    @Override
    @Implementation
    protected int getFormat() {
        return reader().getImageFormat();
    }

    @Implementation
    protected Image.Plane[] getPlanes() {
        if (getFormat() != ImageFormat.JPEG) {
            return Shadow.directlyOn(surfaceImage, "android.media.ImageReader$SurfaceImage", "getPlanes");
        }
        if (planes == null) {
            final ByteBuffer jpeg = ByteBuffer.wrap(encodeJpeg(getWidth(), getHeight()));
            planes = new Image.Plane[]{new Image.Plane() {
                @Override
                public int getRowStride() {
                    return 0;
                }

                @Override
                public int getPixelStride() {
                    return 0;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return jpeg;
                }
            }};
        }
        return planes.clone();
    }

    /** A grey picture with the sensor's noise: like a photo it has detail, so its JPEG has a photo's size. */
    private static byte[] encodeJpeg(int width, int height) {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Random noise = new Random(width * 31L + height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int grey = 96 + noise.nextInt(64);
                picture.setRGB(x, y, grey << 16 | grey << 8 | grey);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
