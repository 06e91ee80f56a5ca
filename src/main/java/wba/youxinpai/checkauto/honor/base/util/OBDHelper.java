/*
 * Keeps the bound OBD device number in shared preferences under "obd_id", and binds or unbinds it
 * through a numeric input dialog and a POST request. onOBDConnected passes a saved number straight
 * to the callback, or opens the dialog when none is saved. On confirm, the dialog checks the
 * input, stores the pending callback and number in the singleton's fields, and sends them. The
 * result handler writes the number to preferences, with an empty string meaning unbound. It then
 * notifies the callback, closes the dialog on success and clears the pending fields. Every
 * presenter shares these fields, so they only ever hold the latest request.
 */
package wba.youxinpai.checkauto.honor.base.util;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import wba.youxinpai.chake.library.utils.SPUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.R;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.base.widget.InputTextDialog;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

/**
 * 说明: OBD设备绑定解绑帮助类
 */
public class OBDHelper {

    public static final String OBD_SP = "obd_id";
    /**
     * Pending callback and number are set only when the user confirms the dialog, and both are
     * cleared after a 30001 result arrives, whether or not it succeeded.
     */
    private OBDCallBack mCallBack;
    private String mOBDID;
    private InputTextDialog inputTextDialog;

    private static class OBDHelperHolder {
        /**
         * The JVM creates this once, when the holder class is first loaded, which happens on the
         * first getInstance call.
         */
        private static OBDHelper instance = new OBDHelper();
    }

    public static OBDHelper getInstance() {
        return OBDHelperHolder.instance;
    }

    /**
     * 绑定或解绑OBD
     *
     * @param context  上下文
     * @param callBack 回调
     */
    public void showOBDDialog(
            Context context, OBDCallBack callBack) {
        // Each dialog gets its own presenter, but that presenter's view callbacks read and write
        // this singleton's fields.
        OBDPresenter obdPresenter = new OBDPresenter(context);
        obdPresenter.showOBDDialog(callBack);
    }

