package wba.youxinpai.checkauto.honor.base.widget.photoview;

/**
 * scaleFactor is relative to the previous scale, not an absolute zoom level.
 */
public interface OnScaleChangedListener {
    /**
     * Callback for when the scale changes
     *
     * @param scaleFactor the relative scale factor
     * @param focusX      focal point X position
     * @param focusY      focal point Y position
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
