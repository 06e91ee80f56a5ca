/*
 * Shows and edits a new car's basic details: production date, engine model, seat count, body
 * colour, stock location and fuel type. Every edit is written into a LicenseInfoB2BBean through
 * NewCarBasicInfoPresenter. The constructor builds the widgets, then the presenter, fills the
 * widgets from the bean, and only then attaches listeners, so the first fill never reaches the
 * presenter's save methods. Each user choice sets the widget text, switches it from the grey
 * placeholder colour to dark, and saves the value. Which fuel-type list is used depends on the
 * stored car info's check fuel type, which initData reads.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Date;

import wba.youxinpai.chake.library.utils.SimpleTextWatcher;
import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.widget.dialog.SingleChoiceDialog;
import wba.youxinpai.checkauto.honor.carcheck.view.FixedHoloDatePickerDialog;
import wba.youxinpai.checkauto.honor.custom.b2b.callback.ViewChangedCallback;

/**
 * 基本信息ui view
 */
public class NewCarBasicInfoView extends BaseLicenseView<LicenseInfoB2BBean, NewCarBasicInfoPresenter> implements View.OnClickListener {
  private SingleChoiceDialog mDialog;
  private TextView productDateTv;//出厂日期
  private EditText engineEt;//发动机型号
  private EditText seatingEt;//关于座席
  private TextView bodyColorTv;//车身颜色

  private TextView vehicleInventoryTv;//库存地址
  private TextView fuelTypeTv;//燃油类型
  /**
   * Index of the current body colour in the colour value array; the colour dialog opens with it
   * preselected.
   */
  private int bodyColorPosition;
  /**
   * Index into whichever fuel-type list (EV or non-EV) isElectricTyp currently selects, not always
   * the non-EV list.
   */
  private int fuelTypePosition;
  /**
   * Used with the master id to look up the stored car info that decides isElectricTyp.
   */
  private int informationId;
  private boolean isElectricTyp = false;//是否是电动汽车
  /**
   * Request code passed when opening the city picker for the stock location.
   */
  public static final int REQUEST_CODE_VEHIVLE_INVENTORY = 0x01;

  public NewCarBasicInfoView(Context context, LicenseInfoB2BBean bean, ViewChangedCallback callback, int informationId) {
    super(context, callback);
    this.informationId = informationId;
    initViews(context);
    this.presenter = new NewCarBasicInfoPresenter(context, this, bean);
    initData(bean);
    initListener();
  }

  @Override protected void initViews(Context context) {
    this.context = context;
    inflate(context, R.layout.condition_act_b2b_new_basic, this);
    productDateTv = findViewById(R.id.product_date_tv);
    engineEt = findViewById(R.id.engine_et);
    seatingEt = findViewById(R.id.seating_et);
    bodyColorTv = findViewById(R.id.body_color_tv);
    vehicleInventoryTv = findViewById(R.id.vehicle_inventory_tv);
    fuelTypeTv = findViewById(R.id.fuel_type_tv);
    // The field displays upper case whatever is typed; the watcher below also upper-cases the
    // saved value, so display and bean agree.
    engineEt.setTransformationMethod(new AllCapTransformationMethod());
  }

