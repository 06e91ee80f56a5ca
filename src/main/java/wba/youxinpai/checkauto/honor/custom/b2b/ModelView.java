/*
 * Builds the B2B model-information form and keeps a ModelInfoB2BBean, held by a ModelPresenter, in
 * step with it. The constructor inflates the layout, creates the presenter, fills every widget
 * from the bean and only then attaches listeners, so the first fill does not trigger save calls.
 * After that, each edit, checkbox, radio change or dialog choice is written straight back through
 * a presenter save method. For colors and keys, the chosen array index is kept in a position field
 * so the next dialog opens on it, while the presenter stores the coded value. fuelType decides
 * whether the exhaust row or the power row is shown, and it is stamped onto the bean before
 * validation.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

import wba.youxinpai.chake.library.utils.SimpleTextWatcher;
import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.b2bcarmodel.B2BCarModelActivity;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.util.VehicleType;
import wba.youxinpai.checkauto.honor.base.util.XClickUtil;
import wba.youxinpai.checkauto.honor.base.widget.dialog.SingleChoiceDialog;
import wba.youxinpai.checkauto.honor.base.widget.dialog.SingleChoiceListener;
import wba.youxinpai.checkauto.honor.carcheck.view.FixedHoloDatePickerDialog;

/**
 * The generic arguments tie this view to ModelInfoB2BBean data and a ModelPresenter, which the
 * base class exposes as the presenter field.
 */
public class ModelView extends BaseLicenseView<ModelInfoB2BBean, ModelPresenter> implements View.OnClickListener {

    private TextView modelTv;
    private TextView exteriorColorTv, interiorColorTv, keysTv;
    private EditText exhaustEt, remarkEt;
    private RelativeLayout rl_power,rl_exhaust;
    private CheckBox displacementCb;
    private RadioGroup insurancePolicyRg;

    /**
     * Text here is parsed and saved as power, while exhaustEt saves exhaust.
     */
    private EditText exhaust_et_ev;

    private TextView historyReportTv;

    /**
     * 燃油类型：1、燃油车 2、电车
     */
    private int fuelType = -1;
    private RelativeLayout locationRl;
    private TextView locationTv;
    private EditText plateNumberEt;
    private EditText vinEt;
    /**
     * exteriorPosition and interiorPosition are indexes into the color value arrays. They are
     * derived from the bean's stored codes and passed to the dialogs as the preselected item.
     */
    private int exteriorPosition;
    private int interiorPosition;
    /**
     * This is the index into the keys string array, which is the stored key count minus one.
     */
    private int keysPosition;
    /**
     * When true, initData hides the history report button.
     */
    private boolean isDrafts = false;
    private LinearLayout ll_remark;

    /**
     * Request code for the model-selection screen. Its result goes back to the hosting Activity,
     * not to this view.
     */
    public static final int REQUEST_CODE_MODEL_SERIES = 1;
    private ModelViewReq req;
    /**
     * Decides whether the remark row is visible.
     */
    private boolean isNeedRemark;
    private FixedHoloDatePickerDialog mDateTimeDialog;
    private SingleChoiceDialog mDialog;

    public ModelView(ModelViewReq req) {
        super(req.context, req.viewChangedCallback);
        this.req = req;
        this.isNeedRemark = req.isNeedRemark;
        this.fuelType = req.checkFuelType;
        this.isDrafts = req.isDrafts;
        initViews(context);
        // The presenter is created after initViews because initData, called next, reads the source
        // type and modify flag from it.
        presenter = new ModelPresenter(context, this, req.bean, req.sourceType,req.isModify);
        initData(req.bean);
        // Listeners are attached after the first initData. Later calls to refreshData run initData
        // with listeners in place, so its setText calls do reach the presenter.
        initListener();

    }

