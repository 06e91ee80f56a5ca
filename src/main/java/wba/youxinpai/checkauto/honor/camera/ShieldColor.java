/*
 * A grey block that the user drags inside a horizontal band. On touch down it records the finger's
 * offset from the block's layout margins. Each move then sets the margins from the new raw
 * position and clamps the left edge so the block stays between widthmasking/2 and widthmasking/2 +
 * contextWidth. Its parent must be a RelativeLayout, because the layout params are cast to that
 * type. Only the three-argument constructor sets the colour and the bounds.
 */
package wba.youxinpai.checkauto.honor.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import wba.youxinpai.chake.library.utils.DisplayUtil;

/**
 * Description:遮罩块
 */
public class ShieldColor extends View {

    /**
     * Horizontal bounds in pixels: the allowed band starts at widthmasking/2 and is contextWidth
     * wide.
     */
    private int widthmasking,contextWidth;

    public ShieldColor(Context context,int contextwidth, int widthmask) {
        super(context);
        contextWidth = contextwidth;
        widthmasking = widthmask;
        this.context = context;
        init();
    }

    public ShieldColor(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ShieldColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Context context;

    private void init() {
        setBackgroundColor(getResources().getColor(R.color.base_e1e1e1_color));
    }


    private int currentX = 0, currentY = 0;
    private int previousX = 0, previousY = 0;
    private int mAction;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mAction = event.getAction();
        currentX = (int) event.getRawX();
        currentY = (int) event.getRawY();
        switch (mAction) {
            case MotionEvent.ACTION_DOWN:
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                // Stores the finger's offset from the block's margin corner so later moves don't
                // make the block jump. Example: raw X 300 with leftMargin 120 stores 180.
                previousX = currentX - params.leftMargin;
                previousY = currentY - params.topMargin;

                break;
            case MotionEvent.ACTION_MOVE:
                params = (RelativeLayout.LayoutParams) getLayoutParams();

                params.leftMargin = currentX - previousX;
                params.topMargin = currentY - previousY;

                // Right and bottom margins are zeroed so that only left and top place the block.
                params.rightMargin = 0;
                params.bottomMargin = 0;

                // Pins the left edge: with widthmasking 100, a computed margin under 50 becomes
                // 50. The top margin is never clamped and follows the finger freely.
                if(currentX - previousX < (widthmasking)/2){
                    params.leftMargin = (widthmasking)/2;
                }
                // This check uses the block's right edge. With widthmasking 100 and contextWidth 800,
                // a right edge past 850 is pinned at 850.
                if(currentX - previousX + getWidth() > (widthmasking)/2 + contextWidth){
                    params.leftMargin = (widthmasking)/2 + contextWidth - getWidth();
                }

                setLayoutParams(params);
                break;
        }

        // Returning true for every action keeps the move events of the gesture coming to this
        // view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the block is always 100 by 30 dp, whatever the parent
        // asks for.
        int scale_width = DisplayUtil.dp2px(100f);
        int scale_height = DisplayUtil.dp2px(30f);

        setMeasuredDimension(scale_width, scale_height);
    }
}
