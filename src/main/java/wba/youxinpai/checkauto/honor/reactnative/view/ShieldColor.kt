/*
 * A fixed-size grey block the user drags by touch inside its parent RelativeLayout. Dragging
 * rewrites leftMargin and topMargin from raw screen coordinates, clamped so the block stays inside
 * the parent, whose size is read from the parent on touch.
 */
package wba.youxinpai.checkauto.honor.reactnative.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import wba.youxinpai.chake.library.utils.DisplayUtil
import wba.youxinpai.chake.library.utils.ExecutorUtils

/**
 * 遮盖层
 */
class ShieldColor : View {
    private var currentX = 0
    private var currentY = 0
    /**
     * Finger position minus the block's margins at ACTION_DOWN, kept so the block moves with the
     * finger instead of jumping to it.
     */
    private var previousX = 0
    private var previousY = 0

    /**
     * 容器组件大小
     */
    private var pWidth = 0
    private var pHeight = 0

    /**
     * 控件的宽高
     */
    private var contextWidth = 0
    private var widthmasking = 0

    /**
     * 当前触摸动作
     */
    private var mAction = 0

    private var mContext: Context? = null

    /**
     * Only this constructor applies the grey background; the XML constructors leave it unset.
     */
    constructor(context: Context?, contextWidth: Int, widthmasking: Int) : super(context) {
        this.contextWidth = contextWidth
        this.widthmasking = widthmasking
        mContext = context
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private fun init() {
        // 添加背景
        setBackgroundColor(Color.parseColor("#e1e1e1"))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        mAction = event.action
        currentX = event.rawX.toInt()
        currentY = event.rawY.toInt()
        // Parent size is cached once non-zero; before the parent is laid out it reads 0 and is
        // read again on the next event.
        if (pWidth <= 0) {
            val pRelativeLayout = parent as ViewGroup
            pWidth = pRelativeLayout.width
        }
        if (pHeight <= 0) {
            val pRelativeLayout = parent as ViewGroup
            pHeight = pRelativeLayout.height
        }
        when (mAction) {
            MotionEvent.ACTION_DOWN -> {
                //获取相对屏幕的坐标，即以屏幕左上角为原点
                val layoutParams =
                    layoutParams as RelativeLayout.LayoutParams
                previousX = currentX - layoutParams.leftMargin
                previousY = currentY - layoutParams.topMargin
            }
            MotionEvent.ACTION_MOVE -> ExecutorUtils.runOnUI {
                //移动的时候不能越过边界
                val layoutParams =
                    layoutParams as RelativeLayout.LayoutParams
                // Example: DOWN at rawX 500 with leftMargin 200 gives previousX 300; moving to 650
                // sets leftMargin to 350.
                layoutParams.leftMargin = currentX - previousX
                layoutParams.topMargin = currentY - previousY
                if (layoutParams.leftMargin < 0) {
                    layoutParams.leftMargin = 0
                }
                if (layoutParams.topMargin < 0) {
                    layoutParams.topMargin = 0
                }
                // Caps the margin so the right edge stays inside the parent, e.g. a 1080-wide
                // parent and a 300-wide block allow at most 780.
                if (layoutParams.leftMargin >= pWidth - measuredWidth) {
                    layoutParams.leftMargin = pWidth - measuredWidth
                }
                if (layoutParams.topMargin >= pHeight - measuredHeight) {
                    layoutParams.topMargin = pHeight - measuredHeight
                }
                this@ShieldColor.layoutParams = layoutParams
            }
            MotionEvent.ACTION_UP -> {
            }
        }
        // Returning true claims the gesture, so this view keeps receiving MOVE events after DOWN.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    /**
     * 设置控件的大小
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's specs, so the block is always 100dp by 30dp, whatever its
        // LayoutParams request.
        setMeasuredDimension(DisplayUtil.dp2px(100f), DisplayUtil.dp2px(30f))
    }

}