  @Override protected void initListener() {
    productDateTv.setOnClickListener(this);
    bodyColorTv.setOnClickListener(this);
    vehicleInventoryTv.setOnClickListener(this);
    fuelTypeTv.setOnClickListener(this);

    engineEt.addTextChangedListener(new SimpleTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        presenter.saveEngineNo(s.toString().toUpperCase());
      }
    });

    seatingEt.addTextChangedListener(new SimpleTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        presenter.saveSeating(s.toString());
      }
    });
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.product_date_tv) {//出厂日期
        // The picker starts from the text now shown, which may be the placeholder when no date is
        // set.
        showDateTimeDialog("请选择出厂日期", productDateTv.getText().toString(), true,
            new Date().getTime(), new FixedHoloDatePickerDialog.OnDateChooseListener() {
              @Override public void onChoose(String date) {
                productDateTv.setText(date);
                productDateTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
                // The production date is kept in the bean's registration_date, which initData
                // reads back.
                presenter.saveRegistrationDate(date);
              }
            });
    } else if (id == R.id.body_color_tv) {//车身颜色
        // Both the numeric colour value and its name are saved, because initData later displays
        // the stored name rather than looking it up from the array.
        showColorDialog("车身颜色", bodyColorPosition, R.array.base_condition_exterior_color,
            R.array.base_condition_exterior_color_value, new BaseLicenseView.OnColorChooseListener() {
              @Override
              public void onChoose(int position, int value, String colorName) {
                bodyColorPosition = position;
                bodyColorTv.setText(colorName);
                bodyColorTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
                presenter.saveBodyColor(value);
                presenter.saveOtherBodyColor(colorName);
              }
            });
    } else if (id == R.id.fuel_type_tv) {//燃油类型
        showFuelTypeDialog();
    } else if (id == R.id.vehicle_inventory_tv) {//库存地
        // Casting context to Activity is needed to get a result back, so this view must live in an
        // Activity; the picked city is shown through echoCity.
        ARouter.getInstance().build("/queryviolation/city")
            .withInt("city", 2).navigation((Activity)context, REQUEST_CODE_VEHIVLE_INVENTORY);
    }
  }

  @Override protected void initData(LicenseInfoB2BBean bean) {
    //出厂日期
    if (StringUtils.isEmpty(bean.getRegistration_date())) {
      productDateTv.setText("请选择");
      productDateTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
    } else {
      productDateTv.setText(bean.getRegistration_date());
      productDateTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
    }
    //发动机型号
    engineEt.setText(bean.getEngine_no());
    // Puts the cursor after the restored engine text.
    engineEt.setSelection(engineEt.getText().length());
    //关于座席
    if(bean.getSeat_num()>0){
      seatingEt.setText(bean.getSeat_num()+"");
    }else{
      seatingEt.setText("");
    }
    //车身颜色
    isElectricTyp = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId)
        .getCheckFuelType()==2;
    bodyColorPosition =
        findArrayPosition(R.array.base_condition_exterior_color_value, bean.getCar_body_color());
    if (bean.getCar_body_color() < 0) {
      bodyColorTv.setText("请选择");
      bodyColorTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
    } else {
      bodyColorTv.setText(bean.getOther_car_body_color());
      bodyColorTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
    }

    if (StringUtils.isEmpty(bean.getLicens_city())) {
      vehicleInventoryTv.setText("请选择");
      vehicleInventoryTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));

    } else {
      vehicleInventoryTv.setText(bean.getLicens_city());
      vehicleInventoryTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
    }
    //燃油类型
    int fuelType = bean.getFuel_type();
    // For a non-EV car, fuel type 3 is reset to -1 and written back to the bean, so it shows as
    // unselected. For example, stored 3 becomes -1, which shows "请选择".
    if(!isElectricTyp){
      if(fuelType==3)
        fuelType = -1;
    }
    bean.setFuel_type(fuelType);
    // A provisional index from the non-EV array; the else branch overwrites it with the index from
    // the list that matches the car.
    fuelTypePosition = findArrayPosition(R.array.base_condition_fule_type_value, fuelType);
    if (fuelType < 0) {
      fuelTypeTv.setText("请选择");
      fuelTypeTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
    } else {
      int fuelTypePos;
      String[] fuel_type;
      // The value array and the label array are chosen as a pair, so the index found in one names
      // the matching entry in the other.
      if(!isElectricTyp){
        fuelTypePos= findArrayPosition(R.array.base_condition_fule_type_value, fuelType);
        fuel_type = context.getResources().getStringArray(R.array.base_condition_fule_type);
      }else{
        fuelTypePos= findArrayPosition(R.array.base_condition_fule_type_value_ev, fuelType);
        fuel_type = context.getResources().getStringArray(R.array.base_condition_fule_type_ev);
      }
      fuelTypePosition = fuelTypePos;
      fuelTypeTv.setText( fuel_type[fuelTypePosition]);
      fuelTypeTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
    }
  }

  /**
   * Runs after construction, when the listeners are attached, so setText here fires the watchers
   * and saves the same engine and seat values again.
   */
  @Override public void refreshData() {
    initData(presenter.getBean());
  }

  @Override public boolean checkDataIntegrity(LicenseInfoB2BBean bean) {
    return presenter.checkDataIntegrity(bean);
  }

  /**
   * 选择城市
   */
  public void echoCity(int cityid,String adressName) {
    if (adressName.equals("北京") || adressName.equals("天津") || adressName.equals("上海")||adressName.equals("重庆"))
      vehicleInventoryTv.setText(adressName);
    else{
      vehicleInventoryTv.setText( adressName);
    }
    vehicleInventoryTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
    // Saves both the city id and its name; initData later shows the stored name from the bean.
    presenter.saveCity(cityid, adressName);
  }

  /**
   * 选择燃油类型
   */
  private void showFuelTypeDialog() {
    // The values and labels come from matching arrays, so the dialog's index maps a label to its
    // code. For example, which = 1 saves fule_type_value[1] and shows the label at index 1.
    int[] fule_type_value;
    if(!isElectricTyp){//普通燃油车
      fule_type_value =context.getResources().getIntArray(R.array.base_condition_fule_type_value);
    }else{//电动汽车
      fule_type_value =context.getResources().getIntArray(R.array.base_condition_fule_type_value_ev);
    }
    int firstEntriesId;
    if(!isElectricTyp){//普通燃油车
        firstEntriesId= R.array.base_condition_fule_type;
    }else{//电动汽车
        firstEntriesId= R.array.base_condition_fule_type_ev;
    }
    mDialog = new SingleChoiceDialog.Builder(context)
        .setStrs(firstEntriesId, fuelTypePosition, (s, which) -> {
          fuelTypePosition = which;
          fuelTypeTv.setText(s);
          fuelTypeTv.setTextColor(
              context.getResources().getColor(R.color.base_222222_color));
          presenter.saveFuelType(fule_type_value[which]);
        }).setTitle("燃油类型").create();
    mDialog.show();
  }
}
