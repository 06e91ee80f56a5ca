/*
 * Shows a drop-down filter popup below an anchor view, with car number, car id and VIN fields and
 * an optional dealer field, filled from the given search values. The window and its content are
 * created on the first call. The caller keeps the returned window and passes it back, so later
 * calls reuse the same one. While the popup is open, the right button reads "收起" and the mask is
 * visible; dismissing it restores "查询" and hides the mask. The search button trims all four
 * fields, dismisses the popup and passes them to the callback in the order number, id, VIN,
 * dealer.
 */
package wba.youxinpai.checkauto.honor.checktask.dealer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import wba.youxinpai.checkauto.honor.common.R;

public class FilterPopupWindowUtiles {
    /**
     * search needs at least three entries, and a fourth when showDealer is true, since search[3]
     * is only read then.
     */
    public static PopupWindow showPopUpWindow(final Activity activity, PopupWindow mPopWindow, View popAnchor, final TextView rightbtn, final View mask, final String[] search, boolean showDealer, final SearchCliCallBack callback) {
        View contentView;
        if (rightbtn != null) {
            rightbtn.setText("收起");
        }

        if (mPopWindow == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.base_checktask_pendingcheck_filter_pop_horizontal, null);
            mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);

            // The dismiss listener is set only when the window is created, so it always acts on
            // the button and mask of that first call.
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (rightbtn != null) {
                        rightbtn.setText("查询");
                    }
                    if (mask != null) {
                        mask.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            contentView = mPopWindow.getContentView();
        }

        final EditText pop_et_car_num = contentView.findViewById(R.id.pop_et_car_num);
        final EditText pop_et_car_id = contentView.findViewById(R.id.pop_et_car_id);
        final EditText pop_et_car_vin = contentView.findViewById(R.id.pop_et_car_vin);
        final EditText pop_et_car_dealer = contentView.findViewById(R.id.pop_et_car_dealer);
        final View dealerTitle = contentView.findViewById(R.id.holder_car_dealear_title);
        if (showDealer) {
            dealerTitle.setVisibility(View.VISIBLE);
            pop_et_car_dealer.setVisibility(View.VISIBLE);
            pop_et_car_dealer.setText(search[3]);
        } else {
            dealerTitle.setVisibility(View.GONE);
            pop_et_car_dealer.setVisibility(View.GONE);
        }

        String carNum = search[0];
        // Only a non-empty car number replaces the field text, with the cursor placed at its end.
        // With an empty one, a reused popup keeps the text it already had.
        if (!TextUtils.isEmpty(carNum)) {
            pop_et_car_num.setText(carNum);
            pop_et_car_num.setSelection(carNum.length());
        }
        pop_et_car_id.setText(search[1]);
        pop_et_car_vin.setText(search[2]);

        // Clear only empties the four inputs; it neither searches nor closes the popup.
        contentView.findViewById(R.id.pop_btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop_et_car_num.setText("");
                pop_et_car_id.setText("");
                pop_et_car_vin.setText("");
                pop_et_car_dealer.setText("");
            }
        });

        final PopupWindow finalMPopWindow = mPopWindow;
        // Both button listeners are set again on every show, replacing the earlier ones, so the
        // callback of the latest call is the one used.
        contentView.findViewById(R.id.pop_btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dealer field is read even when it is hidden, so its current text is always
                // the fourth value.
                String[] search = new String[]{pop_et_car_num.getText().toString().trim(), pop_et_car_id.getText().toString().trim(), pop_et_car_vin.getText().toString().trim(), pop_et_car_dealer.getText().toString().trim()};
                if (finalMPopWindow != null) {
                    finalMPopWindow.dismiss();
                }
                callback.call(search);
            }
        });


        mPopWindow.showAsDropDown(popAnchor);
        if (mask != null) {
            mask.setVisibility(View.VISIBLE);
        }
        return mPopWindow;
    }

    public interface SearchCliCallBack {
        void call(final String[] search);
    }
}
