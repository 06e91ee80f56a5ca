/*
 * Builds a SettingView straight from an attribute set, without a layout file, and checks the views
 * it inflates. One test sets every attribute it reads and then changes the right text in code. The
 * other passes no attributes and checks the defaults that remain. The row's child views are found
 * by their ids in the library's R class.
 */
package wba.youxinpai.chake.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wba.uxin.chake.library.R;

/**
 * A settings row as a layout declares it: the attributes set the texts, the line and the arrow, and a
 * press shows through the background selector.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingViewTest {

    @Test
    public void attributesSetTheRow() {
        // A started Activity gives the view a themed context to inflate its layout with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Attribute values are given as strings, so the boolean flags are written "false".
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.set_desc, "相机设置")
                .addAttribute(R.attr.right_desc, "高清")
                .addAttribute(R.attr.bottom_line, "false")
                .addAttribute(R.attr.right_jiantou_visible, "false")
                .build();

        SettingView row = new SettingView(activity, attrs);

        assertEquals("相机设置", ((TextView) row.findViewById(R.id.tvDesc)).getText().toString());
        assertEquals("高清", row.getRightDesc());
        // bottom_line and right_jiantou_visible set to false hide the line and the arrow with
        // GONE, not INVISIBLE.
        assertEquals(View.GONE, row.findViewById(R.id.bottomLine).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ivJiantou).getVisibility());
        // The row's background is a selector, which is how a press shows on it.
        assertTrue(row.getBackground() instanceof StateListDrawable);

        // setRightDesc writes to the tvNext view, the same text getRightDesc returned above.
        row.setRightDesc("标清");
        assertEquals("标清", ((TextView) row.findViewById(R.id.tvNext)).getText().toString());
    }

    @Test
    public void unsetAttributesKeepTheLayoutDefaults() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // An empty attribute set leaves the line and the arrow visible, keeps the left icon gone
        // and gives an empty right text.
        SettingView row = new SettingView(activity, Robolectric.buildAttributeSet().build());

        assertEquals(View.VISIBLE, row.findViewById(R.id.bottomLine).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivJiantou).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ivLeftIcon).getVisibility());
        assertEquals("", row.getRightDesc());
    }
}
