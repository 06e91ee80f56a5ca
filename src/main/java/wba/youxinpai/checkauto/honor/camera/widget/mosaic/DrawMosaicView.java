/*
 * Shows a picture scaled to fit the view and lets the finger paint mosaic onto it or erase it. All
 * layers use the base bitmap's pixel size: the base, a fully pixelated copy, a touch layer where
 * strokes become a mask, and the composite that onDraw scales into mImageRect. Each stroke is
 * stored as a MosaicPath in bitmap coordinates, and after every change all strokes are replayed in
 * order. Touches are mapped from view to bitmap pixels through mImageRect, which only onDraw
 * computes, so touches before the first draw are ignored.
 */
package wba.youxinpai.checkauto.honor.camera.widget.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手指涂抹打马赛克的控件：底图上按涂抹路径显示马赛克图层，擦除模式去掉涂抹处的马赛克
 */
public class DrawMosaicView extends View {

    private Bitmap bmBaseLayer;
    private Bitmap bmMosaicLayer;
    /**
     * Created lazily at base size and reused; it is set to null whenever the base changes so it is
     * rebuilt at the new size.
     */
    private Bitmap bmTouchLayer;
    private Bitmap bmComposite;
    /**
     * Every stroke since the last reset, in drawing order; order matters because an eraser stroke
     * only clears earlier strokes.
     */
    private final List<MosaicPath> touchPaths = new ArrayList<>();
    /**
     * The stroke being drawn, set only between ACTION_DOWN and ACTION_UP/CANCEL.
     */
    private MosaicPath touchPath;
    /**
     * Brush width in view pixels; it is turned into bitmap pixels when a stroke begins.
     */
    private int mBrushWidth = 40;
    private MosaicUtil.MosaicType mMosaicType = MosaicUtil.MosaicType.MOSAIC;
    /**
     * Where the bitmap lies inside the view, in view pixels; it is refreshed on each draw and
     * empty until then.
     */
    private final Rect mImageRect = new Rect();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public DrawMosaicView(Context context) {
        super(context);
    }

    public DrawMosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawMosaicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 底图，同时清掉已有的涂抹 */
    public void setMosaicBackgroundResource(Bitmap bitmap) {
        // Old strokes are in the old bitmap's coordinates, so they are dropped along with the
        // touch layer.
        bmBaseLayer = bitmap;
        touchPaths.clear();
        bmTouchLayer = null;
        updateComposite();
        invalidate();
    }

    /** 马赛克图层，尺寸与底图相同 */
    public void setMosaicResource(Bitmap bitmap) {
        // Drawn at 0,0 over the base, so it must match the base's size.
        bmMosaicLayer = bitmap;
        updateComposite();
        invalidate();
    }

    /**
     * Takes effect only from the next stroke, because each path stores its width at ACTION_DOWN.
     */
    public void setMosaicBrushWidth(int width) {
        mBrushWidth = width;
    }

    public void setMosaicType(MosaicUtil.MosaicType type) {
        mMosaicType = type;
    }

    /** 去掉所有涂抹，返回原图 */
    public Bitmap reset() {
        touchPaths.clear();
        bmTouchLayer = null;
        updateComposite();
        invalidate();
        // Returns the base bitmap object itself, not a copy.
        return bmBaseLayer;
    }

