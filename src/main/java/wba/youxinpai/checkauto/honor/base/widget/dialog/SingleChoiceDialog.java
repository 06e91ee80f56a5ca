/*
 * Builds a single-choice list dialog around a GridView and a DialogAdapter. Builder setters only
 * record options; create inflates the layout, picks the adapter, wires item and button clicks, and
 * returns an unshown dialog. An item click moves the selection, then 200 ms later reports the
 * item's text and index to the listener and dismisses. Each button calls its listener, if one is
 * set, and then dismisses.
 */
package wba.youxinpai.checkauto.honor.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import wba.youxinpai.checkauto.honor.base.R;

public class SingleChoiceDialog extends Dialog {
    public SingleChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SingleChoiceDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
    }


    public static class Builder {
        private Context context;
        private String title;
        private Object[] strs;
        private GridView lv;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private boolean showPosiBtn;
        private SingleChoiceListener listener;
        private DialogAdapter adapter;
        /**
         * Set to true in the constructor. When false, rows get no click listener and no press
         * highlight.
         */
        private boolean itemClick;
        private boolean showTitleLine = true;
        private int width;
        private int lvPaddingBottom = 0;
        /**
         * Initial selected index, handed only to the default adapter. A custom adapter set through
         * setAdapter keeps its own position.
         */
        private int postion;

        private int gridColums;


        public Builder(Context context) {
            this.context = context;
            itemClick=true;
        }

        public Builder setLvPaddingBottom(int lvPaddingBottom){
            this.lvPaddingBottom = lvPaddingBottom;
            return this;
        }

        public Builder setShowTitleLine(boolean showTitleLine){
            this.showTitleLine=showTitleLine;
            return this;
        }

        public Builder setDialogWidth(int width){
            this.width=width;
            return this;
        }

        public Builder setGriColums(int colums){
            gridColums = colums ;
            return this;
        }

        /**
         * 自定义adapter，未设置时按strs创建默认adapter
         * @param adapter
         * @return
         */
        public Builder setAdapter(DialogAdapter adapter){
            this.adapter = adapter;
            return this;
        }

        public Builder setItemCanClick(boolean itemCanClick){
            this.itemClick = itemCanClick;
            return this;
        }

        /**
         * Loads a string array resource as the items; postion is the row shown selected at first.
         */
        public Builder setStrs(int arrayId, int postion, SingleChoiceListener listener) {
            this.strs = context.getResources().getStringArray(arrayId);
            this.listener = listener;
            this.postion = postion;
            return this;
        }
        public Builder setNegativeListener(DialogInterface.OnClickListener negativeButtonClickListener) {
            this.negativeButtonClickListener = negativeButtonClickListener;
            return this;
        }

        /**
         * showPosiBtn decides whether the confirm button and its divider appear at all.
         */
        public Builder setPositiveListener(boolean showPosiBtn, DialogInterface.OnClickListener positiveButtonClickListener) {
            this.showPosiBtn = showPosiBtn;
            this.positiveButtonClickListener = positiveButtonClickListener;
            return this;
        }

        public Builder setStrs(Object[] values, int postion, SingleChoiceListener listener) {
            this.strs = values;
            this.listener = listener;
            this.postion = postion;
            return this;
        }

        public Builder setTitle(int titleId) {
            this.title = (String) context.getText(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SingleChoiceDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SingleChoiceDialog dialog = new SingleChoiceDialog(context,R.style.base_CustomDialog);
            View layout = inflater.inflate(R.layout.base_dialog_list, null);
            lv = ((GridView) layout.findViewById(R.id.lv_dialog));
            // Values of 1 or less give a single column: the default 0 and 1 both yield one column,
            // while 3 yields three.
            lv.setNumColumns(gridColums <= 1 ? 1 :gridColums);
            if (lvPaddingBottom > 0){

                // Only a positive value is applied, and it also sets the other three paddings to
                // 0, replacing any padding from the layout.
                lv.setPadding(0,0,0,lvPaddingBottom);
            }

            // The default adapter is stored back into the builder field, so a second create on the
            // same builder reuses it instead of rebuilding from strs.
            if (adapter == null) {
                adapter = new DialogAdapter(context, postion, strs);
            }

            if (itemClick){
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // The new selection is marked and redrawn first. The delay keeps that
                        // state on screen for 200 ms before the listener runs and the dialog
                        // closes.
                        adapter.setPos(position);
                        adapter.notifyDataSetChanged();
                        lv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    // The text comes from the adapter's getStrFromItem, so with a
                                    // custom adapter the listener receives that adapter's label.
                                    listener.selectedListener(adapter.getStrFromItem(adapter.getItem(position)), position);
                                }
                                dialog.dismiss();
                            }
                        },200);

                    }
                });
            }else {
                // A transparent selector removes the press highlight, since the rows do not
                // respond to clicks.
                lv.setSelector(new ColorDrawable(0));
            }
            lv.setAdapter(adapter);
            // isEmpty covers both null and an empty string, and either one hides the title view.
            if (TextUtils.isEmpty(title)) {
                layout.findViewById(R.id.tv_title).setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            }

            layout.findViewById(R.id.tv_title_line).setVisibility(showTitleLine ? View.VISIBLE : View.GONE);
            Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);
            Button btnConfirm = (Button) layout.findViewById(R.id.btn_confirm);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it is called while the dialog is still
                    // showing.
                    if (negativeButtonClickListener != null) {
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    dialog.dismiss();
                }
            });
            if (showPosiBtn) {
                btnConfirm.setVisibility(View.VISIBLE);
            } else {
                // With no confirm button the divider is hidden too, and the cancel button takes
                // the centered background.
                layout.findViewById(R.id.view_line).setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                btnCancel.setBackgroundResource(R.drawable.base_dialog_middle_btn);
            }
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    dialog.dismiss();
                }
            });
            // The back key and outside touches do not close the dialog.
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            if (width >0){
                // Only a positive width is applied. The value, in pixels, goes into the window's
                // layout attributes before the dialog is shown.
                dialog.getWindow().getAttributes().width = width;
            }
            return dialog;
        }
    }
}
