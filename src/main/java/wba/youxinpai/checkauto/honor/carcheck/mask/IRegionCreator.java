/*
 * Declares the factory calls that HotRegionProxy answers by return type.
 */
package wba.youxinpai.checkauto.honor.carcheck.mask;

import android.graphics.Point;

public interface IRegionCreator {
    HotRegionView createToH5View(int w, int h, String url);

    Point createPoint(int x, int y);
}
