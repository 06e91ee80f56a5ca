/*
 * Draws an invisible touch area that, when touched, reports its URL to an optional listener and
 * then opens an H5 page through ARouter with that URL. Its size comes from setWidth and setHeight,
 * which onMeasure uses only when the parent measures it with an AT_MOST limit.
 */
package wba.youxinpai.checkauto.honor.carcheck.mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 功能：该View表示热区,用户交互可跳转至H5界面
 */
public class HotRegionView extends View {
    private Context mContext;
    private int mWidth;
    private int mHeight;
    private Paint mPaint;
    private String mUrl;
    private OnH5ClickListener mOnH5ClickListener;

    public HotRegionView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Private, so instances come from the one-argument constructor.
     */
    private HotRegionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 消除锯齿
        mPaint.setStrokeWidth(1);// 画笔线宽度
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public void setWidth(int w) {
        mWidth = w;
    }

    public void setHeight(int h) {
        mHeight = h;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST, which a WRAP_CONTENT child of a sized parent gets, takes the stored size as is,
        // even above the limit; EXACTLY keeps the spec size and UNSPECIFIED measures 0. For
        // example, mWidth 120 under AT_MOST 1080 measures 120.
        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = mWidth;
        } else if (widthMode == MeasureSpec.EXACTLY) {

        } else {
            widthSize = 0;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = mHeight;
        } else if (heightMode == MeasureSpec.EXACTLY) {

        } else {
            heightSize = 0;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    public void setOnH5ClickListener(OnH5ClickListener listener) {
        mOnH5ClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        // ACTION_DOWN and ACTION_UP share this branch, so each of them notifies the listener and
        // then navigates; other actions only reach the superclass.
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (mOnH5ClickListener != null) {
                    mOnH5ClickListener.onClick(mUrl);
                }

                gotoH5Page();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Filling with the transparent color leaves the area invisible while it still receives
        // touches.
        canvas.drawColor(mContext.getResources().getColor(android.R.color.transparent));//修改HotRegionView的颜色
    }

    public void gotoH5Page() {
        // Passes the current mUrl, null if setUrl never ran, and a fixed title to the route.
        ARouter.getInstance().build("/base/h5")
                .withString("url", mUrl)
                .withString("title", "检测说明")
                .navigation();
    }

    public interface OnH5ClickListener {
        void onClick(String url);
    }
}
