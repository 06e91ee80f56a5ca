package wba.youxinpai.checkauto.honor.report.utils;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.widget.photoview.PhotoView;

/**
 * A report picture page of the pager: the picture can be zoomed and moved by touch.
 */
public class MyImageView extends PhotoView {
    public MyImageView(Context context) {
        super(context);
    }
}
