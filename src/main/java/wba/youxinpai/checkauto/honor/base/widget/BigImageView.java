/*
 * Full-size image viewer that takes pinch zoom, dragging and double-tap reset unchanged from
 * PhotoView and exposes only its two layout constructors.
 */
package wba.youxinpai.checkauto.honor.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import wba.youxinpai.checkauto.honor.base.widget.photoview.PhotoView;

/**
 * 简    述：BigImageView 看大图：可缩放、拖动的图片
 */
public class BigImageView extends PhotoView {

    public BigImageView(Context context) {
        super(context);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