    @Override
    protected void initViews(Context context) {
        this.context = context;
        // Inflates the layout with this view as its root, so the findViewById calls below search
        // inside it.
        inflate(context, R.layout.condition_act_b2b_model, this);
        locationRl = findViewById(R.id.location_rl);
        locationTv = findViewById(R.id.location_tv);
        plateNumberEt = findViewById(R.id.plate_number_et);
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
        insurancePolicyRg = findViewById(R.id.insurance_policy_rg);
        remarkEt = findViewById(R.id.remark_et);
        ll_remark = findViewById(R.id.ll_remark);

        //防止要求用户输入英文时的字母自动转成大写保存
        plateNumberEt.setTransformationMethod(new AllCapTransformationMethod());
        //防止要求用户输入英文时的字母自动转成大写保存
        vinEt.setTransformationMethod(new AllCapTransformationMethod());

        // INVISIBLE rather than GONE keeps the remark row's space in the layout when it is hidden.
        if (isNeedRemark) {
            ll_remark.setVisibility(VISIBLE);
        } else {
            ll_remark.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void initListener() {
        historyReportTv.setOnClickListener(this);
        modelTv.setOnClickListener(this);
        exteriorColorTv.setOnClickListener(this);
        interiorColorTv.setOnClickListener(this);
        keysTv.setOnClickListener(this);

        // Number of decimal places the exhaust watcher allows after the point.
        final int digits = 1;
        plateNumberEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only the first space is removed in each pass. Changing the Editable runs the
                // watcher again, so the next space goes on the following pass.
                int spaceIndex = s.toString().indexOf(" ");
                if (spaceIndex != -1) {
                    s.delete(spaceIndex, spaceIndex + 1);
                }
                // The saved value is upper-cased here, because the transformation method only
                // changes how the text is displayed, not the text itself.
                presenter.savePlateNumber(s.toString().toUpperCase());
            }
        });

        vinEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int spaceIndex = s.toString().indexOf(" ");
                if (spaceIndex != -1) {
                    s.delete(spaceIndex, spaceIndex + 1);
                }
                presenter.saveVin(s.toString().toUpperCase());
            }
        });

        exhaustEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A leading "." is rewritten as "0." and exhaust is saved as 0.
                if (s.toString().startsWith(".")) {
                    s.clear();
                    s.append("0").append(".");
                    presenter.saveExhaust(0);
                    return;
                }

                // Any second character other than "." is deleted, which allows only one digit
                // before the point. For example, typing "15" leaves "1" and saves 1.0.
                if (s.length() > 1 && !s.toString().substring(1, 2).equals(".")) { //只能有小数点
                    s.delete(1, 2);
                    presenter.saveExhaust(Double.parseDouble(s.toString()));
                    return;
                }

                int indexOfPoint = s.toString().indexOf(".");
                if (indexOfPoint != -1 && (s.length() - 1 - indexOfPoint) > digits) {
                    // 截掉小数点后第二位之后的内容
                    s.delete(indexOfPoint + 2 + digits, s.length());
                    presenter.saveExhaust(Double.parseDouble(s.toString()));
                    return;
                }
                // If the text does not parse, for example when it is empty, -1 is saved. initData
                // treats a negative exhaust as unset and shows an empty field.
                try {
                    presenter.saveExhaust(Double.parseDouble(s.toString()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    presenter.saveExhaust(-1);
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
                // Same leading-dot rule as exhaust: "." becomes "0." and power is saved as 0.
                if (s.toString().startsWith(".")) {
                    s.clear();
                    s.append("0").append(".");
                    presenter.savePower(0);
                    return;
                }

                String str_number = s.toString();
                // A single leading zero before another digit is dropped, so "05" becomes "5". The
                // deletion runs this watcher again with the shorter text.
                if (str_number.length()>=2&&str_number.startsWith("0")&&!str_number.startsWith("0.")) {
                    s.delete(0, 1);
                }

                double speed = 0;
                try {
                    // Unparsable text, such as an empty field, saves -1, which initData shows as
                    // an empty field.
                    speed = Double.parseDouble(str_number);
                    presenter.savePower(speed);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    presenter.savePower(-1);
                }
            }
        });

        //副燃油箱
        displacementCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Coded as 1 when checked and 2 when unchecked. initData checks only for 1, so any
                // other value shows as unchecked.
                if (isChecked){
                    presenter.saveExhaustBooster(1);
                }else {
                    presenter.saveExhaustBooster(2);
                }
            }
        });

        //保险金补贴
        insurancePolicyRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // After clearCheck, checkedId matches neither button id, so the else branch saves
                // -1 and rb is never read.
                RadioButton rb = findViewById(checkedId);
                // 1 means yes and 2 means no, which is the same coding initData uses to restore
                // the selection.
                if (checkedId == R.id.insurance_policy_rb&&rb.isChecked()) { //有
                    presenter.saveIsAssuranceSubsidies(1);
                } else if (checkedId == R.id.insurance_policy_rb2&&rb.isChecked()) { //没有
                    presenter.saveIsAssuranceSubsidies(2);
                } else {
                    presenter.saveIsAssuranceSubsidies(-1);
                }
            }
        });

        //备注
        remarkEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The remark is saved as typed, with no trimming or length check.
                presenter.saveRemark(s.toString());
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.model_tv) {
            // Opens model selection through ARouter with REQUEST_CODE_MODEL_SERIES. The cast
            // requires this view to have been built with an Activity context.
            ARouter.getInstance().build("/common/b2b_carmodelselect")
                    .navigation((Activity) context, REQUEST_CODE_MODEL_SERIES);
        } else if (id == R.id.exterior_color_tv) {
            // Passes the title, the current index, the label array and the matching value array.
            // The callback records the index for the next preselection, shows the label in dark
            // text and saves both the numeric code and the label.
            showColorDialog("外观颜色", exteriorPosition, R.array.base_condition_exterior_color, R.array.base_condition_exterior_color_value, new OnColorChooseListener() {
                @Override
                public void onChoose(int index, int value, String str) {
                    exteriorPosition = index;
                    exteriorColorTv.setText(str);
                    exteriorColorTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
                    presenter.saveExteriorColor(value);
                    presenter.saveOtherExteriorColor(str);
                }
            });
        } else if (id == R.id.interior_color_tv) {
            // Interior color uses the UI variant, which takes an extra array besides labels and
            // values. The callback otherwise mirrors the exterior handler.
            showColorUIDialog("内饰颜色", interiorPosition, R.array.base_condition_interior_color, R.array
                            .base_condition_interior_color_value, R.array.base_condition_inner_color_ui,
                    new OnColorChooseListener() {
                        @Override
                        public void onChoose(int index, int value, String str) {
                            interiorPosition = index;
                            interiorColorTv.setText(str);
                            interiorColorTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
                            presenter.saveInteriorColor(value);
                            presenter.saveOtherInteriorColor(str);
                        }
                    });
        } else if (id == R.id.keys_tv) {
            showKeysDialog();

        } else if (id == R.id.history_report_tv) {
            //防抖
            if (XClickUtil.isFastDoubleClick(v)){
                LogUtils.i("view","===点击过快===");
                return;
            }
            // The history report is requested only when the host is a B2BCarModelActivity. Any
            // other host does nothing.
            if (context instanceof B2BCarModelActivity){
                ((B2BCarModelActivity)context).getHistoryReport();
            }

        }
    }

    @Override
    public void updateBean(ModelInfoB2BBean bean) {
        // Replaces the presenter's bean without redrawing. Call refreshData to show the new
        // values.
        presenter.setBean(bean);
    }

    /**
     * 根据业务类型 判断是否不展示牌照号
     */
    private boolean notShowPlateNumber(int sourceType) {
        // A fixed list of source-type codes disables the plate field. It differs from
        // notShowLocationNumber's list: 15 is only here, while 16, 30, 35 and 36 are only there.
        boolean flag = sourceType == 14 || sourceType == 15 || sourceType == 23 ||
                sourceType == 18 || sourceType == 19 || sourceType == 28 ||
                sourceType == 31 || sourceType == 33 || sourceType == 37 ||
                sourceType == 39 || sourceType == 34;
        // If the car information JSON parses and its customer type passes either VehicleType brand
        // check, the plate stays editable whatever the source type. Any exception is printed and
        // leaves the flag as it was.
        if (req != null) {
            CarInformationBean mCarInformationBean = req.mCarInformationBean;
            if (mCarInformationBean != null) {
                Gson gson = new Gson();
                try {
                    CheckCarInfoC2B mCarCheckInfo = gson.fromJson(mCarInformationBean.getCheckCarInfoC2B(), CheckCarInfoC2B.class);
                    if (VehicleType.isBMW(mCarCheckInfo.getCustomer_type()) || VehicleType.isBenz(mCarCheckInfo.getCustomer_type())) {
                        flag = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    @Override
    protected void initData(ModelInfoB2BBean bean) {
        // The history report button is hidden when the presenter reports modify mode (1) or for
        // drafts. Nothing here shows it again.
        if (presenter.getIsModify() == 1||isDrafts){
            historyReportTv.setVisibility(View.GONE);
        }

        int carSource = presenter.getSourceType();
        // The location row is only ever hidden here. Its text is still filled below.
        if (notShowLocationNumber(carSource)) {
            locationRl.setVisibility(View.GONE);

        }
        //库位号
        locationTv.setText(bean.getReservoir_num());

        plateNumberEt.setText(bean.getCar_no());

        boolean notShowPlateNumber = notShowPlateNumber(carSource);

        if (notShowPlateNumber) {
            // A disabled plate field still shows the bean's plate number.
            plateNumberEt.setEnabled(false);
        }
        // The VIN is trimmed before display. Spaces in the middle are removed later by the VIN
        // watcher.
        vinEt.setText(bean.getVin().trim());
        if (StringUtils.isEmpty(bean.getProducer_serie())) {
            modelTv.setText("请选择");
            modelTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
        } else {
            String producer_serie = bean.getProducer_serie();
            if (!TextUtils.isEmpty(producer_serie)){
                // Backslashes are stripped from the series text, so "A\B" displays as "AB".
                producer_serie = producer_serie.replace("\\","");
            }
            modelTv.setText(producer_serie);
            modelTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
        }

        // A negative exhaust marks it as unset, so the field is left empty instead of showing the
        // number.
        if (bean.getExhaust() < 0) {//排量
            exhaustEt.setText("");
        } else {
            exhaustEt.setText("" + bean.getExhaust());
        }

        if (bean.getPower() < 0) {
            exhaust_et_ev.setText("");
        } else {
            // Power is shown truncated to a whole number, so 75.6 appears as "75".
            exhaust_et_ev.setText(String.valueOf((int)bean.getPower()));
        }
        if (bean.getExhaust_booster() == 1) {//是否有副箱
            displacementCb.setChecked(true);
        } else {
            displacementCb.setChecked(false);
        }
        // findArrayPosition maps the stored color code to its index in the value array, which the
        // color dialog then preselects.
        exteriorPosition = findArrayPosition(R.array.base_condition_exterior_color_value, bean
                .getAppearance_conf());
        if (bean.getAppearance_conf() < 0) {
            exteriorColorTv.setText("请选择");
            exteriorColorTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
        } else {
            // The displayed name comes from the stored label, not from looking up the array.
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

        // The key count is stored as a count starting at 1. For example, 2 keys gives index 1, and
        // a count of 0 or less shows the placeholder instead.
        keysPosition = bean.getCar_keys_num() - 1;
        if (bean.getCar_keys_num() <= 0) {
            keysTv.setText("请选择");
            keysTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
        } else {
            String[] keysArray = context.getResources().getStringArray(R.array.base_condition_keys);
            keysTv.setText(keysArray[keysPosition]);
            keysTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
        }

        // 1 checks "yes", 2 checks "no", and any other value clears the group.
        if (bean.getIs_assurance_subsidies() == 1) {
            insurancePolicyRg.check(R.id.insurance_policy_rb);
        } else if (bean.getIs_assurance_subsidies() == 2) {
            insurancePolicyRg.check(R.id.insurance_policy_rb2);
        } else {
            insurancePolicyRg.clearCheck();
        }

        remarkEt.setText(bean.getProducer_remark());

        // Row visibility is set last and depends only on fuelType, not on the bean.
        fuelElectricLayout();
    }

    /**
     * 刷新界面
     */
    @Override
    public void refreshData() {
        // Redraws all widgets from the presenter's current bean, for example after updateBean or
        // after a model is chosen.
        initData(presenter.getBean());
    }

    @Override
    public boolean checkDataIntegrity(ModelInfoB2BBean bean) {
        // The fuel type given at construction is written onto the bean first, so the presenter's
        // validation sees it.
        bean.setCheck_fuel_type(fuelType);
        return presenter.checkDataIntegrity(bean);
    }

    private void showKeysDialog() {
        mDialog = new SingleChoiceDialog.Builder(context)
                .setStrs(R.array.base_condition_keys, keysPosition, new SingleChoiceListener() {
                    @Override
                    public void selectedListener(String str, int index) {
                        keysPosition = index;
                        keysTv.setText(str);
                        keysTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
                        presenter.saveKeysNum(keysPosition + 1);
                    }
                })
                .setTitle("车钥匙数量")
                .create();

        mDialog.show();

    }

    /**
     * 设置燃油车/电车布局
     */
    private void fuelElectricLayout() {
        // 1 shows the exhaust row and 2 shows the power row. Any other value, including the
        // default -1, only shows a toast and leaves both rows as the layout defines them.
        if (fuelType == 1){
            rl_power.setVisibility(GONE);
            rl_exhaust.setVisibility(VISIBLE);
        }else if (fuelType == 2){
            rl_power.setVisibility(VISIBLE);
            rl_exhaust.setVisibility(GONE);
        }else {
            ToastUtils.showLong("获取燃油类型有误，请重新获取");
        }

    }

    /**
     * 根据业务类型 判断是否不展示库位号
     */
    private boolean notShowLocationNumber(int sourceType) {
        // These source-type codes hide the location row.
        return sourceType == 14 || sourceType == 23 ||
                sourceType == 18 || sourceType == 19 || sourceType == 28 ||
                sourceType == 16 || sourceType == 31 || sourceType == 37 ||
                sourceType == 39 || sourceType == 33 ||
                sourceType == 34 || sourceType == 35 || sourceType == 36 ||
                sourceType == 30;
    }
}