    /**
     * 判断obd是否绑定过
     *
     * @return true为绑定，false为未绑定
     */
    public boolean isOBDConnected() {
        // Bound means any non-empty stored string. An unbind stores the empty content that was
        // confirmed, so it reads as not bound.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString(OBD_SP))) {
            return true;
        }
        return false;
    }

    /**
     * obd连接，提供本地保存回调
     *
     * @param context  上下文
     * @param callBack 回调
     */
    public void onOBDConnected(Context context, OBDCallBack callBack) {
        String  obd_id = SPUtils.getInstance().getString(OBD_SP);
        // With a saved number no request is made and bind receives it at once; with a null
        // callback this branch does nothing.
        if (!TextUtils.isEmpty(obd_id)) {
            if (callBack != null) {
                callBack.bind(obd_id);
            }
        } else {
            showOBDDialog(context, callBack);
        }
    }

    /**
     * Only bind is abstract; unBind and netError default to doing nothing.
     */
    public abstract static class OBDCallBack {
        /**
         * 绑定obd回调通知
         *
         * @param serialNumber serialNumber
         */
        public abstract void bind(String serialNumber);

        /**
         * 解绑obd回调通知
         */
        public void unBind() {
        }

        /**
         * 网络异常回调通知
         *
         * @param msg 网络异常信息
         */
        public void netError(String msg) {
        }
    }

    // ------------------------------------------------------------------------
    // 绑定、解绑，网络请求
    // ------------------------------------------------------------------------
    private class OBDPresenter extends BasePresenter {
        private OBDPresenter(Context context) {
            super(context, new BaseView() {
                @Override
                public void onError(String errorMsg, int requestId) {
                    // Network errors reach netError and reset the progress bar only when a request
                    // is pending, that is, when mCallBack is set.
                    if (mCallBack != null) {
                        mCallBack.netError(errorMsg);
                        inputTextDialog.setProgressBar(false, "处理中");
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onTokenInvalid() {
                }

                @Override
                public void onResult(Object obj, int requestId) {
                    // 30001 is the request id bindOBD passes to executePost, so only that
                    // request's result is handled here.
                    if (requestId == 30001) {
                        BaseResponseVo obdResponse = (BaseResponseVo) obj;
                        if (obdResponse.getCode() == 1) {
                            // On code 1 the confirmed number is saved as is, so an empty
                            // confirmation erases the binding.
                            SPUtils.getInstance().put(OBD_SP, mOBDID);
                            // An empty number can only get here when the user cleared the field
                            // while a device was bound, because empty input with nothing bound
                            // closes the dialog without a request.
                            if (TextUtils.isEmpty(mOBDID)) {
                                ToastUtils.showLong("OBD解绑成功");
                                if (mCallBack != null) {
                                    mCallBack.unBind();
                                }
                            } else {
                                ToastUtils.showLong("OBD绑定成功");
                                if (mCallBack != null) {
                                    mCallBack.bind(mOBDID);
                                }
                            }
                            // The dialog is closed and released only on success; on failure it
                            // stays open with the progress bar off so the user can try again.
                            if (inputTextDialog != null) {
                                inputTextDialog.setProgressBar(false, null);
                                inputTextDialog.dismiss();
                                inputTextDialog = null;
                            }
                        } else {
                            if (inputTextDialog != null) {
                                inputTextDialog.setProgressBar(false, "处理中");
                            }
                            ToastUtils.showShort(obdResponse.getMsg());
                            if (mCallBack != null) {
                                mCallBack.netError(obdResponse.getMsg());
                            }
                        }
                        // Both branches end here, so the next confirm starts with no pending
                        // callback or number.
                        mCallBack = null;
                        mOBDID = null;
                    }
                }
            });
        }

        /**
         * OBD绑定对话框
         *
         * @param callBack 回调
         */
        private void showOBDDialog(final OBDCallBack callBack) {
            // Kept in a field so the result handler, which runs in another callback, can close it.
            inputTextDialog = new InputTextDialog(mContext);
            // Digits only, not cancellable, and prefilled with the stored number so the user can
            // edit it, or clear it to unbind.
            inputTextDialog.setTitle("请输入OBD设备编号").setCanCancle(false).setEditInputType(InputType.TYPE_CLASS_NUMBER)
                    .setEditText(SPUtils.getInstance().getString(OBD_SP))
                    .setPosiClickListener(new InputTextDialog.ConfirmClickCallback() {
                        @Override
                        public void onClick(InputTextDialog dialog, View v, String content) {
                            // There are three cases. Empty with nothing bound just closes. A
                            // non-empty length other than 12 marks tv_msg with an error and keeps
                            // the dialog open, so "12345" is rejected. A 12-digit entry binds;
                            // clearing the field while "123456789012" is stored sends an unbind.
                            if (!isOBDConnected() && content.length() == 0) {
                                inputTextDialog.dismiss();
                            } else if (content.length() != 0 && content.length() != 12) {
                                ((TextView) inputTextDialog.findViewById(R.id.tv_msg)).setError("请输入正确obd设备号");
                            } else {
                                dialog.setProgressBar(true, "处理中");
                                // The callback and number become pending only here, just before
                                // the request is sent.
                                mCallBack = callBack;
                                mOBDID = content;
                                bindOBD(content);
                            }
                        }
                    }).show();
        }

        /**
         * OBD绑定服务，解绑则传空字符串
         *
         * @param obdSerialNumber OBD设备编号12位
         */
        private void bindOBD(String obdSerialNumber) {

            // An empty serial_number asks the server to unbind. The result comes back under id
            // 30001, parsed as BaseResponseVo.
            Map params = new ArrayMap<>(2);
            params.put("serial_number", obdSerialNumber);
            params.put("tester_id", Master.getMasterId());
            executePost(C.taskUrl.HOME_BIND_OBD_URL
                    , 30001
                    , params
                    , new TypeToken<BaseResponseVo>() {
                    });
        }
    }
}
