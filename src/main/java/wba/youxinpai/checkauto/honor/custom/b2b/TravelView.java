/*
 * Shows and edits the B2B vehicle-license fields: owner type, usage, engine number, registration
 * date, inspection-expiry date, seat count and city. The view fills its widgets from a
 * LicenseInfoB2BBean, and each user edit is passed to the TravelPresenter. Edits arrive from the
 * radio group, the text watchers, the date pickers, the usage grid dialog and the routed city
 * screen. The constructor fixes the order: inflate and bind the views, create the presenter, fill
 * the widgets, then attach the listeners. refreshData redraws the widgets from the presenter's
 * bean, and echoCity accepts a city picked on the routed screen.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Date;

import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.chake.library.utils.SimpleTextWatcher;
import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.widget.dialog.DialogAdapter;
import wba.youxinpai.checkauto.honor.base.widget.dialog.SingleChoiceDialog;
import wba.youxinpai.checkauto.honor.base.widget.dialog.SingleChoiceListener;
import wba.youxinpai.checkauto.honor.carcheck.view.FixedHoloDatePickerDialog;
import wba.youxinpai.checkauto.honor.custom.b2b.callback.ViewChangedCallback;

/**
 * 行驶证
 */
public class TravelView extends BaseLicenseView<LicenseInfoB2BBean, TravelPresenter> implements View.OnClickListener {

    private RadioGroup mOwnerRg;
    private TextView mUsageTv;
    private EditText mEngineEt;
    private TextView mRegisterTv;
    private EditText mSeatingEt;
    private TextView mExpireTv;
    private TextView mVehicleInventoryTv;// 车辆违章城市

    private SingleChoiceDialog mUsageDialog;
    /**
     * Zero-based index into base_condition_car_properties. The bean stores usage as this index
     * plus one, so the index is -1 or lower when no usage is set.
     */
    private int mUsagePosition;//使用性质索引指针

    /**
     * Request code sent with the routed city screen so that its result can be matched to this
     * request.
     */
    public final static int REQUEST_CODE_VEHIVLE_INVENTORY = 1;


    public TravelView(Context context, LicenseInfoB2BBean obtain, ViewChangedCallback callback) {
        super(context, callback);
        initViews(context);
        // The presenter is created after the views are bound and before the first fill, and its
        // getBean is what refreshData later redraws from.
        presenter = new TravelPresenter(context, this, obtain);
        initData(obtain);
        // Listeners are attached only after the first initData. This keeps its setText and check
        // calls from writing the bean's own values back through the presenter. Later refreshData
        // calls run with the listeners already attached, so they do trigger those writes.
        initListener();
    }

    @Override
    protected void initViews(Context context) {
        // Stored for resource lookups and for the Activity cast used when routing to the city
        // screen.
        this.context = context;
        View.inflate(context, R.layout.condition_act_b2b_license_travel, this);
        mOwnerRg = (RadioGroup) findViewById(R.id.owner_type_rg);
        mUsageTv = (TextView) findViewById(R.id.usage_tv);
        mEngineEt = (EditText) findViewById(R.id.engine_et);
        mRegisterTv = (TextView) findViewById(R.id.register_tv);
        mSeatingEt = (EditText) findViewById(R.id.seating_et);
        mExpireTv = (TextView) findViewById(R.id.expire_tv);
        mVehicleInventoryTv = (TextView) findViewById(R.id.vehicle_inventory_tv);
        // Makes the engine number display in capitals. The saved text is uppercased separately in
        // the watcher below.
        mEngineEt.setTransformationMethod(new AllCapTransformationMethod());
    }

