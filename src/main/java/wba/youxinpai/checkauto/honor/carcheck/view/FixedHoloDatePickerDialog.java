/*
 * A DatePickerDialog that rewrites its title on every date change and can hide one picker column
 * to pick only a year and month. Its static showDialog helpers parse a hyphenated "year-month-day"
 * string, open a SimpleDatePickerDialog and return the chosen date as a zero-padded string. Before
 * showing the dialog they apply the optional min and max bounds, the no-day mode and the title,
 * and they show it through the activity's fragment manager only while the activity is not
 * finishing.
 */
package wba.youxinpai.checkauto.honor.carcheck.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.apkfuns.logutils.LogUtils;

import java.lang.reflect.Field;
import java.util.Calendar;

import wba.youxinpai.chake.library.utils.StringUtils;

public class FixedHoloDatePickerDialog extends DatePickerDialog {

    /**
     * Reused on each change to turn the picked fields into milliseconds for formatting; its
     * time-of-day fields keep their values from creation.
     */
    private final Calendar mCalendar;

    /**
     * The dialog's own picker. setMinDate, setMaxDate and setHasNoDay act on this instance.
     */
    DatePicker datePicker;
    /**
     * When true, onDateChanged titles the dialog with the year and month only.
     */
    boolean hasNoDay;
    final Context context;

    /**
     * Caches the base dialog's picker so that setMinDate, setMaxDate and setHasNoDay can act on it
     * directly.
     */
    public FixedHoloDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
        super(context, listener, year, month, day);
        this.context = context;
        mCalendar = Calendar.getInstance();

        //初始化接收变量
        datePicker = getDatePicker();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);

        // The month is 0-based, as DatePicker supplies it.
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);

        String title = DateUtils.formatDateTime(context, mCalendar.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_YEAR
                        | DateUtils.FORMAT_SHOW_WEEKDAY
                        | DateUtils.FORMAT_ABBREV_WEEKDAY
                        | DateUtils.FORMAT_ABBREV_MONTH);
        // The month is shifted to 1-based for display, so month index 2 shows as 3.
        if (hasNoDay) {
            title = year + "年" + (month + 1) + "月";
        }
        this.setTitle(title);
    }

    /**
     * Tries the exact field name first, then the first declared field whose type equals
     * fieldClass. It searches only the class's own declared fields, not its superclasses, and
     * returns null if nothing matches.
     */
    private Field findField(Class objectClass, Class fieldClass, String expectedName) {
        try {
            Field field = objectClass.getDeclaredField(expectedName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
        } //Ignore

        // search for it if it wasn't found under the expected ivar name
        for (Field searchField : objectClass.getDeclaredFields()) {
            if (searchField.getType() == fieldClass) {
                searchField.setAccessible(true);
                return searchField;
            }
        }
        return null;
    }

    /**
     * Hides the third child of the picker's first nested group as the day column. If that
     * hierarchy differs, the exception is printed and all columns stay visible. Passing false only
     * clears the flag; it does not show the column again.
     */
    public void setHasNoDay(boolean hasNoDay) {
        this.hasNoDay = hasNoDay;
        if (hasNoDay) {
            try {
                ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isHasNoDay() {
        return hasNoDay;
    }

    /**
     * Takes milliseconds and passes them straight to the cached picker.
     */
    public void setMaxDate(long maxDate) {
        datePicker.setMaxDate(maxDate);
    }

    public void setMinDate(long minDate) {
        datePicker.setMinDate(minDate);
    }

    /**
     * Same as the full overload, but with no title.
     */
    public static void showDialog(Activity activity, String selectDate,
                                  boolean showDay, long minDate, long maxDate,
                                  final OnDateChooseListener onDateChooseListener) {
        showDialog(activity, null, selectDate, showDay, minDate, maxDate, onDateChooseListener);
    }

    /**
     * Starts from today's date and uses the selected date instead when it parses.
     */
    public static void showDialog(final Activity activity, final String title, String selectDate,
                                  final boolean showDay, long minDate, long maxDate,
                                  final OnDateChooseListener onDateChooseListener) {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // An empty value, or one starting with the fixed prefix checked here, counts as no
        // selection. The month part is reduced by one to 0-based, so "-05" gives index 4. Without
        // a day the day is forced to 1. Any parse failure, including missing parts, falls back to
        // today.
        if (!StringUtils.isEmpty(selectDate) && !selectDate.startsWith("请选择")) {
            try {
                String[] date = selectDate.split("-");
                year = Integer.parseInt(date[0]);
                monthOfYear = Integer.parseInt(date[1]) - 1;
                dayOfMonth = showDay ? Integer.parseInt(date[2]) : 1;
            } catch (Exception e) {
                e.printStackTrace();
                year = calendar.get(Calendar.YEAR);
                monthOfYear = calendar.get(Calendar.MONTH);
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }

        SimpleDatePickerDialog simpleDatePickerDialog = SimpleDatePickerDialog
                .createDialog(new OnDateSetListener() {

                                  public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                        int dayOfMonth) {
                                      // This variable holds the 1-based month. For example, month
                                      // index 2 with day 5 gives "-03-05", or just "-03" when
                                      // showDay is false.
                                      int day = monthOfYear + 1;
                                      StringBuilder stringBuilder = new StringBuilder();
                                      if (day < 10) {
                                          stringBuilder.append(year).append("-").append("0").append(day);
                                      } else {
                                          stringBuilder.append(year).append("-").append(day);
                                      }
                                      if (showDay) {
                                          if (dayOfMonth < 10) {
                                              stringBuilder.append("-").append("0").append(dayOfMonth);
                                          } else {
                                              stringBuilder.append("-").append(dayOfMonth);
                                          }
                                      }
                                      // Both the callback and the log happen only when a listener
                                      // is given.
                                      if (onDateChooseListener != null) {
                                          onDateChooseListener.onChoose(stringBuilder.toString());
                                          LogUtils.i("DatePickerDialog", title + stringBuilder.toString());
                                      }
                                  }

                              }, null, year, monthOfYear,
                        dayOfMonth);
        // A bound of zero or less is not applied.
        if (minDate > 0) {
            simpleDatePickerDialog.setMinDate(minDate);
        }

        if (maxDate > 0) {
            simpleDatePickerDialog.setMaxDate(maxDate);
        }

        // No-day mode is the inverse of showDay.
        simpleDatePickerDialog.setHasNoDay(!showDay);

        if (!TextUtils.isEmpty(title)) {
            simpleDatePickerDialog.setTitle(title);
        }

        // The dialog is not shown if the activity is finishing.
        if (!activity.isFinishing()) {
            simpleDatePickerDialog.show(activity.getFragmentManager(), "SimpleDatePickerDialog");
        }
    }

    /**
     * Receives the zero-padded "year-month" or "year-month-day" string built in onDateSet.
     */
    public interface OnDateChooseListener {
        void onChoose(String date);
    }
}
