/*
 * Groups one mosaic stroke's path, brush width and mosaic type.
 */
package wba.youxinpai.checkauto.honor.carcheck.mosaic;

import android.graphics.Path;

public class MosaicPath {
    public Path drawPath;
    public int paintWidth;
    public MosaicUtil.MosaicType type;

}
