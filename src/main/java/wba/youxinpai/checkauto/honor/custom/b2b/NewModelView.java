/*
 * Edits the vehicle model section of a B2B inspection form. The constructor copies flags from the
 * request, inflates the layout, builds a NewModelPresenter around the request's bean and fills the
 * widgets from that bean. It attaches the listeners last, so the first fill fires no save calls.
 * After that, each text watcher, checkbox and choice dialog pushes its value into the presenter
 * through a save method. refreshData redraws the widgets from the presenter's current bean, and
 * validation stamps the fuel type into the bean before the presenter decides.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.apkfuns.logutils.LogUtils;

import wba.youxinpai.chake.library.utils.SimpleTextWatcher;
import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.b2bcarmodel.B2BCarModelActivity;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.util.XClickUtil;
import wba.youxinpai.checkauto.honor.base.widget.dialog.SingleChoiceDialog;
import wba.youxinpai.checkauto.honor.base.widget.dialog.SingleChoiceListener;
import wba.youxinpai.checkauto.honor.carcheck.view.FixedHoloDatePickerDialog;

/**
 * B2B车型信息view
 */
public class NewModelView extends BaseLicenseView<ModelInfoB2BBean, NewModelPresenter> implements View.OnClickListener {

    /**
     * Request code used when the model and series picker is opened for a result.
     */
    public static final int REQUEST_CODE_MODEL_SERIES = 1;

    // 车型车系
    private TextView modelTv;
    // vin码编辑框
    private EditText vinEt;

    // 储位号 定位按钮
    private TextView locationTv;
    private RelativeLayout locationRl;
    // 牌照历史报告点击
    private TextView historyReportTv;

    // 排量编辑框
    private EditText exhaustEt;

    // 功率编辑框
    private EditText exhaust_et_ev;

    // 排量增压CheckBox
    private CheckBox displacementCb;

    // 外观颜色
    private TextView exteriorColorTv;
    /**
     * Index of the chosen exterior colour. initData derives it from the bean's stored value, and
     * it is passed to the colour dialog as its preselected row.
     */
    private int exteriorPosition;

    // 内饰颜色
    private TextView interiorColorTv;
    /**
     * Interior counterpart of exteriorPosition, kept the same way.
     */
    private int interiorPosition;

    // 车钥匙
    private TextView keysTv;
    /**
     * Always the stored key count minus one, so it is -1 while no count is set; for example, 3
     * keys give index 2.
     */
    private int keysPosition;

    /**
     * Replaced by a newly built dialog on every tap of the keys field.
     */
    private SingleChoiceDialog mDialog;
    private FixedHoloDatePickerDialog mDateTimeDialog;

    //备注输入框
    private EditText remarkEt;
    private boolean isNeedRemark = true;
    //备注
    private LinearLayout ll_remark;

    //是否为草稿
    private boolean isDrafts = false;

    /**
     * Power row for electric cars; the next field is the displacement row for fuel cars.
     * fuelElectricLayout shows exactly one of the two when the fuel type is 1 or 2.
     */
    private RelativeLayout rl_power;
    private RelativeLayout rl_exhaust;

    //验车类型(新能源还是燃油车)
    private int fuelType = -1;

    /**
     * The presenter must exist before initData runs, because initData asks it for the modify flag
     * and the source type. initViews must run first so initData has widgets to write into.
     */
    public NewModelView(ModelViewReq viewReq) {
        super(viewReq.context, viewReq.viewChangedCallback);
        isNeedRemark = viewReq.isNeedRemark;
        fuelType = viewReq.checkFuelType;
        isDrafts = viewReq.isDrafts;
        initViews(context);
        presenter = new NewModelPresenter(context, this, viewReq.bean, viewReq.sourceType, viewReq.isModify);
        initData(viewReq.bean);
        initListener();
    }

