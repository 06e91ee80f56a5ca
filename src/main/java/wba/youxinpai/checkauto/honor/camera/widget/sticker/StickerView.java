/*
 * Draws one sticker bitmap over a view sized to an original image, with a delete handle at the
 * sticker's top-left corner and a combined rotate-and-scale handle at its bottom-right corner. One
 * Matrix carries the sticker from its own bitmap pixels to view pixels. After every change it
 * re-maps the five fixed reference points in srcPs into dstPs, and all hit tests, pivots and
 * handle drawing read dstPs. Each touch is first hit-tested, then getOperationType chooses
 * translate or rotate-plus-scale from the handle the gesture started on and from lastOper, and the
 * view redraws. onMeasure must run before the first onDraw, because that draw applies the fit
 * ratios and start offset once. After setNotTouch(true) the bitmaps are released and nothing more
 * is drawn.
 */
package wba.youxinpai.checkauto.honor.camera.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.apkfuns.logutils.LogUtils;

import wba.youxinpai.checkauto.honor.camera.R;

/**
 * 点贴view
 */
public class StickerView extends View {

    private static final String TAG = StickerView.class.getSimpleName();
    public static final int CTR_NONE = -1;//非控制点
    public static final int OPER_TRANSLATE = 0;//平移
    public static final int OPER_SCALE = 1;//缩放
    public static final int OPER_ROTATE = 2;//旋转
    public static final int OPER_SELECTED = 3;//操作手势
    public static final int OPER_DEFAULT = -1;
    /**
     * Control ids equal the index of a point pair in dstPs: pair 0 is the top-left corner
     * (dstPs[0..1]), pair 2 is bottom-right (dstPs[4..5]) and pair 4 is the centre (dstPs[8..9]);
     * isOnCP returns these indices.
     */
    public static final int CTR_LEFT_TOP = 0;//左上控制点(删除)
    public static final int CTR_RIGHT_BOTTOM = 2;//右下控制点（变换）
    public static final int CTR_MID_MID = 4;//位于图片中央
    /**
     * View width divided by originBmpWidth, set in onMeasure; startRect's left and the sticker's x
     * scale are multiplied by it on the first draw.
     */
    private float widthRate;//宽度的比例
    private float heightRate;//高度的比例
    private Context context;
    private Paint paint, paintFrame;
    private Bitmap chartletBmp;//贴图
    private Bitmap deleteBmp;//删除控制图
    private Bitmap controlBmp;//缩放控制图
    private int chartletBmpWidth, chartletBmpHeight;//贴图的宽高
    private int deleteBmpWidth, deleteBmpHeight;//删除图的宽高
    private int controlBmpWidth, controlBmpHeight;//缩放控制图的宽高
    /**
     * Five x,y pairs (four corners clockwise from top-left, then centre) in the sticker bitmap's
     * own pixels; the centre uses integer division, so a width of 101 gives 50.
     */
    private float[] srcPs;//原点（保持不变）
    //是否进行过变换操作
    private boolean isOp;
    private float preDegree;//现在的角度
    /**
     * rotate posts preDegree minus lastDegree, then copies preDegree here, so each move adds only
     * the change since the previous event.
     */
    private float lastDegree;//上一次触屏后的角度
    /**
     * Angle of the bottom-right corner around the centre before any rotation; getDegreeValue
     * subtracts it to report the rotation the user added.
     */
    private float defaultDegree;//初始角度
    private Matrix matrix;//用户显示的图形变换matrix
    private float[] dstPs;//变换后点的位置
    private boolean isNotTouch;
    /**
     * chartletBmp must be non-null, since initData reads its size at once; startRect is in
     * original-image pixels and only its left and top are used.
     */
    public StickerView(Context context, RectF startRect,Bitmap chartletBmp,int originBmpWidth,int originBmpHeight) {
        super(context);
        this.context=context;
        this.startRect=startRect;
        this.chartletBmp = chartletBmp;
        this.originBmpWidth = originBmpWidth;
        this.originBmpHeight = originBmpHeight;
        initData();

    }
    private RectF startRect;

