/*
 * Receives a drag movement as horizontal and vertical offsets.
 */
package wba.youxinpai.checkauto.honor.base.widget.photoview;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);

}
