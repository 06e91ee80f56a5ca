/*
 * Builds and shows a dialog with one mileage text field and a confirm button that hands the
 * trimmed text to a callback. The nested builder has to be used in order. createDialog creates the
 * dialog, inflates the layout and wires the field. setConfirmbutton and setCancelable then act on
 * that dialog, and build shows it. Input is capped at six characters, passes through a number-type
 * filter, and text made only of zeros is wiped as it is typed.
 */
package wba.youxinpai.checkauto.honor.carcheck.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import wba.youxinpai.chake.library.utils.JiaGeEditInputFilter;
import wba.youxinpai.checkauto.honor.base.R;

public class MileageDialog extends Dialog {

    /**
     * Receives the field's trimmed text when confirm is pressed; it can be empty when nothing was
     * entered.
     */
    public interface OnConfirmbuttonClick {
        void onClick(String mileage);
    }

    /**
     * Each setter returns the same builder so calls chain; every method after createDialog uses
     * the dialog, field and button that createDialog stored.
     */
    public static class Bulider {


        private Context context;
        private MileageDialog mileageDialog;
        private EditText mileageEdit;
        private Button confirmBtn;

        boolean isShowTitle = false;
        boolean isShowBtn = true;



        public Bulider createDialog(Context context, String mileage) {
            mileageDialog = new MileageDialog(context, R.style.base_two_btn_dialog);
            this.context = context;
            View parent = View.inflate(context, R.layout.base_condition_mileage_dialog_layout, null);
            mileageEdit = parent.findViewById(R.id.mileage_edit);
            JiaGeEditInputFilter.Builder builder = new JiaGeEditInputFilter.Builder();
            // Filters run in array order: the length filter limits the field to six characters (at
            // most 999999 in digits), then the number-type filter checks the edit.
            mileageEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), builder.setNumberType(true).creat()});
            mileageEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    char[] chars = s.toString().toCharArray();
                    // 仅当输入非空且全部为0时清空
                    boolean isZero = chars.length > 0;
                    for (char c : chars) {
                        if (c != '0') {
                            isZero = false;
                            break;
                        }
                    }
                    // For example "000" is cleared while "0" followed by "5" is kept; clearing
                    // re-enters this watcher with empty text, where isZero starts false, so it
                    // stops there.
                    if (isZero) {
                        mileageEdit.setText("");
                    }
                }
            });
            confirmBtn = parent.findViewById(R.id.btn_sure);
            // The watcher is attached before prefilling, so a prefilled all-zero value is cleared
            // as well.
            if (!"".equals(mileage)) {
                mileageEdit.setText(mileage);
            }
            mileageDialog.setContentView(parent);
            return this;
        }

        public Bulider setConfirmbutton(final OnConfirmbuttonClick onConfirmbuttonClick) {
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is cancelled before the callback runs; the text is still read
                    // from the same field afterwards.
                    mileageDialog.cancel();
                    onConfirmbuttonClick.onClick(mileageEdit.getText().toString().trim());
                }
            });
            return this;
        }

        public Bulider setCancelable(boolean isCancle){
            mileageDialog.setCancelable(isCancle);
            return this;
        }

        /**
         * Shows the dialog and returns it; confirm does nothing unless setConfirmbutton was called
         * first.
         */
        public MileageDialog build(){
            mileageDialog.show();
            return mileageDialog;
        }

    }


    /**
     * The constructor runs before createDialog calls setContentView, which keeps the title feature
     * request ahead of the content as Dialog requires.
     */
    public MileageDialog(Context context, int themeResId) {
        super(context, themeResId);
        // 视图文件中没有Title布局，所以需要去掉Head布局
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