    //translate
    private Point lastPoint;//初始按下点
    private Point prePivot;//界面图片预Pivot
    private Point lastPivot;//界面图片前一个pivot
    private boolean isSelected = true;
    /**
     * Cleared once the delete handle is touched; from then on onDraw returns early, and
     * getIsActive reports false.
     */
    private boolean isActive = true;
    private boolean isInit = true;

    private int originBmpWidth;
    private int originBmpHeight;
    /**
     * Assigned only on ACTION_DOWN, so a whole gesture keeps the handle it started on.
     */
    public int current_ctr = CTR_NONE;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so it can go to views beneath.
        if(isNotTouch){
            return false;
        }
        int curX = (int) event.getX();
        int curY = (int) event.getY();
        // A touch on neither the sticker nor a handle hides the handles but still consumes the
        // event.
        if (!isOnPic(curX, curY) && isOnCP(curX, curY) == -1) {
            isSelected = false;
            invalidate();
            return true;
        } else if (isOnCP(curX, curY) == CTR_LEFT_TOP){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isActive) {
                        LogUtils.e("StickerView","点击车牌删除");
                    }
                    break;
            }
            isActive = false;
            invalidate();
        }else {
            int operID = getOperationType(event);
            switch (operID) {
                case OPER_TRANSLATE:
                    // A drag is applied only while the finger stays over the sticker, but
                    // lastPoint still updates below, so the sticker does not jump when the finger
                    // returns.
                    if (isOnPic(curX, curY)) {
                        translate(curX, curY);//移动
                    }
                    break;
                case OPER_ROTATE:
                    // Rotate runs first, and its setMatrix refreshes dstPs, so scale then measures
                    // from the rotated corner; both steps pivot on the current centre.
                    rotate(event);//旋转
                    scale(event);//缩放
                    break;
                case OPER_SELECTED:
                    break;
            }
            // lastPoint is updated on every event, including down, so the first move's delta is
            // measured from the press point.
            lastPoint.x = curX;
            lastPoint.y = curY;
            lastOper = operID;
            isSelected = true;
            invalidate();
            return true;
        }
        return true;
    }

    public boolean isNotTouch() {
        return isNotTouch;
    }

    public void setNotTouch(boolean notTouch) {
        // The flag is also forced true once chartletBmp is null, so after the bitmaps are
        // recycled, setNotTouch(false) cannot turn touch back on.
        isNotTouch = notTouch || chartletBmp == null;
        // Recycles and drops all three bitmaps the first time touch is disabled.
        if (!notTouch || chartletBmp == null) {
            return;
        }
        deleteBmp.recycle();
        controlBmp.recycle();
        chartletBmp.recycle();
        chartletBmp=null;
        deleteBmp=null;
        controlBmp=null;
    }

    //上一次操作
    public int lastOper = OPER_SELECTED;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Multiplying by 1.0f first avoids integer division, e.g. a 1080-pixel-wide view over a
        // 1920-pixel original gives 0.5625.
        widthRate = 1.0f * widthSize / originBmpWidth;
        heightRate = 1.0f * heightSize / originBmpHeight;
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(!isActive || chartletBmp == null){
            return;
        }
        // The fit is applied once: postScale, then postTranslate with already scaled offsets, so
        // the offset is in view pixels. initScaleValue keeps the fitted size as the base of the
        // shrink floor.
        if (isInit) {
            matrix.postScale(widthRate,heightRate);
            matrix.postTranslate(startRect.left*widthRate,startRect.top*heightRate);
            setMatrix(OPER_DEFAULT);
            initScaleValue = getScaleValue();
            isInit = false;
        }
        //绘制贴图
        canvas.drawBitmap(chartletBmp, matrix, paint);
        //如果选中就绘制控制点
        if (isSelected) {
            drawControlPoints(canvas);//绘制控制点
        }
    }

    /**
     * 初始化数据的方法
     */
    private void initData() {
        //初始化程序中的资源
        deleteBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.camera_stickerview_delete);//照片删除
        controlBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.camera_stickerview_rotate);//缩放旋转变换
        //初始化贴图的宽高
        chartletBmpWidth = chartletBmp.getWidth();
        chartletBmpHeight = chartletBmp.getHeight();
        deleteBmpWidth = deleteBmp.getWidth();
        deleteBmpHeight = deleteBmp.getHeight();
        controlBmpWidth = controlBmp.getWidth();
        controlBmpHeight = controlBmp.getHeight();
        //设置所有点的坐标
        srcPs = new float[]{
                0, 0,//左上
                chartletBmpWidth, 0,//右上
                chartletBmpWidth, chartletBmpHeight,//右下
                0, chartletBmpHeight,//左下
                chartletBmpWidth / 2, chartletBmpHeight / 2//中心点
        };
        // dstPs is a separate array, so mapPoints can overwrite it without altering srcPs.
        dstPs = srcPs.clone();
        prePivot = new Point(chartletBmpWidth / 2, chartletBmpHeight / 2);
        lastPivot = new Point(chartletBmpWidth / 2, chartletBmpHeight / 2);
        lastPoint = new Point(0, 0);
        paint = new Paint();
        paint.setAntiAlias(true);
        paintFrame = new Paint();
        paintFrame.setColor(Color.WHITE);
        paintFrame.setAntiAlias(true);
        //默认角度
        lastDegree = defaultDegree = computeDegree(new Point(chartletBmpWidth, chartletBmpHeight), new Point(chartletBmpWidth / 2, chartletBmpHeight / 2));
        matrix = new Matrix();
        //matrix,Pivot变化，调用setMatrix方法改变成员变量Matrix
        setMatrix(OPER_DEFAULT);
    }

    /**
     * 按操作类型变换matrix，并更新变换后的点
     */
    private void setMatrix(int op) {
        // post operations compose after the existing transform in view space, and the pivots
        // dstPs[8..9] are the current on-screen centre. Every call, including OPER_DEFAULT, ends
        // by re-mapping dstPs.
        switch (op) {
            case OPER_TRANSLATE://平移
                matrix.postTranslate(deltaX, deltaY);
                isOp = true;
                break;
            case OPER_SCALE://缩放
                matrix.postScale(scaleValue, scaleValue, dstPs[8], dstPs[9]);
                isOp = true;
                break;
            case OPER_ROTATE://旋转
                matrix.postRotate(preDegree - lastDegree, dstPs[8], dstPs[9]);
                isOp = true;
                break;
        }
        //Matrix对应点的映射就是matrix数组的变换
        matrix.mapPoints(dstPs, srcPs);
    }

    /**
     * 判断手指点击是否再图片上
     */
    private boolean isOnPic(int x, int y) {
        // Maps the touch back into bitmap pixels through the inverse matrix, so the test works for
        // any rotation. The bounds are strict, so points exactly on an edge count as outside.
        float[] temp = new float[]{0, 0};
        float[] src = new float[]{x, y};
        //将后者映射的点给到前者
        Matrix inverse = new Matrix();
        //inverse矩阵 ＝ Inverse (matrix矩阵)
        matrix.invert(inverse);
        inverse.mapPoints(temp, src);
        if (temp[0] > 0 && temp[0] < chartletBmp.getWidth() && temp[1] > 0 && temp[1] < chartletBmp.getHeight()) {
            return true;
        }
        return false;
    }

    /**
     * 判断手指点击是否在控制点上
     */
    private int isOnCP(int x, int y) {
        // The box is the size of the control bitmap centred on the touch. Points are tested in
        // order and the first hit wins, so the delete corner beats the others when several fall
        // inside. The centre, pair 4, counts as a handle too.
        Rect rect = new Rect(x - controlBmpWidth / 2, y - controlBmpHeight / 2, x + controlBmpWidth / 2, y + controlBmpHeight / 2);
        int ctr = CTR_NONE;
        for (int i = 0, j = 0; i < dstPs.length; j++, i = i + 2) {
            if (rect.contains((int) dstPs[i], (int) dstPs[i + 1])) {
                ctr = j;
                break;
            }
        }
        return ctr;
    }

    /**
     * 返回操作ID
     */
    private int getOperationType(MotionEvent event) {
        int operID = lastOper;
        int x = (int) event.getX();
        int y = (int) event.getY();

        // getAction is compared without masking, so secondary-pointer down and up events fall to
        // default and repeat lastOper.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                operID = OPER_SELECTED;
                break;
            case MotionEvent.ACTION_DOWN:
                current_ctr = isOnCP(x, y);
                if (current_ctr != CTR_NONE || isOnPic(x, y) ) {
                    operID = OPER_SELECTED;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current_ctr == CTR_LEFT_TOP) {
                    operID = lastOper;
                } else if (current_ctr == CTR_RIGHT_BOTTOM) {
                    // Only a gesture that began on the bottom-right corner reaches OPER_ROTATE;
                    // any other start point, including the centre, gives a translation.
                    operID = OPER_ROTATE;//缩放旋转二合一
                } else {
                    if (lastOper == OPER_SELECTED) {
                        operID = OPER_TRANSLATE;//平移
                    } else {
                        operID = lastOper;
                    }
                }
                break;
            default:
                break;
        }
        return operID;
    }

    //move
    private float deltaX=0;//x方向上的偏移量
    private float deltaY=0;//y方向上的偏移量

    /**
     * 更新Pivot位置（prePivot）
     */
    private void translate(int curX, int curY) {
        // Integer pixel deltas since the previous event; setMatrix posts them as the translation.
        deltaX = curX - lastPoint.x;
        deltaY = curY - lastPoint.y;
        prePivot.x += deltaX;
        prePivot.y += deltaY;
        lastPivot.x = prePivot.x;
        lastPivot.y = prePivot.y;
        setMatrix(OPER_TRANSLATE);//调用matrix.postTranslate(deltaX, deltaY);
    }

    //scale
    private float scaleValue = 1f;//缩放比例

    private Point symmetricPoint = new Point();//中心对称点
    private Point centerPoint = new Point();//对称中心点
    private Point rightBottomPoint = new Point();
    private float scaleDownJudge = 0.3f;//缩小的临界值。底比例
    private float initScaleValue = 1f;//初始适配后的比例


    private void scale(MotionEvent event) {
        // Relies on current_ctr being CTR_RIGHT_BOTTOM, the only case that selects OPER_ROTATE.
        // Then i is 4, the corner is dstPs[4..5], and i-4 gives the opposite top-left corner.
        // Example: a corner-to-corner length of 200 with the finger 240 from the top-left gives
        // 1.2. The scale is posted around the centre, not the fixed corner.
        int i = current_ctr * 2;
        float centerX = dstPs[i];
        float centerY = dstPs[i + 1];
        float currentX = event.getX();
        float currentY = event.getY();
        float symmetricpointX = dstPs[i - 4];
        float symmetricpointY = dstPs[i - 3];
        float scalePreLen = getDistanceOfTwoPoints(centerX, centerY, symmetricpointX, symmetricpointY);//缩放的时候第一次对角线长度
        float scaleCurLen = getDistanceOfTwoPoints(currentX, currentY, symmetricpointX, symmetricpointY);//缩放的时候第二次对角线长度
        scaleValue = scaleCurLen / scalePreLen;
        symmetricPoint.x = (int) symmetricpointX;
        symmetricPoint.y = (int) symmetricpointY;
        centerPoint.x = (int) (symmetricPoint.x + centerX) / 2;
        centerPoint.y = (int) (symmetricPoint.y + centerY) / 2;
        rightBottomPoint.x = (int) dstPs[8];
        rightBottomPoint.y = (int) dstPs[9];
        // Once the sticker is below 0.3 of its initial fitted size, only growth (scaleValue of 1 or more)
        // is applied and shrink requests are dropped.
        Log.i("img", "scaleValue is " + scaleValue);
        //已缩小到临界值时不再继续缩小
        if (getScaleValue() < scaleDownJudge * initScaleValue && scaleValue < 1.0f) {

        } else {
            setMatrix(OPER_SCALE);
        }
    }

    //***ROTATE
    private void rotate(MotionEvent event) {
        // With two pointers, the angle of the first pointer around the second is used; otherwise
        // the finger's angle around the sticker centre is used.
        if (event.getPointerCount() == 2) {
            preDegree = computeDegree(new Point((int) event.getX(0), (int) event.getY(0)), new Point((int) event.getX(1), (int) event.getY(1)));
        } else {
            preDegree = computeDegree(new Point((int) event.getX(), (int) event.getY()), new Point((int) dstPs[8], (int) dstPs[9]));
        }
        setMatrix(OPER_ROTATE);
        lastDegree = preDegree;
    }

    //angle
    public float computeDegree(Point p1, Point p2) {
        float tran_x = p1.x - p2.x;
        float tran_y = p1.y - p2.y;
        float degree = 0.0f;
        float angle = (float) (Math.asin(tran_x / Math.sqrt(tran_x * tran_x + tran_y * tran_y)) * 180 / Math.PI);
        if (!Float.isNaN(angle)) {
            if (tran_x >= 0 && tran_y <= 0) {
                degree = angle;
            } else if (tran_x <= 0 && tran_y <= 0) {
                degree = angle;
            } else if (tran_x <= 0 && tran_y >= 0) {
                degree = -180 - angle;
            } else if (tran_x >= 0 && tran_y >= 0) {
                degree = 180 - angle;
            }
        }
        return degree;
    }

    //utils of length
    private float getDistanceOfTwoPoints(Point p1, Point p2) {
        return (float) Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y));
    }

    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    private void drawFrame(Canvas canvas) {
        canvas.drawLine(dstPs[0], dstPs[1], dstPs[2], dstPs[3], paintFrame);
        canvas.drawLine(dstPs[2], dstPs[3], dstPs[4], dstPs[5], paintFrame);
        canvas.drawLine(dstPs[4], dstPs[5], dstPs[6], dstPs[7], paintFrame);
        canvas.drawLine(dstPs[0], dstPs[1], dstPs[6], dstPs[7], paintFrame);
    }

    /**
     * 绘制控制点
     */
    private void drawControlPoints(Canvas canvas) {
        // Each handle bitmap is centred on its corner: delete on top-left, control on
        // bottom-right.
        canvas.drawBitmap(deleteBmp, dstPs[0] - deleteBmpWidth / 2, dstPs[1] - deleteBmpHeight / 2, paint);

        canvas.drawBitmap(controlBmp, dstPs[4] - controlBmpWidth / 2, dstPs[5] - controlBmpHeight / 2, paint);
    }

    public float[] getCenterPoint() {
        // The current centre in view pixels, taken from the last mapped points.
        float[] centerPoint = { dstPs[8], dstPs[9] };
        return centerPoint;
    }

    public float getDegreeValue() {
        // Not wrapped into a range, so when lastDegree crosses between 180 and -180, the result
        // jumps by 360.
        return (lastDegree - defaultDegree);
    }

    public float getScaleValue() {
        // Ratio of the centre-to-top-left distance after and before the transform, so rotation and
        // translation do not affect it. For a 100x100 bitmap, preLen is 5000; after a fit of 0.5,
        // curLen is 1250, giving 0.5.
        float preLen = (srcPs[8] - srcPs[0]) * (srcPs[8] - srcPs[0]) + (srcPs[9] - srcPs[1]) * (srcPs[9] - srcPs[1]);
        float curLen = (dstPs[8] - dstPs[0]) * (dstPs[8] - dstPs[0]) + (dstPs[9] - dstPs[1]) *  (dstPs[9] - dstPs[1]);
        return (float) Math.sqrt(curLen / preLen);
    }

    public float getWidthRate() {
        return widthRate;
    }


    public float getHeightRate() {
        return heightRate;
    }

    /**
     * Reading the flag also hides the handles and requests a redraw.
     */
    public boolean getIsActive(){
        updateView();
        return isActive;
    }

    public void updateView() {
        isSelected = false;
        invalidate();
    }
    public  boolean getIsOp(){
        return isOp;
    }
}
