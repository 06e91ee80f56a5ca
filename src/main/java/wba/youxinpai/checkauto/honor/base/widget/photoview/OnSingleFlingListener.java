package wba.youxinpai.checkauto.honor.base.widget.photoview;

import android.view.MotionEvent;

/**
 * Single-finger fling callback. Velocities are in pixels per second, and the return value reports
 * whether the fling was consumed.
 */
public interface OnSingleFlingListener {
    /**
     * 单指在屏幕上快速滑动（抛）时回调
     *
     * @param e1        The first down motion event that started the fling.---滑动开始的事件
     * @param e2        The move motion event that triggered the current onFling.---滑动结束的事件
     * @param velocityX The velocity of this fling measured in pixels per second along the x axis.---x的速度
     * @param velocityY The velocity of this fling measured in pixels per second along the y axis.---y的速度
     * @return true if the event is consumed, else false
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
