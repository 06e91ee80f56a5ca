/*
 * Center-crops the incoming bitmap to a square of its shorter side, then paints concentric circles
 * into a pooled ARGB_8888 square: an optional shadow, an optional border, and the picture itself
 * through a BitmapShader. The picture's radius is reduced by borderSize plus shadow, so the border
 * shows as a borderSize-wide ring around it. getId includes all four settings, so instances with
 * different settings get different cache keys.
 */
package wba.youxinpai.chake.library.imageloader.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops a picture to a circle, optionally with a border and a shadow around it.
 */
public class GlideCircleTransform extends BitmapTransformation {

    private final float borderSize;
    private final int borderColor;
    private final int shadow;
    private final int shadowColor;

    public GlideCircleTransform(Context context) {
        // With zero border and shadow, only the cropped circle is drawn.
        this(context, 0, 0, 0, 0);
    }

    public GlideCircleTransform(Context context, float borderSizePx, int borderColor) {
        this(context, borderSizePx, borderColor, 0, 0);
    }

    public GlideCircleTransform(Context context, float borderSizePx, int borderColor, int shadow, int shadowColor) {
        super(context);
        this.borderSize = borderSizePx;
        this.borderColor = borderColor;
        this.shadow = shadow;
        this.shadowColor = shadowColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // Example: 400x300 gives size 300, x = 50 and y = 0, cutting 50px from each side.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        // outWidth and outHeight are not used; the output size follows the shorter side of the
        // source.
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        // A pooled bitmap of the same size and config is reused when there is one; otherwise a new
        // one is allocated.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        float r = size / 2f;
        // Example: size 300, borderSize 4 and shadow 6 give r = 150 and inner = 140; the shadow
        // and border circles have radius 144, so the border is a 4px ring.
        float inner = r - borderSize - shadow;

        if (shadow > 0) {
            Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setColor(shadowColor);
            // The blur reaches shadow pixels beyond the filled circle, which is drawn shadow
            // pixels inside r so the blur fits within the square.
            shadowPaint.setShadowLayer(shadow, 0, 0, shadowColor);
            canvas.drawCircle(r, r, r - shadow, shadowPaint);
        }
        if (borderSize > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(borderColor);
            // Painted over the shadow circle at the same radius, so only the blur outside it stays
            // visible.
            canvas.drawCircle(r, r, r - shadow, borderPaint);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP is enough here because the shader bitmap is exactly size by size and the circle
        // never reaches past it.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawCircle(r, r, inner, paint);
        return result;
    }

    @Override
    public String getId() {
        // The cache key is the class name followed by all four settings.
        return getClass().getName() + borderSize + borderColor + shadow + shadowColor;
    }
}
