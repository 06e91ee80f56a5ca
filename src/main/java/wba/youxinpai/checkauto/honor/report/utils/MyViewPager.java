/*
 * Plain ViewPager with only the XML-inflation constructor, so it cannot be built from a context
 * alone.
 */
package wba.youxinpai.checkauto.honor.report.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the report pictures.
 */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
