/*
 * Static helpers that fill list-row views from a CheckCarInfoC2B: the contact phone with
 * tap-to-dial, and the dealer address with a prefix label and long-press copy. Both pass their
 * views through isPersonalShowView. That sets visibility from whether the personal flag equals "1"
 * and the customer type equals 41.
 */
package wba.youxinpai.checkauto.honor.drafts.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.util.UnFastClickListener;
import wba.youxinpai.checkauto.honor.drafts.R;
import wba.youxinpai.checkauto.honor.extension.ViewKt;
import wba.youxinpai.checkauto.honor.help.RemarkHelp;

public class CheckListCheckUtil {
    public static void setPhoneNum(TextView mTvPhone, TextView tvCall, CheckCarInfoC2B item, Context context, boolean isExistBody) {
        // Delegates with isTaked set to true, so the real number or "----" is shown rather than
        // the placeholder.
        setPhoneNum(mTvPhone, tvCall, item, context, isExistBody, true);
    }

    public static void setPhoneNum(TextView mTvPhone, TextView tvCall, CheckCarInfoC2B item, Context context, boolean isExistBody, boolean isTaked) {
        if (item == null) return;
        isPersonalShowView(item, mTvPhone, tvCall);
        // An empty mobile shows "----". When isTaked is false, the placeholder text replaces the
        // number entirely. The click handler still reads the raw value, which call ignores when it
        // is empty.
        String fellow_mobile = TextUtils.isEmpty(item.getFellow_mobile()) ? "----" : item.getFellow_mobile();
        mTvPhone.setText(isTaked ? fellow_mobile : "接单后显示");
        mTvPhone.setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                // Dialing happens only when isExistBody and isTaked are true. Otherwise the click
                // does nothing.
                if (isExistBody && isTaked) {
                    call(context, item.getFellow_mobile());
                }
            }
        });
    }

    /**
     * Varargs lets callers pass one or more views, and every view gets the same visibility. A null
     * item or null array leaves the views untouched.
     */
    private static void isPersonalShowView(CheckCarInfoC2B item, View... view) {
        if (view == null || item == null) {
            return;
        }
        for (View v : view) {
            ViewKt.visibility(v, isPersonal(item.getPersonal()) && isWEILai(item.getCustomer_type()));//该方法返回为true 显示 其他的隐藏
        }
    }

    private static boolean isPersonal(String personal) {
        return "1".equals(personal);
    }

    public static void setAddress(TextView tv_address, Context context, CheckCarInfoC2B item) {
        if (tv_address == null || item == null) {
            return;
        }
        String address = item.getDealer_address();
        // An empty or null address hides the view here. isPersonalShowView then applies its own
        // visibility to the same view.
        if (TextUtils.isEmpty(address)) {
            ViewKt.gone(tv_address);
        } else {
            ViewKt.visible(tv_address);
        }
        isPersonalShowView(item, tv_address);
        setAddressText(context, tv_address, address);
        setViewLongClick(context, tv_address, address);
    }

    public static void setAddressText(Context context, TextView tv_address, String address) {
        // An empty or null address falls back to the placeholder, then is formatted into the
        // base_address_prefix string resource.
        address = TextUtils.isEmpty(address) ? "暂无地址" : address;
        address = context.getString(R.string.base_address_prefix, address);
        tv_address.setText(address);
    }

    /**
     * The listener copies copyStr as it is when the listener is set, even if that is null or
     * empty. It returns true so the long press counts as handled.
     */
    public static void setViewLongClick(Context context, View v, String copyStr) {
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RemarkHelp remarkHelp = new RemarkHelp(context);
                remarkHelp.copyToClipboard(copyStr);
                return true;
            }
        });
    }

    public static void call(Context context, String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        // Null or empty numbers are ignored.
        if (TextUtils.isEmpty(phoneNum)) return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        context.startActivity(intent);
    }

    private static boolean isWEILai(int typeId) {
        return 41 == typeId;
    }
}
