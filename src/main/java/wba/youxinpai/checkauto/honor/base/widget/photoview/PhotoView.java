/*
 * ImageView that draws its drawable through a matrix built from two parts. mBaseMatrix fits the
 * image centred inside the padded view, and mSuppMatrix holds the user's zoom and pan on top of
 * that. Gesture callbacks change only mSuppMatrix and then call apply, which combines the two into
 * mDrawMatrix and installs it. Changing the drawable or the view's frame rebuilds the base fit and
 * discards any user zoom.
 */
package wba.youxinpai.checkauto.honor.base.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 简    述：PhotoView 可双指缩放、拖动、双击还原的图片视图；图片先按视图大小居中放下
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Upper bound for the user zoom in mSuppMatrix, relative to the fitted size. The lower bound
     * is 1, which is the fitted size itself.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                float factor = detector.getScaleFactor();
                // Clamps the factor so the resulting scale stays between 1 and MAX_SCALE. Example:
                // at scale 3, a pinch factor of 1.5 would give 4.5, so the factor becomes 4/3 and
                // the result is exactly 4. At scale 1.2, a factor of 0.5 becomes 1/1.2 and lands
                // on 1.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < 1f) {
                    factor = 1f / scale;
                }
                // Scaling around the gesture focus keeps the point between the fingers fixed on
                // screen.
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is allowed only while zoomed in. The distances are the previous position
                // minus the current one, so negating them moves the image with the finger.
                if (currentScale() > 1f) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles the zoom. When zoomed in, reset removes all zoom and pan;
                // otherwise the image zooms to 2x around the tapped point.
                if (currentScale() > 1f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, and the view always consumes the touch once a drawable
        // is set.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // This can run during the superclass constructor, before the field initializers have
        // assigned mSuppMatrix, so the matrices are not touched then.
        if (mSuppMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a real change of size or position resets the fit, so ordinary relayouts keep the
        // user's zoom.
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    private void resetMatrix() {
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a laid-out size or a drawable with intrinsic dimensions, the base stays the
        // identity and the image is drawn unscaled at the top-left.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            // CENTER keeps the aspect ratio and centres the image. Example: a 2000x1000 image in a
            // 1000x1000 area is scaled by 0.5 to 1000x500 and shifted 250 down.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private float currentScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Reads only the x scale of mSuppMatrix. This equals the zoom factor because only uniform
        // scales and translations are ever posted to it.
        return values[Matrix.MSCALE_X];
    }

    private void apply() {
        // Order matters: the base fit is applied first, then the user's zoom and pan in view
        // coordinates.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }
}
