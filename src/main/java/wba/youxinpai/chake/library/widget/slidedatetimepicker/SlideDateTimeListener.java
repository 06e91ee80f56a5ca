package wba.youxinpai.chake.library.widget.slidedatetimepicker;

import java.util.Date;

/**
 * Hears the date (and time) chosen in a SlideDateTimePicker.
 */
public abstract class SlideDateTimeListener {

    /** The user confirmed the date shown. */
    public abstract void onDateTimeSet(Date date);
}
