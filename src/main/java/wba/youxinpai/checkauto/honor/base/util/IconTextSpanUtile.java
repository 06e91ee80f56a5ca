/*
 * Builds coloured tag spans and shows one in a TextView. getIconTextSpan picks a colour set from a
 * numeric type and returns a new IconTextSpan for the given label. addTag lays such a span over
 * the first character of a short run of spaces and sets that as the view's text. The string
 * constants hold tag label texts.
 */
package wba.youxinpai.checkauto.honor.base.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.widget.IconTextSpan;

public class IconTextSpanUtile {

    public static final  String sTagStr_B2C = "B2C";  // b2c

    public static final  String sTagStr_B2C_SELF = "B2C自营";  // b2c 自营

    public static final  String sTagStr_B2C_INSPECTION = "B2C采检";  // b2c 采检

    public static final  String sTagStr_GPS_unInstall = "GPS拆卸";  // GPS拆卸

    public static final  String sTagStr_GPS_install = "GPS安装";  //GPS安装

    public static final  String sTagStr_TRANSACTION_REVIEW = "成交复检";  //成交复检

    public static final  String sTagStr_REVIEW_GPS_REMOVAL = "复核GPS拆卸";  //复核GPS拆卸

    /**
     * Types 6 and 7 get the red set, 9 through 13 get orange, and 18 gets green; every other
     * value, say 8 or a negative, falls through to blue. Only the three colour arguments differ
     * between branches and the numeric arguments are the same in all four calls, so a change to
     * them must be made in each.
     */
    public static IconTextSpan getIconTextSpan(int type, Context context,String tag) {
        // red tag
        if(type == 6 || type == 7) {
            return new IconTextSpan(context,
                    tag,
                    11,
                    Color.parseColor("#CC4A4A"),
                    Color.parseColor("#CC4A4A"),
                    0.5f, Color.parseColor("#FCEEE9"),
                    1,
                    1,
                    0.8f,
                    5);
        }
        // orange tag
        if(type == 9 || type == 10 || type == 11 || type == 12 || type == 13) {
            return new IconTextSpan(context,
                    tag,
                    11,
                    Color.parseColor("#BB8829"),
                    Color.parseColor("#BB8829"),
                    0.5f, Color.parseColor("#FBEDD3"),
                    1,
                    1,
                    0.8f,
                    5);
        }
        // green tag
        if(type == 18) {
            return new IconTextSpan(context,
                    tag,
                    11,
                    Color.parseColor("#3D8492"),
                    Color.parseColor("#3D8492"),
                    0.5f, Color.parseColor("#E6F5F5"),
                    1,
                    1,
                    0.8f,
                    5);
        }
        // blue tag for everything else
        return new IconTextSpan(context,
                tag,
                11,
                Color.parseColor("#2486D6"),
                Color.parseColor("#2486D6"),
                0.5f, Color.parseColor("#EDF4F9"),
                1,
                1,
                0.8f,
                5);
    }

    /**
     * 给控件添加tag
     * @param iconTextSpan tag
     * @param tvTitle      要显示tag的控价
     */
    public static void addTag(IconTextSpan iconTextSpan, TextView tvTitle){
        List<IconTextSpan> tags = new ArrayList<>();
        tags.add(iconTextSpan);

        // The string is one leading space plus one per tag, so a single tag gives two spaces; tag
        // i covers character i, which leaves the final space after the last tag.
        StringBuilder tmpStr = new StringBuilder(" ");
        for(int i = 0; i < tags.size(); ++i) {
            tmpStr.append(" ");
        }

        SpannableString spannableString = new SpannableString(tmpStr.toString());
        for (int i = 0; i < tags.size(); ++i) {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from being taken into the
            // span.
            spannableString.setSpan(tags.get(i), i, i+1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // This replaces whatever text the view held before.
        tvTitle.setText(spannableString);
    }
}
