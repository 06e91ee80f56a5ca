/*
 * Shows a dialog in which the user picks an appointment date and time, then hands both back as one
 * string through IBMWResult. showTimePickerDialog inflates the layout and links the date field to
 * FixedHoloDatePickerDialog and the time field to a nested BMWRepairOrderTimePickerDialog. It then
 * fills both fields from defaultTime and shows the dialog. On confirm, the dialog checks that
 * neither field is empty and passes "date time" with one space between them. The window is resized
 * only after show() has been called.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.repair;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.carcheck.view.FixedHoloDatePickerDialog;

public class BMWRepairOrderTimePicker extends Dialog {


    /**
     * Kept because the date picker needs it as an Activity, and the nested time picker is built
     * from it.
     */
    private Context context;
    private String defaultTime;
    private TextView tv_select_date;
    private TextView tv_select_time;
    private Button btn_confirm;
    private TextView tv_time;


    public BMWRepairOrderTimePicker(Context context,String defaultTime) {
        super(context);
        this.context = context;
        this.defaultTime = defaultTime;
    }

    public void showTimePickerDialog(IBMWResult callBack) {


        //绑定弹窗ui编号
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.condition_act_b2b_bmw_repair_order_dialog, null));

        //初始化界面
        tv_select_date = findViewById(R.id.tv_select_date);
        tv_select_time = findViewById(R.id.tv_select_time);
        tv_time = findViewById(R.id.tv_time);
        btn_confirm = findViewById(R.id.btn_confirm);

        //选择日期
        tv_select_date.setOnClickListener(v->{
            // The current field text is passed as the picker's default date, so reopening starts
            // from the last choice.
            showDateTimeDialog(tv_select_date.getText().toString(), date -> {
                tv_select_date.setText(date);
            });
        });

        //选择时间
        tv_select_time.setOnClickListener(v->{
            //时间选择器
            BMWRepairOrderTimePickerDialog timePickerDialog = new BMWRepairOrderTimePickerDialog(context,tv_select_time.getText().toString());
            // The nested dialog's "HH:mm" result replaces the time field text, and this dialog is
            // not dismissed.
            timePickerDialog.showTimePickerDialog(time -> {

                tv_select_time.setText(time);

            });
        });

        //确定监听
        btn_confirm.setOnClickListener(v->{
            //判空
            if(TextUtils.isEmpty(tv_select_date.getText())){
                // The date is checked first, so when both fields are empty only the date message
                // appears and the callback is not reached.
                ToastUtils.showShort("请选择预约日期");
                return;
            }
            if(TextUtils.isEmpty(tv_select_time.getText())){
                ToastUtils.showShort("请选择预约时间");
                return;
            }

            if(callBack!=null){
                // The result is the date text, one space, then the time text. With a null
                // callBack, confirm does nothing.
                callBack.onSelected(tv_select_date.getText() + " " + tv_select_time.getText());
            }

        });

        // tv_time shows defaultTime exactly as given, while the two picker fields get the split
        // parts below.
        tv_time.setText(defaultTime);

        setDefaultDateAndTime();

        show();

        //设置弹窗宽度
        setDialogWidth();

    }


    private void setDialogWidth(){

        // Any failure here is printed, and the dialog keeps its default size.
        try {
            Window window = getWindow();
            if(window==null) return;
            Display d = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            Point p = new Point();
            d.getSize(p);
            int dialog_width = (int) (Math.min(p.y,p.x) * 0.8);

            // Example: a 1080 by 1920 screen gives a height of 0.8 × 1080 = 864 and a width of
            // (int)(2.2 × 864) = 1900.
            params.width = (int) (1.1 * 2 * dialog_width);
            params.height = dialog_width;

            window.setAttributes(params);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     *  展开日期选择弹窗
     * @param defaultDateText 默认日期
     * @param onDateChooseCallBack 日期选择回调
     */
    protected void showDateTimeDialog(String defaultDateText, FixedHoloDatePickerDialog.OnDateChooseListener onDateChooseCallBack) {

        // Only an Activity context can host the date picker. Any other context gets a toast and no
        // picker.
        if (context instanceof Activity) {
            FixedHoloDatePickerDialog.showDialog((Activity) context, "请选择实际预约开始日期", defaultDateText, true, 0L, 0L, onDateChooseCallBack);
        } else {
            ToastUtils.showShortSafe("context must be instance of Activity");
        }
    }

    /**
     * 设置默认日期
     */
    private void setDefaultDateAndTime() {
        try {
            String date = "";
            String time = "";

            // All spaces are removed, so a value shaped yyyy-MM-dd HH:mm becomes 15 characters.
            // The first 10 go to the date field and the last 5 (HH:mm) to the time field.
            String trimmedTime = defaultTime.replaceAll(" " , "");

            // An empty value clears both fields. A null value throws in replaceAll, and one
            // shorter than 10 characters throws in substring; both are caught below, and the
            // fields are left untouched.
            if(!TextUtils.isEmpty(trimmedTime)){
                //日期
                date = trimmedTime.substring(0,10);
                //时间
                time = trimmedTime.substring(10);
            }

            tv_select_date.setText(date);
            tv_select_time.setText(time);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
