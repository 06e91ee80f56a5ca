/*
 * Shows the B2B "others" remark field and keeps the bean's formalities remark in step with it
 * through OthersPresenter. The constructor fills the field before attaching the watcher. Later
 * edits are then saved by the watcher, while the first fill saves its text explicitly.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import wba.youxinpai.chake.library.utils.SimpleTextWatcher;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.custom.b2b.callback.ViewChangedCallback;

/**
 * B2B 其他 view
 */
public class OthersView extends BaseLicenseView<LicenseInfoB2BBean, OthersPresenter> {
    // 其他编辑框
    private EditText formalities_remark_et;

    public OthersView(Context context, LicenseInfoB2BBean bean, ViewChangedCallback viewChangedCallback) {
        super(context, viewChangedCallback);
        initViews(context);
        presenter = new OthersPresenter(context, this, bean);
        initData(bean);
        initListener();
    }

    protected void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.condition_act_b2b_license_others, this);
        formalities_remark_et = findViewById(R.id.formalities_remark_et);
    }

    protected void initListener() {
        formalities_remark_et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.saveFormalitiesRemark(s.toString());
            }
        });
    }

    protected void initData(LicenseInfoB2BBean bean) {
        // The inheritance notice is removed first and added back only when the bean marks the car
        // as inherited, so repeated refreshes show it at most once.
        String formalities = bean.getFormalities_remark();
        //先移除已有的继承提示，避免重复添加
        if (!TextUtils.isEmpty(formalities) && formalities.contains("此车登记证有继承记录，买家注意")) {
            formalities = formalities.replaceAll("此车登记证有继承记录，买家注意", "");
        }
        //是否是继承,false：不是,true：是
        boolean bean_inherited = bean.getIs_inherited();

        if (bean_inherited) {
            //是
            formalities += "此车登记证有继承记录，买家注意";
        }
        // The text is written back to the bean because on the first call no watcher is attached
        // yet. Without this, the added or removed notice would never reach the bean.
        formalities_remark_et.setText(formalities);
        //把输入框文本同步到bean
        presenter.saveFormalitiesRemark(formalities_remark_et.getText().toString());
    }

    @Override
    public void refreshData() {
        initData(presenter.getBean());
    }

    @Override
    public boolean checkDataIntegrity(LicenseInfoB2BBean bean) {
        return presenter.checkDataIntegrity(bean);
    }

}
