/*
 * Shows the procedure section: three certificate options that exclude one another, four two-choice
 * radio groups and a free-text remark, all bound to a LicenseInfoB2BBean through
 * NewCarProcedurePresenter. The constructor fills the widgets from the bean before any listener is
 * attached, so the initial check calls save nothing. Changing the certificate needs confirmation
 * in a dialog. switchProcedure then updates the selection, saves it and notifies the
 * ViewChangedCallback. Each radio group saves 1 for its first button and 2 for its second.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import wba.youxinpai.chake.library.utils.SimpleTextWatcher;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.custom.b2b.callback.ViewChangedCallback;

/**
 * 手续信息ui view
 */
public class NewCarProcedureView extends BaseLicenseView<LicenseInfoB2BBean, NewCarProcedurePresenter> implements View.OnClickListener {


    /**
     * The three certificate options stand for values 1, 2 and 3, shown through their selected
     * state.
     */
    private TextView certificate_tv;
    private TextView certificate_tv2;
    private TextView certificate_tv3;

    private RadioGroup factory_billiton_code_rg;
    private RadioGroup car_out_photo_rg;
    private RadioGroup specification_rg;
    private RadioGroup maintenance_instruction_rg;

    private EditText formalities_remark_et;
    private int informationId;


    public NewCarProcedureView(Context context, LicenseInfoB2BBean bean, ViewChangedCallback callback, int informationId) {
        super(context, callback);
        this.informationId = informationId;
        initViews(context);
        this.presenter = new NewCarProcedurePresenter(context, this, bean);
        initData(bean);
        initListener();
    }