    /** 打码后的图片，原图尺寸 */
    public Bitmap getMosaicBitmap() {
        if (bmBaseLayer == null) {
            return null;
        }
        // Renders at full image resolution whatever the view size; the null check above matters
        // because drawLayers draws bmBaseLayer without checking it.
        Bitmap result = Bitmap.createBitmap(bmBaseLayer.getWidth(), bmBaseLayer.getHeight(), Bitmap.Config.ARGB_8888);
        drawLayers(new Canvas(result));
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN also means the view gets no further events of that
        // gesture.
        if (bmBaseLayer == null || bmMosaicLayer == null || mImageRect.isEmpty()) {
            return false;
        }
        // The image keeps its aspect ratio, so one factor serves both axes. Example: a
        // 2000-px-wide bitmap shown 500 px wide at left 50 gives scale 4; a touch at x=150 maps to
        // (150-50)*4 = 400, and a 40-px brush becomes 160 px.
        float scale = (float) bmBaseLayer.getWidth() / mImageRect.width();
        float x = (event.getX() - mImageRect.left) * scale;
        float y = (event.getY() - mImageRect.top) * scale;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchPath = new MosaicPath();
                touchPath.drawPath = new Path();
                touchPath.drawPath.moveTo(x, y);
                touchPath.paintWidth = (int) (mBrushWidth * scale);
                touchPath.type = mMosaicType;
                touchPaths.add(touchPath);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no stroke open, for example after an up, draws nothing.
                if (touchPath != null) {
                    touchPath.drawPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchPath = null;
                break;
            default:
                break;
        }
        // Every event, each move included, replays all strokes, so the work grows with the number
        // of strokes.
        updateComposite();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bmComposite == null) {
            return;
        }
        // Computed here, so onTouchEvent always uses the rectangle from the latest draw.
        computeImageRect();
        canvas.drawBitmap(bmComposite, null, mImageRect, mBitmapPaint);
    }

    /** 图片在控件中居中等比显示的区域 */
    private void computeImageRect() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (bmBaseLayer == null || viewWidth == 0 || viewHeight == 0) {
            mImageRect.setEmpty();
            return;
        }
        // Example: a 1080x1920 view and a 2000x1500 bitmap give scale min(0.54, 1.28) = 0.54, a
        // 1080x810 image, left 0 and top (1920-810)/2 = 555.
        float scale = Math.min((float) viewWidth / bmBaseLayer.getWidth(), (float) viewHeight / bmBaseLayer.getHeight());
        int width = (int) (bmBaseLayer.getWidth() * scale);
        int height = (int) (bmBaseLayer.getHeight() * scale);
        int left = (viewWidth - width) / 2;
        int top = (viewHeight - height) / 2;
        mImageRect.set(left, top, left + width, top + height);
    }

    private void updateComposite() {
        if (bmBaseLayer == null) {
            bmComposite = null;
            return;
        }
        // A new bitmap is allocated only when none exists or the base size has changed.
        if (bmComposite == null || bmComposite.getWidth() != bmBaseLayer.getWidth() || bmComposite.getHeight() != bmBaseLayer.getHeight()) {
            bmComposite = Bitmap.createBitmap(bmBaseLayer.getWidth(), bmBaseLayer.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bmComposite);
        // The reused composite still holds the previous frame, so it is cleared first.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawLayers(canvas);
    }

    /** 底图，再把马赛克图层画在涂抹过的地方 */
    private void drawLayers(Canvas canvas) {
        canvas.drawBitmap(bmBaseLayer, 0, 0, null);
        if (bmMosaicLayer == null || touchPaths.isEmpty()) {
            return;
        }
        if (bmTouchLayer == null) {
            bmTouchLayer = Bitmap.createBitmap(bmBaseLayer.getWidth(), bmBaseLayer.getHeight(), Bitmap.Config.ARGB_8888);
        }
        bmTouchLayer.eraseColor(Color.TRANSPARENT);
        Canvas touchCanvas = new Canvas(bmTouchLayer);
        Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setColor(Color.BLACK);
        for (MosaicPath path : touchPaths) {
            pathPaint.setStrokeWidth(path.paintWidth);
            // CLEAR removes mask pixels painted by earlier strokes; a mosaic stroke drawn after an
            // eraser stroke paints them back.
            pathPaint.setXfermode(path.type == MosaicUtil.MosaicType.ERASER ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
            touchCanvas.drawPath(path.drawPath, pathPaint);
        }
        Paint maskPaint = new Paint();
        // SRC_IN keeps mosaic pixels only where the black strokes left alpha, so the mask turns
        // into pixelated image that is then drawn over the base.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        touchCanvas.drawBitmap(bmMosaicLayer, 0, 0, maskPaint);
        canvas.drawBitmap(bmTouchLayer, 0, 0, null);
    }
}
