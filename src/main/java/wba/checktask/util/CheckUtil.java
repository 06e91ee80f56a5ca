package wba.checktask.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import wba.checktask.b2b.R;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.util.UnFastClickListener;
import wba.youxinpai.checkauto.honor.extension.ViewKt;
import wba.youxinpai.checkauto.honor.help.RemarkHelp;

public class CheckUtil {
    public static void setPhoneNum(TextView tvPhone,TextView tvTitle,CheckCarInfoC2B item,Context context,boolean callPhone){
        setPhoneNum(tvPhone,tvTitle,item,context,callPhone,true);
    }

    /**
     * 设置个人电话显示
     *
     * @param tvPhone
     * @param tvTitle
     * @param item
     * @param context
     * @param callPhone
     * @param isSet 为false时不显示号码
     */
    public static void setPhoneNum(TextView tvPhone,TextView tvTitle,CheckCarInfoC2B item,Context context,boolean callPhone,boolean isSet){
        if (item == null){
            return;
        }
        isPersonalShowView(item,tvPhone,tvTitle);
        //电话
        String mobile = TextUtils.isEmpty(item.getFellow_mobile()) ? "----" : item.getFellow_mobile();
        String txtPhone = isSet ? mobile:"接单后显示";
        tvPhone.setText(txtPhone);
        tvPhone.setOnClickListener(new UnFastClickListener() {
            @Override
            public void unFastClick(View v) {
                //拨打电话
                if (callPhone && isSet){
                    // Dials the stored number only when isSet is true and the number is
                    // shown; an empty number is skipped inside call, so "----" is never dialed.
                    call(context, item.getFellow_mobile());
                }//否则什么也不做
            }
        });

    }

    /**
     * 根据是否个人客户设置控件显示
     * @param item
     * @param views
     */
    private static void isPersonalShowView(CheckCarInfoC2B item,View... views){
        if (views== null || item == null){
            return;
        }
        for (View view : views) {
            // isWEILai always returns true, so only personal (value "1") decides visibility here.
            ViewKt.visibility(view,isPersonal(item.getPersonal()) && isWEILai(item.getCustomer_type()));
        }
    }

    /**
     * 是否是个人
     * @param personal 1为个人
     * @return
     */
    private static boolean isPersonal(String personal){
        return "1".equals(personal);
    }

    /**
     * 设置地址 长按拷贝内容
     *
     * @param tvAddress
     * @param context
     * @param item
     */
    public static void setAddress(TextView tvAddress, final Context context, CheckCarInfoC2B item) {
        if (tvAddress==null||item==null){
            return;
        }
        String address = item.getDealer_address();
        if (TextUtils.isEmpty(address)){
            ViewKt.gone(tvAddress);
        }else {
            ViewKt.visible(tvAddress);
        }
        // Runs after the empty-address step, so its visibility setting is the one applied last.
        isPersonalShowView(item,tvAddress);
        setAddressText(context,tvAddress,address);
        // The long press copies the raw address, not the prefixed text, and may copy an empty or
        // null value.
        setViewLongClick(context,tvAddress,address);
    }

    /**
     *  设置地址
     * @param context
     * @param tvAddress
     * @param address 地址
     */
    public static void setAddressText(Context context, TextView tvAddress,String address){
        String ads = TextUtils.isEmpty(address)?"暂无地址" : address;
        String text = context.getString(R.string.base_address_prefix,ads);
        tvAddress.setText(text);
    }

    /**
     * 给view设置长按点击事件，拷贝内容text到剪切板，
     * @param context 上下文
     * @param view 点击控件
     * @param text 需要拷贝的内容
     */
    public static void setViewLongClick(final Context context, View view, final String text){
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new RemarkHelp(context).copyToClipboard(text);
                // Returning true consumes the long press, so no click fires afterwards.
                return true;
            }
        });
    }

    /**
     * 功能：打开拨号界面并填入指定电话号码
     *
     * @param number 电话号码
     */
    public static void call(Context context,String number) {
        if (TextUtils.isEmpty(number)){
            return;
        }
        Intent intent = new Intent();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        context.startActivity(intent);
    }

    /**
     * 是否是微来客户，目前始终为true
     *
     * @return
     */
    private static boolean isWEILai(int customerType){
        // customerType is ignored.
        return true;
    }
}