    @Override
    protected void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.condition_act_b2b_new_procedure, this);
        certificate_tv = findViewById(R.id.certificate_tv);
        certificate_tv2 = findViewById(R.id.certificate_tv2);
        certificate_tv3 = findViewById(R.id.certificate_tv3);

        factory_billiton_code_rg = findViewById(R.id.factory_billiton_code_rg);
        car_out_photo_rg = findViewById(R.id.car_out_photo_rg);
        specification_rg = findViewById(R.id.specification_rg);
        maintenance_instruction_rg = findViewById(R.id.maintenance_instruction_rg);

        formalities_remark_et = findViewById(R.id.formalities_remark_et);
    }

    @Override
    protected void initListener() {
        certificate_tv.setOnClickListener(this);
        certificate_tv2.setOnClickListener(this);
        certificate_tv3.setOnClickListener(this);


        // 出厂拓码
        factory_billiton_code_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known buttons save a value; any other id, such as -1 when the group
                // is cleared, leaves the bean unchanged.
                if (R.id.factory_billiton_code_rb == checkedId) {
                    presenter.saveFactoryBillitonCode(1);
                } else if (R.id.factory_billiton_code_rb2 == checkedId) {
                    presenter.saveFactoryBillitonCode(2);
                }
            }
        });
        // 新车出厂照片
        car_out_photo_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.car_out_photo_rb == checkedId) {
                    presenter.saveCarOutPhoto(1);
                } else if (R.id.car_out_photo_rb2 == checkedId) {
                    presenter.saveCarOutPhoto(2);
                }
            }
        });
        // 规格信息（配置单）
        specification_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.specification_rb == checkedId) {
                    presenter.saveSpecification(1);
                } else if (R.id.specification_rb2 == checkedId) {
                    presenter.saveSpecification(2);
                }
            }
        });
        //是否有维修保养手册
        maintenance_instruction_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.maintenance_instruction_rb == checkedId) {
                    presenter.saveMaintenanceInstruction(1);
                } else if (R.id.maintenance_instruction_rb2 == checkedId) {
                    presenter.saveMaintenanceInstruction(2);
                }
            }
        });

        formalities_remark_et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.saveFormalitiesRemark(s.toString());
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.certificate_tv) {
                // Tapping the option that is already chosen returns early, so no dialog appears.
                if (presenter.getCertificate() == 1) return;
                showChangeAlertDialog(1);
        } else if (id == R.id.certificate_tv2) {
                if (presenter.getCertificate() == 2) return;
                showChangeAlertDialog(2);
        } else if (id == R.id.certificate_tv3) {
                if (presenter.getCertificate() == 3) return;
                showChangeAlertDialog(3);
        }
    }

    @Override
    protected void initData(LicenseInfoB2BBean bean) {
        // 合格证
        if (bean.getCertificate() == 1) {
            certificate_tv.setSelected(true);
            certificate_tv2.setSelected(false);
            certificate_tv3.setSelected(false);
        } else if (bean.getCertificate() == 2) {
            certificate_tv.setSelected(false);
            certificate_tv2.setSelected(true);
            certificate_tv3.setSelected(false);
        } else {
            certificate_tv.setSelected(false);
            certificate_tv2.setSelected(false);
            certificate_tv3.setSelected(true);
        }
        // 出厂拓码
        if (bean.getFactory_billiton_code()==1) {
            factory_billiton_code_rg.check(R.id.factory_billiton_code_rb);
        } else if (bean.getFactory_billiton_code()==2) {
            factory_billiton_code_rg.check(R.id.factory_billiton_code_rb2);
        }
        // 新车出厂照片
        if (bean.getCar_out_photo()==1) {
            car_out_photo_rg.check(R.id.car_out_photo_rb);
        } else if (bean.getCar_out_photo()==2) {
            car_out_photo_rg.check(R.id.car_out_photo_rb2);
        }
        // 规格信息（配置单）
        if (bean.getSpecification()==1) {
            specification_rg.check(R.id.specification_rb);
        } else if (bean.getSpecification()==2) {
            specification_rg.check(R.id.specification_rb2);
        }
        //是否有维修保养手册
        if (bean.getMaintenance_instruction()==1) {
            maintenance_instruction_rg.check(R.id.maintenance_instruction_rb);
        } else if (bean.getMaintenance_instruction()==2) {
            maintenance_instruction_rg.check(R.id.maintenance_instruction_rb2);
        }

        // When called from refreshData, this fires the remark watcher and saves the same text
        // again.
        formalities_remark_et.setText(bean.getFormalities_remark());
    }

    @Override
    public void refreshData() {
        initData(presenter.getBean());
    }

    @Override
    public boolean checkDataIntegrity(LicenseInfoB2BBean bean) {
        return presenter.checkDataIntegrity(bean);
    }

    /**
     * 弹出切换证件的弹窗
     *
     * @param checkType 检测类型
     */
    public void showChangeAlertDialog(final int checkType) {
        // The dialog cannot be cancelled, so the user must answer; it is kept in mAlertDialog so
        // both button handlers can dismiss it.
        this.mAlertDialog = new CustomDialog.Bulider()
                .createDialog(context)
                .setTitle("提示")
                .setMessage(context.getResources().getString(R.string.base_change_content))
                .setCancelable(false)
                .setConfirmbuttonColor(R.color.base_e0142d_color)
                .setConfirmbutton("是", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // The dialog is dismissed first, then the selection is switched and saved,
                        // and only then is the callback told. The callback receives checkType as
                        // its third argument, and a null callback is skipped.
                        mAlertDialog.dismiss();
                        switchProcedure(checkType);
                        if (viewChangedCallback != null)
                            viewChangedCallback.onChanged(1, 0, checkType);
                    }
                })// 取消
                .setCancelmbutton("否", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        mAlertDialog.dismiss();
                    }
                }).build();
    }

    /**
     * 切换证件
     *
     * @param checkType 合格证类型（1、2、3）
     */
    private void switchProcedure(int checkType) {
        // Any checkType other than 1 or 2 is treated as 3.
        if (checkType == 1) {
            certificate_tv.setSelected(true);
            certificate_tv2.setSelected(false);
            certificate_tv3.setSelected(false);

            presenter.saveCertificate(1);
        } else if (checkType == 2) {
            certificate_tv.setSelected(false);
            certificate_tv2.setSelected(true);
            certificate_tv3.setSelected(false);

            presenter.saveCertificate(2);
        } else {
            certificate_tv.setSelected(false);
            certificate_tv2.setSelected(false);
            certificate_tv3.setSelected(true);

            presenter.saveCertificate(3);
        }
    }

}
