package wba.youxinpai.checkauto.honor.base.widget.photoview;

import android.view.View;

/**
 * x and y are measured from the View's edges, unlike OnPhotoTapListener, which measures from the
 * Drawable.
 */
public interface OnViewTapListener {
    /**
     * A callback to receive where the user taps on a View.
     *
     * @param view View the user tapped.
     * @param x    where the user tapped from the left of the View.
     * @param y    where the user tapped from the top of the View.
     */
    void onViewTap(View view, float x, float y);
}
