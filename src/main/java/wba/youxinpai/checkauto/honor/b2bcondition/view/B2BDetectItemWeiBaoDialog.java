/*
 * Builds and shows a WeibaoInfoDialog from a data holder that carries a title, a list of
 * WeibaoBean entries and a cancel flag. With the flag at 1, the dialog gets a 取消 button and a 下一步
 * button that calls the caller's listener. Otherwise it gets a single 确认 button with no listener.
 * The last dialog shown is kept so that dismiss can close it.
 */
package wba.youxinpai.checkauto.honor.b2bcondition.view;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.resp.WeibaoListBean;
import wba.youxinpai.checkauto.honor.base.widget.dialog.WeibaoInfoDialog;

public class B2BDetectItemWeiBaoDialog {

    private WeibaoInfoDialog mWeiBaoDialog;

    public void show(Context context, B2BDetectItemWeiBaoDialogData data, DialogInterface.OnClickListener onClickListener) {
        // Only 1 enables the two-button form; any other value, including the default 0, gives the
        // confirm-only form. data must be non-null.
        if (data.getIsCancel() == 1) {
            mWeiBaoDialog = new WeibaoInfoDialog.Builder(context)
                    .setData(data.getWeiBaoInfo())
                    .setTitle(data.title)
                    .setNegativeListener("取消", null)
                    .setPositiveListener("下一步", onClickListener)
                    .create();
        } else {
            mWeiBaoDialog = new WeibaoInfoDialog.Builder(context)
                    .setData(data.getWeiBaoInfo())
                    .setTitle(data.title)
                    .setPositiveListener("确认", null)
                    .create();
        }
        // Each call replaces the stored dialog, so dismiss reaches only the most recent one.
        mWeiBaoDialog.show();
    }

    public void dismiss() {
        // Calling dismiss before any show is a no-op.
        if (mWeiBaoDialog != null) {
            mWeiBaoDialog.dismiss();
        }
    }

    /**
     * show reads title straight from the field, which it can do because this class is nested in
     * the same outer class.
     */
    public static class B2BDetectItemWeiBaoDialogData {
        private String title;
        private List<WeibaoListBean.WeibaoBean> weiBaoInfo;
        private int isCancel;//是否可以取消  1 可以取消

        public int getIsCancel() {
            return isCancel;
        }

        public void setIsCancel(int isCancel) {
            this.isCancel = isCancel;
        }

        public List<WeibaoListBean.WeibaoBean> getWeiBaoInfo() {
            return weiBaoInfo;
        }

        public void setWeiBaoInfo(List<WeibaoListBean.WeibaoBean> weiBaoInfo) {
            this.weiBaoInfo = weiBaoInfo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

}
