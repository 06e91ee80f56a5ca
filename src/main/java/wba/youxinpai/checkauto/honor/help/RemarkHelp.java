/*
 * Shows a remark in a dialog that can be copied but not edited. Its confirm button copies the text
 * to the clipboard and its cancel button closes the dialog. showAllRemarkDialog first checks the
 * context, its resources and the remark. It then builds the CustomDialog and keeps it in
 * remarkDialog so both button callbacks can dismiss it.
 */
package wba.youxinpai.checkauto.honor.help;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.common.R;

public class RemarkHelp {
    private final  Context context;
    private CustomDialog remarkDialog;

    public RemarkHelp(Context context) {
        this.context = context;
    }

    /**
     * A null remark or context makes this return without a dialog. An empty remark still passes
     * and opens one.
     */
    public void showAllRemarkDialog(final String remark) {
        if (!checkAccess(remark)){
            return;
        }
        Resources resources = context.getResources();
        //弹出备注的内容只能复制，不能修改.
        remarkDialog = new CustomDialog.Bulider().createDialog(context)
                .setTitle(resources.getString(R.string.base_remark))
                .setMessage(remark)
                .setCancelBtnVisblity(true)
                .setConfirmbutton(resources.getString(R.string.base_copy), new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        copyToClipboard(remark);
                        ToastUtils.showShort(resources.getString(R.string.base_copy_succeed));
                        // remarkDialog is assigned from build() before any click can arrive, so
                        // the callback sees the dialog it belongs to.
                        remarkDialog.dismiss();
                    }
                })
                .setCancelmbutton(resources.getString(R.string.base_close), new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        remarkDialog.dismiss();
                    }
                }).build();
    }

    /**
     * Description 查询环境是否正常
     */
    private  boolean checkAccess(final String remark){
        // The context is checked first because the resources check calls through it.
        if(context==null){
            return false;
        }
        if(context.getResources()==null){
            return false;
        }
        if(remark == null){
            return false;
        }
        return true;
    }

    /**
     * Description 复制备注内容到剪切板
     */
    public  void copyToClipboard(String msg) {
        // Gets the system ClipboardManager and stores msg as an unlabelled plain-text clip. It
        // then shows the copy-succeeded toast, which the dialog's confirm callback follows with a
        // second one.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, msg);
        cmb.setPrimaryClip(clipData);
        ToastUtils.showShort(context.getResources().getString(R.string.base_copy_succeed));
    }


}
