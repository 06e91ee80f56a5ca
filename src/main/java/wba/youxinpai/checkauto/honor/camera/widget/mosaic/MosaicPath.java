package wba.youxinpai.checkauto.honor.camera.widget.mosaic;

import android.graphics.Path;

/**
 * 马赛克路径保存类
 */
public class MosaicPath {
    /** 路径 */
    public Path drawPath;
    /** 画笔宽度 */
    public int paintWidth;
    /** 马赛克的类型 */
    public MosaicUtil.MosaicType type;
}
