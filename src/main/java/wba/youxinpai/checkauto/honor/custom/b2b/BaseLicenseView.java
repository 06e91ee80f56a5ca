package wba.youxinpai.checkauto.honor.custom.b2b;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.base.widget.dialog.SingleChoiceDialog;
import wba.youxinpai.checkauto.honor.base.widget.dialog.SingleChoiceListener;
import wba.youxinpai.checkauto.honor.carcheck.view.FixedHoloDatePickerDialog;
import wba.youxinpai.checkauto.honor.custom.b2b.callback.ViewChangedCallback;

/**
 * Base of the B2B form sections (car model, papers, new car): a vertical layout that edits the
 * bean B through its presenter P, refreshes from it and checks that its required fields are set.
 */
public abstract class BaseLicenseView<B, P extends BaseB2BPresenter<?, B>> extends LinearLayout {

    protected Context context;
    protected P presenter;
    protected ViewChangedCallback viewChangedCallback;
    /** 切换选项时的确认框 */
    protected CustomDialog mAlertDialog;

    public BaseLicenseView(Context context, ViewChangedCallback viewChangedCallback) {
        super(context);
        this.context = context;
        this.viewChangedCallback = viewChangedCallback;
        setOrientation(VERTICAL);
    }

    protected void initViews(Context context) {
    }

    protected void initListener() {
    }

    protected void initData(B bean) {
    }

    /** 用 presenter 中的 bean 重新填充界面 */
    public abstract void refreshData();

    /** 必填项是否都已填写；未填写时提示并返回 false */
    public abstract boolean checkDataIntegrity(B bean);

    /** 换一个 bean 编辑 */
    public void updateBean(B bean) {
        presenter.setBean(bean);
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * 日期选择框: selectDate ("yyyy-MM-dd", or a "请选择…" hint) opens preselected; maxDate 0 means no
     * upper limit. The host must be an Activity.
     */
    protected void showDateTimeDialog(String title, String selectDate, boolean showDay, long maxDate,
                                      FixedHoloDatePickerDialog.OnDateChooseListener listener) {
        FixedHoloDatePickerDialog.showDialog((Activity) context, title, selectDate, showDay, 0, maxDate, listener);
    }

    /**
     * 颜色单选框: names and values are parallel arrays; the listener gets the index, the value at
     * that index and the name.
     */
    protected void showColorDialog(String title, int position, int namesArrayId, int valuesArrayId, final OnColorChooseListener listener) {
        final int[] values = context.getResources().getIntArray(valuesArrayId);
        new SingleChoiceDialog.Builder(context)
                .setStrs(namesArrayId, position, new SingleChoiceListener() {
                    @Override
                    public void selectedListener(String str, int pos) {
                        if (listener != null) {
                            listener.onChoose(pos, pos < values.length ? values[pos] : 0, str);
                        }
                    }
                })
                .setTitle(title)
                .create()
                .show();
    }

    /**
     * 颜色单选框 whose entries are shown as colour swatches (uiArrayId: a colour per entry).
     */
    protected void showColorUIDialog(String title, int position, int namesArrayId, int valuesArrayId, int uiArrayId, OnColorChooseListener listener) {
        showColorDialog(title, position, namesArrayId, valuesArrayId, listener);
    }

    /**
     * @return the index of value in the integer array, or -1 when it is not there (nothing chosen)
     */
    protected int findArrayPosition(int valuesArrayId, int value) {
        int[] values = context.getResources().getIntArray(valuesArrayId);
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public interface OnColorChooseListener {
        void onChoose(int position, int value, String name);
    }

    /**
     * What the car model section is built from.
     */
    public static class ModelViewReq {
        public Context context;
        public ModelInfoB2BBean bean;
        public int sourceType;
        public int isModify;
        public ViewChangedCallback viewChangedCallback;
        public boolean isNeedRemark;
        public int checkFuelType;
        public boolean isDrafts;
        public CarInformationBean mCarInformationBean;
    }
}
