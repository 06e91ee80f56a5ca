/*
 * Records finger strokes as one flat list of points and redraws them all as a single path on every
 * invalidate. onTouchEvent adds a (-1, -1) marker plus the first point on each touch-down, and one
 * point per move or up. onDraw walks the list and starts a new subpath after each marker.
 * backPrevious trims the list back to the last marker, clearAllPath empties it, and save returns
 * the view's drawing cache so the strokes can be kept as a bitmap.
 */
package wba.youxinpai.checkauto.honor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WhiteboardView extends View {


    /**
     * All strokes share this one paint, so a color or width change applies to every existing
     * stroke at the next redraw, not only to new ones.
     */
    private final Paint paint;
    // 每一笔以 (-1, -1) 作为起始标记
    private final List<PointF> allPoints;
    /**
     * Copied into the paint at the start of each onDraw; setStrokeWidth does not call invalidate,
     * so the new width only shows at the next redraw.
     */
    private float paintWidth;


    public WhiteboardView(Context context) {
        this(context, null);
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = new Paint();
        this.allPoints = new ArrayList<>();
        this.paintWidth = 10;
        init();

    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
    }

    public void clearAllPath() {
        if (allPoints != null) {
            allPoints.clear();
        }
        invalidate();
    }

    /**
     * True as soon as any touch-down has happened, because each one adds a marker and a point.
     * False before any touch, after clearAllPath, or after backPrevious has removed every stroke.
     */
    public boolean haveSignPath() {
        if (allPoints != null && !allPoints.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Enables and builds the drawing cache and returns the cache bitmap; the cache stays enabled
     * after the call.
     */
    public Bitmap save() {
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        Bitmap bitmap = getDrawingCache();
        return bitmap;
    }

    public void setStrokeWidth(float stroke) {
        this.paintWidth = stroke;
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    /**
     * Removes points from the end up to and including the newest marker, which undoes exactly the
     * last stroke: for example [M, a, b, M, c, d] becomes [M, a, b]. On an empty list the loop
     * does not run and only a redraw happens.
     */
    public void backPrevious() {

        for (int i = allPoints.size() - 1; i >= 0; i--) {
            PointF pointF = allPoints.get(i);
            allPoints.remove(i);
            if (pointF.x == -1 && pointF.y == -1) {
                break;
            }
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(paintWidth);
        Path drawPath = new Path();
        // A status of -1 before any marker, or 0 right after one, means the next real point must
        // start a subpath with moveTo. After that status is positive and the following points are
        // joined with lineTo.
        int status = -1;
        for (PointF pointF : allPoints) {
            if (pointF.x == -1 || pointF.y == -1) {
                status = 0;
            } else {
                if (status <= 0) {
                    drawPath.moveTo(pointF.x, pointF.y);
                    status++;
                } else {
                    drawPath.lineTo(pointF.x, pointF.y);
                }
            }
        }

        canvas.drawPath(drawPath, paint);
    }

    /**
     * 在 onTouchEvent 中调用
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        performClick();
        // Only down, move and up change the list; other actions, such as cancel, just trigger a
        // redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                allPoints.add(new PointF(-1, -1));
                float downX = event.getX();
                float downY = event.getY();
                allPoints.add(new PointF(downX, downY));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float moveX = event.getX();
                float moveY = event.getY();
                allPoints.add(new PointF(moveX, moveY));
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the move and up events of the same touch keep
        // arriving here.
        return true;
    }
}