    @Override
    protected void initListener() {
        mUsageTv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        mExpireTv.setOnClickListener(this);
        mVehicleInventoryTv.setOnClickListener(this);
        mOwnerRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The first radio button maps to owner 1. Any other checked id maps to 2,
                // including -1 when the check is cleared.
                if (checkedId == R.id.owner_type_rb) {
                    presenter.saveOwner(1);
                } else {
                    presenter.saveOwner(2);
                }
            }
        });
        mEngineEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Uppercases before saving, so typed "ab12" is saved as "AB12" and matches the
                // capitalised display.
                presenter.saveEngineNo(editable.toString().toUpperCase());
            }
        });
        mSeatingEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Saves the raw text, so an emptied field sends "".
                presenter.saveSeating(editable.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.usage_tv) {
            showUsageDialog();
        } else if (id == R.id.register_tv) {
            // The registration picker gets true and the current time in milliseconds, while the
            // expiry picker below gets false and 0. Both also get the field's current text, which
            // is the placeholder when nothing is set.
            showDateTimeDialog("请选择注册日期", mRegisterTv.getText().toString(), true, new Date().getTime(), new FixedHoloDatePickerDialog.OnDateChooseListener() {
                @Override
                public void onChoose(String report_time) {
                    // After a choice, the field switches to the dark value colour and the date
                    // string is saved exactly as returned.
                    mRegisterTv.setText(report_time);
                    mRegisterTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
                    presenter.saveRegisterDate(report_time);
                }
            });
        } else if (id == R.id.expire_tv) {
            showDateTimeDialog("请选择年检到期日", mExpireTv.getText().toString(), false, 0L, new FixedHoloDatePickerDialog.OnDateChooseListener() {
                @Override
                public void onChoose(String report_time) {
                    mExpireTv.setText(report_time);
                    mExpireTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
                    presenter.saveExpireDate(report_time);
                }
            });
        } else if (id == R.id.vehicle_inventory_tv) {
            // Opens the city screen for a result, with the int extra "city" set to 2. The context
            // must be an Activity or this cast throws ClassCastException.
            ARouter.getInstance()
                    .build("/queryviolation/city")
                    .withInt("city", 2)
                    .navigation((Activity) context, REQUEST_CODE_VEHIVLE_INVENTORY);
        }
    }

    @Override
    public void initData(LicenseInfoB2BBean bean) {
        // Owner values other than 1 and 2 leave the radio group unchanged.
        if (bean.getOwner() == 1) {
            mOwnerRg.check(R.id.owner_type_rb);
        } else if (bean.getOwner() == 2) {
            mOwnerRg.check(R.id.owner_type_rb2);
        }
        // Converts the 1-based stored usage to an array index; for example, car_use_type 3 shows
        // cars[2].
        mUsagePosition = bean.getCar_use_type() - 1;

        // A zero or negative usage counts as unset and shows the grey placeholder. The negative
        // index is still kept and later passed to the usage dialog.
        if (bean.getCar_use_type() <= 0) {
            mUsageTv.setText("请选择");
            mUsageTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
        } else {
            String[] cars = context.getResources().getStringArray(R.array.base_condition_car_properties);
            mUsageTv.setText(cars[mUsagePosition]);
            mUsageTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
        }
        //数据回显后光标移到末尾
        mEngineEt.setText(bean.getEngine_no());
        mEngineEt.setSelection(mEngineEt.getText().length());
        // A date that is empty or contains "1970" is treated as unset, so an epoch default such as
        // "1970-01-01" shows the placeholder.
        if (StringUtils.isEmpty(bean.getFirst_register_date())
                || bean.getFirst_register_date().contains("1970")) {
            mRegisterTv.setText("请选择");
            mRegisterTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
        } else {
            mRegisterTv.setText(bean.getFirst_register_date());
            mRegisterTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
        }
        // Only a positive seat count is shown; zero or a negative count leaves the field empty.
        if (bean.getSeat_num() > 0) {
            mSeatingEt.setText(bean.getSeat_num() + "");
        } else {
            mSeatingEt.setText("");
        }
        if (StringUtils.isEmpty(bean.getDetection_year())
                || bean.getDetection_year().contains("1970")) {
            mExpireTv.setText("请选择");
            mExpireTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
        } else {
            mExpireTv.setText(bean.getDetection_year());
            mExpireTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
        }
        if (StringUtils.isEmpty(bean.getLicens_city())) {
            mVehicleInventoryTv.setText("请选择");
            mVehicleInventoryTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
        } else {
            mVehicleInventoryTv.setText(bean.getLicens_city());
            mVehicleInventoryTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
        }
    }

    @Override
    public void refreshData() {
        // Redraws every widget from the presenter's current bean while the listeners are attached.
        initData(presenter.getBean());
    }

    @Override
    public boolean checkDataIntegrity(LicenseInfoB2BBean bean) {
        // Validation is delegated entirely to the presenter.
        return presenter.checkDataIntegrity(bean);
    }

    /**
     * 打开车辆清单结果处理
     */
    public void echoCity(int cityId, String cityName) {
        // Shows the returned city name in the value colour and saves both the id and the name
        // through the presenter.
        mVehicleInventoryTv.setText(cityName);
        mVehicleInventoryTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
        presenter.saveCity(cityId, cityName);
    }

    private void showUsageDialog() {
        // Uses the same array that initData indexes, so the dialog position and the stored usage
        // stay in step through the plus-one offset.
        String[] cars = context.getResources().getStringArray(R.array.base_condition_car_properties);
        new SingleChoiceDialog.Builder(context)
                .setTitle("使用性质")
                .setShowTitleLine(false)
                .setLvPaddingBottom(DisplayUtil.dp2px(10.0F))
                .setStrs(cars, mUsagePosition, new SingleChoiceListener() {
                    @Override
                    public void selectedListener(String text, int position) {
                        mUsagePosition = position;
                        mUsageTv.setText(text);
                        mUsageTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
                        // Stores the position plus one; picking the first grid cell saves usage 1.
                        presenter.saveUsage(mUsagePosition + 1);
                    }
                })
                .setAdapter(new DialogAdapter<String>(context, mUsagePosition, cars) {
                    @Override
                    public int getItemResId() {
                        return R.layout.base_item_grid_dialog;
                    }
                })
                .setGriColums(2)
                .create()
                .show();
    }
}