    protected void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.condition_act_b2b_new_model, this);

        locationRl = findViewById(R.id.location_rl);
        locationTv = findViewById(R.id.location_tv);
        vinEt = findViewById(R.id.vin_et);
        historyReportTv = findViewById(R.id.history_report_tv);
        modelTv = findViewById(R.id.model_tv);
        exhaustEt = findViewById(R.id.exhaust_et);
        exhaust_et_ev = findViewById(R.id.exhaust_et_ev);
        displacementCb = findViewById(R.id.displacement_cb);
        exteriorColorTv = findViewById(R.id.exterior_color_tv);
        interiorColorTv = findViewById(R.id.interior_color_tv);
        keysTv = findViewById(R.id.keys_tv);
        rl_power = findViewById(R.id.rl_power);
        rl_exhaust = findViewById(R.id.rl_exhaust);

        remarkEt = findViewById(R.id.remark_et);
        ll_remark = findViewById(R.id.ll_remark);
        // INVISIBLE hides the remark block but still keeps its space in the layout.
        if (isNeedRemark) {
            ll_remark.setVisibility(VISIBLE);
        } else {
            ll_remark.setVisibility(INVISIBLE);
        }

        // A transformation method only changes what is displayed and leaves the stored text as
        // typed, so the VIN watcher uppercases before saving.
        vinEt.setTransformationMethod(new AllCapTransformationMethod());
    }

    @Override
    protected void initListener() {
        modelTv.setOnClickListener(this);
        exteriorColorTv.setOnClickListener(this);
        interiorColorTv.setOnClickListener(this);
        keysTv.setOnClickListener(this);

        historyReportTv.setOnClickListener(this);

        vinEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only the first space is removed on each call. Editing the Editable inside
                // afterTextChanged makes Android call the watcher again, so a pasted "AB C D"
                // loses one space per pass, and the last pass saves the uppercase text.
                int i = s.toString().indexOf(" ");
                if (i != -1) {
                    s.delete(i, i + 1);
                }
                presenter.saveVin(s.toString().toUpperCase());
            }
        });

        exhaustEt.addTextChangedListener(new SimpleTextWatcher() {
            // 只允许输入一位小数
            private int digits = 1;

            @Override
            public void afterTextChanged(Editable s) {
                //判断输入的第一个字符是"."，则前面自动填补0
                if (s.toString().startsWith(".")) {
                    // A leading point is rewritten to "0.". The rewrite re-enters this watcher,
                    // which then parses "0." as 0.0.
                    s.clear();
                    s.append("0").append(".");
                    presenter.saveExhaust(0.0);
                } else if (s.length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                    // Any second character other than the point is dropped, so only one digit may
                    // stand before the point: typing "25" leaves "2" and saves 2.0.
                    s.delete(1, 2);
                    presenter.saveExhaust(Double.parseDouble(s.toString()));
                } else {
                    int pos = s.toString().indexOf(".");
                    if (pos != -1) {
                        // Cuts everything after the first decimal digit; for example, "1.57"
                        // becomes "1.5" and 1.5 is saved.
                        if (s.length() - 1 - pos > digits) {
                            s.delete(pos + digits + 1, s.length());
                            presenter.saveExhaust(Double.parseDouble(s.toString()));
                            return;
                        }
                    }
                    // An empty field, such as after deleting everything, fails to parse and is
                    // saved as -1.0. initData shows that negative value as a blank field.
                    try {
                        presenter.saveExhaust(Double.parseDouble(s.toString()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        //若没输入值则填-1,服务器校验不过通过
                        presenter.saveExhaust(-1.0);
                    }
                }
            }
        });

        exhaust_et_ev.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断输入的第一个字符是"."，则前面自动填补0
                if (s.toString().startsWith(".")) {
                    s.clear();
                    s.append("0").append(".");
                    presenter.savePower(0.0);
                } else {
                    String tempStr = s.toString();
                    if (tempStr.length() >= 2) {
                        // A leading zero followed by another digit is normalised through a double:
                        // "05" becomes "5.0" and the cursor moves to the end. setText re-enters
                        // this watcher, whose final parse saves 5.0.
                        if (tempStr.startsWith("0") && !String.valueOf(tempStr.charAt(1)).equals(".")) {
                            try {
                                double tempDouble = Double.parseDouble(tempStr);
                                String mCommoditPrice = String.valueOf(tempDouble);
                                exhaust_et_ev.setText(mCommoditPrice);
                                //光标定位的位置
                                exhaust_et_ev.setSelection(mCommoditPrice.length());
                                return;
                            } catch (Exception e) {
                                //不能转换数字
                                e.printStackTrace();
                            }
                        }
                    }
                    // As with displacement, empty input is stored as -1.0.
                    try {
                        presenter.savePower(Double.parseDouble(tempStr));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        //若没输入值则填-1,服务器校验不过通过
                        presenter.savePower(-1.0);
                    }
                }
            }
        });

        displacementCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The booster is stored as 1 when checked and 2 when unchecked; initData checks
                // the box only for a stored 1.
                if (isChecked) {
                    presenter.saveExhaustBooster(1);
                } else {
                    presenter.saveExhaustBooster(2);
                }
            }
        });

        remarkEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.saveRemark(s.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The model branch casts the context to Activity, so this view must live in an Activity
        // for the picker to open for a result.
        if (i == R.id.model_tv) {
            //选择车型车系
            ARouter.getInstance().build("/common/b2b_carmodelselect").navigation((Activity) context, REQUEST_CODE_MODEL_SERIES);
        } else if (i == R.id.exterior_color_tv) {
            // The listener keeps the index for the next opening and shows the label in the dark
            // text colour. It saves both the numeric value and the label, and initData later shows
            // that label directly.
            showColorDialog("外观颜色", exteriorPosition, R.array.base_condition_exterior_color,
                    R.array.base_condition_exterior_color_value, new OnColorChooseListener() {
                        @Override
                        public void onChoose(int position, int value, String color) {
                            exteriorPosition = position;
                            exteriorColorTv.setText(color);
                            exteriorColorTv.setTextColor(context
                                    .getResources().getColor(R.color.base_222222_color));
                            presenter.saveExteriorColor(value);
                            presenter.saveOtherExteriorColor(color);
                        }
                    });
        } else if (i == R.id.interior_color_tv) {
            // Follows the same flow as the exterior colour, with one more array passed to the UI
            // variant of the dialog.
            showColorUIDialog("内饰颜色", interiorPosition, R.array.base_condition_interior_color,
                    R.array.base_condition_interior_color_value, R.array.base_condition_inner_color_ui,
                    new OnColorChooseListener() {
                        @Override
                        public void onChoose(int position, int value, String color) {
                            interiorPosition = position;
                            interiorColorTv.setText(color);
                            interiorColorTv.setTextColor(context
                                    .getResources().getColor(R.color.base_222222_color));
                            presenter.saveInteriorColor(value);
                            presenter.saveOtherInteriorColor(color);
                        }
                    });
        } else if (i == R.id.keys_tv) {
            //点击车钥匙
            showKeysDialog();
        } else if (i == R.id.history_report_tv) {
            //点击查看历史检测
            if (!XClickUtil.isFastDoubleClick(v)) {
                // The report is fetched only when the context is a B2BCarModelActivity; in any
                // other context the tap does nothing.
                if (this.context instanceof B2BCarModelActivity) {
                    B2BCarModelActivity b2BCarModelActivity = (B2BCarModelActivity) this.context;
                    b2BCarModelActivity.getHistoryReport();
                }
            } else {
                LogUtils.i("view", "===点击过快===");
            }
        }
    }


    protected void initData(ModelInfoB2BBean bean) {
        //编辑细节 / 详情
        if (presenter.getIsModify() == 1 || isDrafts) {
            // Modify mode (value 1) and drafts hide the history report link.
            historyReportTv.setVisibility(View.GONE);
        }

        // The storage-location row is hidden for the listed source types, but its text is still
        // filled below either way.
        int sourceType = presenter.getSourceType();
        //不展示储位号
        if (sourceType == 14 || sourceType == 23 || sourceType == 18 || sourceType == 19 || sourceType == 28
                || sourceType == 16 || sourceType == 31 || sourceType == 37 || sourceType == 39
                || sourceType == 33 || sourceType == 34 || sourceType == 35
                || sourceType == 36 || sourceType == 30) {
            locationRl.setVisibility(View.GONE);
        }
        //储位号
        locationTv.setText(bean.getReservoir_num());
        // On refresh the watchers are already attached, so this setText and those below write the
        // same values back through the presenter.
        vinEt.setText(bean.getVin().trim());
        if (StringUtils.isEmpty(bean.getProducer_serie())) {
            modelTv.setText("请选择");
            modelTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
        } else {
            String producer_serie = bean.getProducer_serie();
            if (!TextUtils.isEmpty(producer_serie)) {
                // Backslashes are stripped for display only; the bean keeps its text unchanged.
                producer_serie = producer_serie.replace("\\", "");
            }
            modelTv.setText(producer_serie);
            modelTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
        }

        // A negative displacement means no value yet and shows an empty field; power follows the
        // same rule.
        if (bean.getExhaust() < 0) {
            exhaustEt.setText("");
        } else {
            exhaustEt.setText(bean.getExhaust() + "");
        }

        if (bean.getPower() < 0) {
            exhaust_et_ev.setText("");
        } else {
            exhaust_et_ev.setText(String.valueOf(bean.getPower()));
        }

        displacementCb.setChecked(bean.getExhaust_booster() == 1);
        // The stored colour value is turned into the index that the colour dialog will preselect.
        exteriorPosition = findArrayPosition(R.array.base_condition_exterior_color_value, bean.getAppearance_conf());
        // A negative colour value shows the grey placeholder; otherwise the saved label is shown
        // as is.
        if (bean.getAppearance_conf() < 0) {
            exteriorColorTv.setText("请选择");
            exteriorColorTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
        } else {
            exteriorColorTv.setText(bean.getOther_appearance_conf());
            exteriorColorTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
        }

        interiorPosition = findArrayPosition(R.array.base_condition_interior_color_value, bean.getInterior_conf());
        if (bean.getInterior_conf() < 0) {
            interiorColorTv.setText("请选择");
            interiorColorTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
        } else {
            interiorColorTv.setText(bean.getOther_interior_conf());
            interiorColorTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
        }

        // For example, a stored count of 2 gives index 1 and shows the second entry of the keys
        // array, while 0 or less shows the placeholder.
        keysPosition = bean.getCar_keys_num() - 1;
        if (bean.getCar_keys_num() <= 0) {
            keysTv.setText("请选择");
            keysTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
        } else {
            String[] keys = context.getResources().getStringArray(R.array.base_condition_keys);
            keysTv.setText(keys[keysPosition]);
            keysTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
        }

        remarkEt.setText(bean.getProducer_remark());
        fuelElectricLayout();
    }

    @Override
    public void refreshData() {
        // Shows whatever bean updateBean last handed to the presenter.
        initData(presenter.getBean());
    }

    @Override
    public void updateBean(ModelInfoB2BBean bean) {
        // Only swaps the bean; the widgets keep their old values until refreshData runs.
        presenter.setBean(bean);
    }

    @Override
    public boolean checkDataIntegrity(ModelInfoB2BBean bean) {
        // The fuel type is written into the passed bean before the presenter checks it, so the
        // bean changes even when validation fails.
        bean.setCheck_fuel_type(fuelType);
        return presenter.checkDataIntegrity(bean);
    }

    private void showKeysDialog() {

        mDialog = new SingleChoiceDialog.Builder(context)
                .setStrs(R.array.base_condition_keys, keysPosition, new SingleChoiceListener() {
                    @Override
                    public void selectedListener(String item, int position) {
                        keysPosition = position;
                        keysTv.setText(item);
                        keysTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
                        // Position plus one gives the stored key count, the inverse of the index
                        // computed in initData.
                        presenter.saveKeysNum(keysPosition + 1);
                    }
                })
                .setTitle("车钥匙数量")
                .create();

        mDialog.show();
    }

    /**
     * fuelType=1燃油车，展示排量框rl_exhaust，不展示输入框rl_power，
     * fuelType=2纯电动 反之
     */
    private void fuelElectricLayout() {
        //1燃油车，2纯电动
        if (fuelType == 1) {
            rl_power.setVisibility(GONE);
            rl_exhaust.setVisibility(VISIBLE);
        } else if (fuelType == 2) {
            rl_power.setVisibility(VISIBLE);
            rl_exhaust.setVisibility(GONE);
        } else {
            // Any other fuel type leaves both rows as the layout defines them and only shows a
            // toast.
            ToastUtils.showLong("获取燃油类型有误，请重新获取");
        }
    }

}
