/*
 * Builder collects a FragmentManager, a listener and a unit mask, and build copies them into a
 * picker whose fields never change. show() opens a DialogFragment that reads the mask from the
 * picker handed to it. The fragment builds a DatePicker and a 24-hour TimePicker, both set to the
 * current moment, and adds each one only when the mask asks for one of its units. The positive
 * button turns the pickers into a Date for the listener.
 */
package wba.youxinpai.chake.library.widget.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog for choosing a date and, when asked for, a time. Which units are shown is set as a sum of
 * flags (setUnitDegree): 1 year, 2 month, 4 day, 8 hour, 16 minute; 7 is a date, 31 a date and time.
 * Made through Builder and shown with show().
 */
public class SlideDateTimePicker {

    /**
     * Bit flags; the mask is tested with &, so any combination is accepted and other bits are
     * ignored.
     */
    private static final int UNIT_YEAR = 1;
    private static final int UNIT_MONTH = 2;
    private static final int UNIT_DAY = 4;
    private static final int UNIT_HOUR = 8;
    private static final int UNIT_MINUTE = 16;

    private static final String TAG = "SlideDateTimePicker";

    private final FragmentManager mFragmentManager;
    private final SlideDateTimeListener mListener;
    private final int mUnitDegree;

    private SlideDateTimePicker(Builder builder) {
        mFragmentManager = builder.fragmentManager;
        mListener = builder.listener;
        mUnitDegree = builder.unitDegree;
    }

    public void show() {
        PickerDialogFragment fragment = new PickerDialogFragment();
        fragment.picker = this;
        // The picker reaches the fragment through a plain field, not its arguments, so a fragment
        // rebuilt by the system has none.
        fragment.show(mFragmentManager, TAG);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        /**
         * Defaults to 31, all five units, when setUnitDegree is never called.
         */
        private int unitDegree = UNIT_YEAR | UNIT_MONTH | UNIT_DAY | UNIT_HOUR | UNIT_MINUTE;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        /** The units shown, as a sum of the UNIT_ flags. */
        public Builder setUnitDegree(int unitDegree) {
            this.unitDegree = unitDegree;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    public static class PickerDialogFragment extends DialogFragment {
        SlideDateTimePicker picker;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (picker == null) {
                // recreated by the system without its picker: nothing to report to
                setShowsDialog(false);
                // Removing the fragment without the state check avoids an exception when its state
                // has already been saved; a default dialog is still returned because this method
                // must return one.
                dismissAllowingStateLoss();
                return super.onCreateDialog(savedInstanceState);
            }
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            LinearLayout content = new LinearLayout(requireContext());
            content.setOrientation(LinearLayout.VERTICAL);
            final int units = picker.mUnitDegree;
            final DatePicker datePicker = new DatePicker(requireContext());
            // The date picker is filled even when it is not added, because the positive button
            // always reads the year from it.
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), null);
            if ((units & (UNIT_YEAR | UNIT_MONTH | UNIT_DAY)) != 0) {
                content.addView(datePicker);
            }
            final TimePicker timePicker = new TimePicker(requireContext());
            timePicker.setIs24HourView(true);
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
            if ((units & (UNIT_HOUR | UNIT_MINUTE)) != 0) {
                content.addView(timePicker);
            }
            return new AlertDialog.Builder(requireContext())
                    .setView(content)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Calendar chosen = Calendar.getInstance();
                            // Clearing first leaves seconds and milliseconds at zero, so the Date
                            // is exact to the minute.
                            chosen.clear();
                            // Units left out of the mask take fixed values: January, day 1, hour
                            // 0, minute 0. With mask 7 the result is the chosen day at midnight;
                            // with mask 3 it is the 1st of the chosen month; with mask 24 the date
                            // picker is not shown, so today's year is used, giving January 1 of
                            // this year at the chosen time.
                            chosen.set(datePicker.getYear(),
                                    (units & UNIT_MONTH) != 0 ? datePicker.getMonth() : 0,
                                    (units & UNIT_DAY) != 0 ? datePicker.getDayOfMonth() : 1,
                                    (units & UNIT_HOUR) != 0 ? timePicker.getHour() : 0,
                                    (units & UNIT_MINUTE) != 0 ? timePicker.getMinute() : 0);
                            if (picker.mListener != null) {
                                picker.mListener.onDateTimeSet(chosen.getTime());
                            }
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
        }
    }
}
