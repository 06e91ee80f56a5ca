/*
 * Callback pair for a floating magnet view, called when the view is tapped and when it is removed.
 */
package wba.youxinpai.checkauto.honor.base.widget.floatview;

/**
 * 简    述：MagnetViewListener 悬浮按钮的点击与移除
 */
public interface MagnetViewListener {

    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
