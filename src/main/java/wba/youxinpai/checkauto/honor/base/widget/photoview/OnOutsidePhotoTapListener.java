package wba.youxinpai.checkauto.honor.base.widget.photoview;

import android.widget.ImageView;

/**
 * A callback to be invoked when the user taps outside of the photo.
 */
public interface OnOutsidePhotoTapListener {
    /**
     * A callback to receive a tap outside of the photo.
     *
     * @param view - View the user tapped.
     */
    void onOutsidePhotoTap(ImageView view);
}
