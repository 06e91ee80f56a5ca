package wba.youxinpai.checkauto.honor.carcheck.mosaic;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 马赛克涂抹界面 of the check screens: the camera's mosaic view under this package's name, taking
 * this package's {@link MosaicUtil.MosaicType}.
 */
public class DrawMosaicView extends wba.youxinpai.checkauto.honor.camera.widget.mosaic.DrawMosaicView {

    public DrawMosaicView(Context context) {
        super(context);
    }

    public DrawMosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawMosaicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMosaicType(MosaicUtil.MosaicType type) {
        super.setMosaicType(wba.youxinpai.checkauto.honor.camera.widget.mosaic.MosaicUtil.MosaicType.valueOf(type.name()));
    }

    /** 去掉所有涂抹 */
    public void clear() {
        reset();
    }
}
