/*
 * Contract for a bottom bar with left and right buttons; init must bind the views before the other
 * methods are used.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.bottom;

import android.view.View;

import wba.youxinpai.checkauto.honor.b2bbmw.base.IBMWView;

/**
 * 左右两个button
 * 使用在线检测创建的 内容
 */
public interface INextView extends IBMWView {

    void init(View view);

    void leftEnabled(boolean enable);

    /**
     * Sets label, enabled state and click handler for one side; right takes the same arguments.
     */
    void left(String text, boolean enable, View.OnClickListener listener, boolean isBeforeAnimate);

    void right(String text, boolean enable, View.OnClickListener listener, boolean isBeforeAnimate);

}
