/*
 * Orders Size values by pixel area, smallest first.
 */
package wba.youxinpai.checkauto.honor.camera.widget.cameraview;

import android.util.Size;

import java.util.Comparator;

public class CompareSizesByArea implements Comparator<Size> {

    @Override
    public int compare(Size lhs, Size rhs) {
        // Widening to long keeps large width-by-height products from overflowing int.
        return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
    }
}
