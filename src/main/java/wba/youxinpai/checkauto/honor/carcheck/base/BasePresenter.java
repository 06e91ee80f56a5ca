/*
 * Generic presenter that holds its view, model and context in public fields for the base activity
 * or fragment to fill. setVM attaches the view and model and then runs initData, so overrides of
 * initData can already use both.
 */
package wba.youxinpai.checkauto.honor.carcheck.base;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;

public abstract class BasePresenter<T, E> {
    public T mView;
    public E mModel;

    public Context mContext;

    public void setVM(T mView, E mModel) {
        this.mView = mView;
        this.mModel = mModel;
        this.initData();
    }

    public void initData() {
    }

    public void onDestroy() {

    }

    public interface Callback{
        void onCancel();
        void onConfirm();
    }

    public void showDeleteDialog(Context context, String delete, Callback callback) {
        // A one-element array lets the button lambdas refer to the dialog being built. Each button
        // calls the matching callback method if a callback was given, then dismisses the dialog.
        CustomDialog[] mDeleteFileDialog = new CustomDialog[1];
        mDeleteFileDialog[0] = new CustomDialog.Bulider().createDialog(mContext).setTitle("提示")
                .setMsg(delete)
                .setCancelable(false)
                .setConfirmbutton("确认", () -> {
                    if(callback != null){
                        callback.onConfirm();
                    }
                    mDeleteFileDialog[0].dismiss();
                })
                .setCancelmbutton("取消", () -> {
                    if(callback != null){
                        callback.onCancel();
                    }
                    mDeleteFileDialog[0].dismiss();
                })
                .build();
    }
}
