/*
 * A full-screen DialogFragment shows a date picker with title, cancel and confirm texts and
 * reports the chosen year, zero-based month and day to a DatePickerDialog.OnDateSetListener.
 * Callers configure it through createDialog or init plus the setters. onCreateDialog reads the
 * stored fields once when it builds the view, so settings made later do not reach the picker.
 * onStart then stretches the dialog window to match the parent in both directions. getDatePicker
 * returns null until onCreateDialog has run.
 */
package wba.youxinpai.checkauto.honor.carcheck.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

import wba.youxinpai.checkauto.honor.common.R;

public class SimpleDatePickerDialog extends DialogFragment {
    private DatePicker datePicker;

    /**
     * Initial date; the month is zero-based like Calendar.MONTH, and it is applied only when all
     * three pass the check in onCreateDialog.
     */
    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    private String cancelText = "取消";
    private String confirmText = "确定";
    private String titleText = "请选择日期";
    /**
     * -1 means no bound; any value of 0 or more is passed to the picker as epoch milliseconds.
     */
    private long minDate = -1;
    private long maxDate = -1;
    private boolean hasNoDay;

    /**
     * 点击确认执行动作
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener;


    /**
     * A non-null calendar overrides the three int arguments, which are used only when calendar is
     * null.
     */
    public static SimpleDatePickerDialog createDialog(DatePickerDialog.OnDateSetListener dateSetListener, Calendar calendar, int initYear, int initMonth, int initDay) {
        int year = initYear;
        int month = initMonth;
        int day = initDay;
        if (calendar != null) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        SimpleDatePickerDialog simpleDatePickerDialog = new SimpleDatePickerDialog();
        simpleDatePickerDialog.init(year, month, day);

        simpleDatePickerDialog.setDateSetListener(dateSetListener);

        return simpleDatePickerDialog;
    }

    public void init(int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
    }

    public void setDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener) {
        mDateSetListener = dateSetListener;
    }

    /**
     * Runs once the dialog exists; it returns early when there is no dialog or window, leaving the
     * default size.
     */
    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //dialog宽高调整为铺满屏幕
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void setTitle(String title) {
        this.titleText = title;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    /**
     * With no activity it falls back to the default dialog, so none of the views are built and
     * datePicker stays null.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        final Dialog dialog = new Dialog(activity, getTheme());
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_simple_date_picker, null, false);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        datePicker = (DatePicker) contentView.findViewById(R.id.datePicker);

        // Bounds are applied before the initial date is set.
        if (maxDate >= 0) {
            datePicker.setMaxDate(maxDate);
        }
        if (minDate >= 0) {
            datePicker.setMinDate(minDate);
        }
        // 月份从0开始
        if (year > 0 && monthOfYear >= 0 && dayOfMonth > 0) {
            datePicker.init(year, monthOfYear, dayOfMonth, null);
        }
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvTitle.setText(titleText);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvCancel.setText(cancelText);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; the listener is not called.
                getDialog().dismiss();
            }
        });
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvConfirm.setText(confirmText);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                if (mDateSetListener != null) {
                    // Clearing focus commits a value still being typed into the picker before its
                    // year, month and day are read.
                    datePicker.clearFocus();
                    mDateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
            }
        });
        return dialog;
    }

    /**
     * 不显示day样式
     */
    public void setHasNoDay(boolean hasNoDay) {
        this.hasNoDay = hasNoDay;
        if (hasNoDay) {
            // Walks the picker's nested child views and hides the third spinner. This works only
            // after onCreateDialog has created datePicker, and any failure is caught and printed,
            // leaving the day visible.
            try {
                //0-年 1- 月 2-日
                ViewGroup childAt1 = (ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0);
                childAt1.getChildAt(2).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isHasNoDay() {
        return hasNoDay;
    }
}
