/*
 * Builds and runs the right-front tire and brake inspection form. The outer class creates an inner
 * view that inflates the tire layout and binds its spinners, radio groups and text fields to the
 * right-front fields of the BMWData inside a BMWCommonData. recoverData attaches that data. Until
 * it runs, every listener skips its write because the data reference is null. After that, each
 * edit is written straight into the data and some fields are recoloured against fixed thresholds.
 * Brand and meridian choices arrive through the controller's getCarModel callback, and the
 * ITireFunction methods report the form's current state from the widgets and the stored data.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWTireListBean;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.BaseDefectionView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.IDefectionView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.base.AbsTireFunction;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.base.IDefectionViewController;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.base.IDefectionViewFunction;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.common.DateUtil;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWData;
import wba.youxinpai.checkauto.honor.base.util.VehicleType;
import wba.youxinpai.checkauto.honor.carcheck.view.FixedHoloDatePickerDialog;

/**
 * Thin wrapper around the real form: buildDefection creates the inner view, hintTest always
 * answers false and onPageChange does nothing.
 */
public class RightFrontTireView extends BaseDefectionView {

  /**
   * Holds the view from the most recent buildDefection call; each call replaces it.
   */
  private InnerRightFrontTireView mInnerRightFrontTireView;

  @Override
  public IDefectionView buildDefection(Context context,
      IDefectionViewController controller) {
    // Each call builds a new inner view, and that view's constructor passes a new AbsTireFunction
    // wrapping itself to controller.setTireFunction.
    mInnerRightFrontTireView = new InnerRightFrontTireView(context, controller);
    return mInnerRightFrontTireView;
  }

  @Override
  public boolean hintTest(String s, int page) {
    return false;
  }

  @Override
  public void onPageChange(int index, String title) {

  }

  /**
   * The form itself: a view that is also the IDefectionView handed back by buildDefection and the
   * ITireFunction the controller is given.
   */
  private static class InnerRightFrontTireView extends AbsTireBaseView
      implements IDefectionView, IDefectionViewFunction.ITireFunction {

    /**
     * Used to register the tire function, to load the brand and meridian lists in recoverData, and
     * for the final isFas check in checkDataIntegrity.
     */
    private IDefectionViewController controller;
    private Spinner brand_spinner;
    private EditText brand_edit;
    private Spinner manufacture_spinner;
    private TextView year_text;
    private RadioGroup mark_tire_rg;
    private RadioButton mark_tire_yes_rb;
    private RadioButton mark_tire_no_rb;
    private TextView over_five_tv;
    private EditText tire_depth_edit;
    private EditText tire_with_edit;
    private EditText flat_edit;
    private Spinner meridian_spinner;
    private EditText wheel_edit;
    private EditText friction_plate_thickness_edit;
    private RadioGroup friction_plate_rg;
    private RadioButton friction_plate_has_rb;
    private RadioButton friction_plate_has_not_rb;
    private EditText brake_disc_thickness_edit;
    private EditText brake_disc_min_edit;

    /**
     * Backing lists for brandAdapter and meridianAdapter. ArrayAdapter keeps the list it is built
     * with, so clear and addAll on the adapters in recoverData change these lists too. That is why
     * indexOf and size on them match the spinner positions. Both stay empty until getCarModel
     * delivers a tire DTO.
     */
    private List<String> mBrandList = new ArrayList<>();
    private List<String> mMeridianList = new ArrayList<>();
    /**
     * Entries from the tire_week array resource; spinner position p stands for week p + 1.
     */
    String[] mWeekArray;

    /**
     * Null until recoverData runs; every write below checks it and its getCommon() before touching
     * the data.
     */
    private BMWCommonData mBmwCommonData;

    private ArrayAdapter<String> brandAdapter;
    private ArrayAdapter<String> meridianAdapter;

    public InnerRightFrontTireView(Context context, IDefectionViewController controller) {
      super(context);
      this.controller = controller;
      // The controller is stored before this call and before initView, so it is set by the time
      // any listener or recoverData uses it.
      controller.setTireFunction(new AbsTireFunction(1024, this));
      initView(context);
    }

    private void initView(Context context) {
      // Inflating with this as the root attaches the layout as children of this view, so the
      // lookups below find the widgets inside it.
      View view = inflate(context, R.layout.condition_act_b2b_bmw_tire, this);
      brand_spinner = (Spinner) view.findViewById(R.id.brand_spinner);
      brand_edit = (EditText) view.findViewById(R.id.brand_edit);
      manufacture_spinner = view.findViewById(R.id.manufacture_spinner);
      year_text = view.findViewById(R.id.year_text);
      mark_tire_rg = view.findViewById(R.id.mark_tire_rg);
      mark_tire_yes_rb = view.findViewById(R.id.mark_tire_yes_rb);
      mark_tire_no_rb = view.findViewById(R.id.mark_tire_no_rb);
      over_five_tv = view.findViewById(R.id.over_five_tv);
      tire_depth_edit = view.findViewById(R.id.tire_depth_edit);
      tire_with_edit = view.findViewById(R.id.tire_with_edit);
      flat_edit = view.findViewById(R.id.flat_edit);
      meridian_spinner = view.findViewById(R.id.meridian_spinner);
      wheel_edit = view.findViewById(R.id.wheel_edit);
      friction_plate_thickness_edit = view.findViewById(R.id.friction_plate_thickness_edit);
      friction_plate_rg = view.findViewById(R.id.friction_plate_rg);
      friction_plate_has_rb = view.findViewById(R.id.friction_plate_has_rb);
      friction_plate_has_not_rb = view.findViewById(R.id.friction_plate_has_not_rb);
      brake_disc_thickness_edit = view.findViewById(R.id.brake_disc_thickness_edit);
      brake_disc_min_edit = view.findViewById(R.id.brake_disc_min_edit);
      // initSpinner sets the three adapters and the spinner listeners; initListener then wires the
      // year picker, the radio groups and the text watchers.
      initSpinner(context);
      initListener(context);
    }

    private void initSpinner(Context context) {
      //品牌
      brandAdapter = new ArrayAdapter<String>(context, R.layout.condition_act_b2b_bmw_spinner,
          mBrandList);
      brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      brand_spinner.setAdapter(brandAdapter);
      //出厂周
      mWeekArray = getResources().getStringArray(R.array.tire_week);
      ArrayAdapter<String> weekAdapter = new ArrayAdapter<>(context,
          R.layout.condition_act_b2b_bmw_spinner, mWeekArray);
      weekAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      manufacture_spinner.setAdapter(weekAdapter);
      //子午线
      meridianAdapter = new ArrayAdapter<>(context, R.layout.condition_act_b2b_bmw_spinner,
          mMeridianList);
      meridianAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      meridian_spinner.setAdapter(meridianAdapter);
      brand_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          // The last brand entry is treated as the free-text choice. With 5 brands, positions 0–3
          // hide brand_edit and store that brand name. Position 4 only shows brand_edit, and the
          // brand is then stored by the text watcher below.
          if (position < mBrandList.size() - 1) {
            brand_edit.setVisibility(GONE);
            if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
              mBmwCommonData.getCommon()
                  .setBmwRightFrontTireBrand(mBrandList.get(position));
            }
          } else if (position == mBrandList.size() - 1) {
            brand_edit.setVisibility(VISIBLE);
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
      });
      brand_edit.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          // Empty text is ignored, so clearing brand_edit leaves the previously stored brand in
          // place.
          if (TextUtils.isEmpty(s.toString())) {
            return;
          }
          if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
            return;
          }
          mBmwCommonData.getCommon().setBmwRightFrontTireBrand(s.toString());
        }
      });
      manufacture_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          // Guards against positions beyond the week array before anything is stored.
          if (position >= mWeekArray.length) {
            return;
          }
          if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
            return;
          }
          BMWData bmwData = mBmwCommonData.getCommon();
          // Weeks are stored 1-based: position 0 stores week 1 and position 11 stores week 12.
          // recoverData subtracts 1 to restore the position.
          bmwData.setBmwRightFrontTireWeek(position + 1);
          String mYearText = year_text.getText().toString();
          // An empty year label, or one still holding the same literal used as the year dialog's
          // title, means no year has been picked yet. In that case the over-five label is left as
          // it is.
          if (TextUtils.isEmpty(mYearText) || "\u9009\u62e9\u5e74\u4efd".contentEquals(mYearText)) {
            return;
          }
          // DateUtil.isGreaterFiveYear, given the week and the year text, decides whether
          // over_five_tv shows; dateOfProduction later reports that visibility.
          if (DateUtil.isGreaterFiveYear(position + 1, mYearText)) {
            over_five_tv.setVisibility(VISIBLE);
          } else {
            over_five_tv.setVisibility(GONE);
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
      });
      meridian_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          if (position >= mMeridianList.size()) {
            return;
          }
          if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
            return;
          }
          // Index 0 is the fixed entry recoverData puts ahead of the loaded meridians, so picking
          // it stores an empty string. tireMode treats an empty meridian as not filled in.
          if (position == 0) {
            mBmwCommonData.getCommon()
                .setBmwRightFrontTireMeridian("");
          } else {
            mBmwCommonData.getCommon()
                .setBmwRightFrontTireMeridian(mMeridianList.get(position));
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
      });
    }

    @SuppressLint("SetTextI18n")
    private void initListener(Context context) {
      // The date dialog needs an Activity. With any other context the tap only shows a toast and
      // nothing is stored.
      year_text.setOnClickListener(v -> {
        if (context instanceof Activity) {
          FixedHoloDatePickerDialog.showDialog((Activity) context, "\u9009\u62e9\u5e74\u4efd", "", true, 0L,
              System.currentTimeMillis(), dateStr -> {
                // 设置生产日期
                year_text.setText(dateStr.substring(0, 4));
                // Only the first four characters of the picked date string are used as the year.
                // If dateStr begins with 2019, the label shows 2019 and 2019 is parsed and stored.
                if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
                  int bmwRightFrontTireWeek = mBmwCommonData.getCommon().getBmwRightFrontTireWeek();
                  // Recomputes the over-five label from the stored week, mirroring the week
                  // spinner listener, so changing either the week or the year refreshes it. The
                  // year is stored even when this length check skips the recompute.
                  if (bmwRightFrontTireWeek <= mWeekArray.length) {
                    if (DateUtil.isGreaterFiveYear(bmwRightFrontTireWeek, dateStr.substring(0, 4))) {
                      over_five_tv.setVisibility(VISIBLE);
                    } else {
                      over_five_tv.setVisibility(GONE);
                    }

                  }
                  mBmwCommonData.getCommon()
                      .setBmwRightFrontTireYear(Integer.parseInt(dateStr.substring(0, 4)));
                }

              });
        } else {
          ToastUtils.showShortSafe("context must be instance of Activity");
        }

      });
      mark_tire_rg.setOnCheckedChangeListener((group, checkedId) -> {
        if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
          // The yes button stores star 1 and the no button stores 0; tireStar reads this value
          // back.
          if (checkedId == R.id.mark_tire_yes_rb) {
            // 加星了
            mBmwCommonData.getCommon().setBmwRightFrontTireStar(1);
          } else if (checkedId == R.id.mark_tire_no_rb) {
            mBmwCommonData.getCommon().setBmwRightFrontTireStar(0);
          }
        }
      });
      // 花纹深度
      tire_depth_edit.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          // Empty or non-numeric text is neither recoloured nor stored, so the previous depth
          // value stays in the data.
          if (!isParsable(s.toString())) {
            return;
          }
          // 断案标准 红色标图
          boolean judity = Double.parseDouble(s.toString()) < 3;
          // A depth below 3 gets base_d62d02_color and anything else gets base_101010_color. For
          // example, 2.9 gets the former, while 3 and 3.5 get the latter.
          int textColor;
          if (judity) {
            textColor = getResources().getColor(R.color.base_d62d02_color);
          } else {
            textColor = getResources().getColor(R.color.base_101010_color);
          }
          tire_depth_edit.setTextColor(textColor);
          if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
            mBmwCommonData.getCommon().setBmwRightFrontTirePatternDepth(s.toString());
          }
        }
      });
      // 胎面宽度
      tire_with_edit.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          // Width, flat ratio and hub are stored verbatim, empty text included, with no numeric
          // check.
          if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
            mBmwCommonData.getCommon().setBmwRightFrontTireWidth(s.toString());
          }
        }
      });
      // 扁平比
      flat_edit.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
            mBmwCommonData.getCommon().setBmwRightFrontTireFlat(s.toString());
          }
        }
      });
      // 轮毅
      wheel_edit.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
            mBmwCommonData.getCommon().setBmwRightFrontTireHub(s.toString());
          }
        }
      });
      // 刹车片厚度
      friction_plate_thickness_edit.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          int textColor;
          // Pad thickness gets base_d62d02_color when it is below 5.5 or when the has radio is
          // checked. So 6.0 with has-not stays base_101010_color, 6.0 with has turns
          // base_d62d02_color, and 5.0 is base_d62d02_color either way. Unparsable text keeps its
          // colour but is still stored below.
          if (isParsable(s.toString())) {
            // 断案标准 红色标图
            boolean judity =
                Double.parseDouble(s.toString()) < 5.5
                    || friction_plate_rg.getCheckedRadioButtonId()
                    == R.id.friction_plate_has_rb;
            if (judity) {
              textColor = getResources().getColor(R.color.base_d62d02_color);
            } else {
              textColor = getResources().getColor(R.color.base_101010_color);
            }
            friction_plate_thickness_edit.setTextColor(textColor);
          }
          if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
            mBmwCommonData.getCommon().setBmwRightFrontBrakePadsThickness(s.toString());
          }
        }
      });
      // 摩擦片是否打磨过
      friction_plate_rg.setOnCheckedChangeListener((group, checkedId) -> {
        // The same colour rule is recomputed here because it depends on both the thickness and the
        // radio. && binds tighter than ||, so this reads as (parsable and below 5.5) or has
        // checked; unparsable thickness with has checked still gets base_d62d02_color.
        String thickText = friction_plate_thickness_edit.getText().toString();
        // 断案标准 红色标图
        boolean judity = isParsable(thickText)
            && Double.parseDouble(thickText) < 5.5
            || friction_plate_rg.getCheckedRadioButtonId()
            == R.id.friction_plate_has_rb;
        int textColor;
        if (judity) {
          textColor = getResources().getColor(R.color.base_d62d02_color);
        } else {
          textColor = getResources().getColor(R.color.base_101010_color);
        }
        friction_plate_thickness_edit.setTextColor(textColor);
        if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
          // The has button stores wear 1 and has-not stores 0; recoverData maps any non-zero wear
          // back to has.
          if (checkedId == R.id.friction_plate_has_rb) {
            // 摩擦片有打磨过
            mBmwCommonData.getCommon().setBmwRightFrontBrakePadsWear(1);
          } else if (checkedId == R.id.friction_plate_has_not_rb) {
            // 摩擦片没有磨过
            mBmwCommonData.getCommon().setBmwRightFrontBrakePadsWear(0);
          }
        }
      });
      // 刹车盘厚度
      brake_disc_thickness_edit.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          // Disc rule: thickness below min + 0.2 gets base_d62d02_color. With min 22, a thickness
          // of 22.1 is below 22.2 and gets it, while 22.2 does not. In that case the thickness
          // text is written to the error field; otherwise the error field gets "-1".
          String minText = brake_disc_min_edit.getText().toString();
          if (!TextUtils.isEmpty(s.toString())) {
            if (isParsable(s.toString()) && isParsable(minText)) {
              // 断案标准 红色标图
              boolean judity =
                  Double.parseDouble(s.toString()) < Double.parseDouble(minText) + 0.2;
              int textColor;
              if (judity) {
                textColor = getResources().getColor(R.color.base_d62d02_color);
                //错误判断
                if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
                  mBmwCommonData.getCommon().setBmwRightFrontBrakeDiscThicknessError(s.toString());
                }
              } else {
                textColor = getResources().getColor(R.color.base_101010_color);
                //错误判断
                if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
                  mBmwCommonData.getCommon().setBmwRightFrontBrakeDiscThicknessError("-1");
                }
              }
              brake_disc_thickness_edit.setTextColor(textColor);
            }
            // Non-empty thickness is stored even when it or the minimum is not numeric and no
            // colour or error update happened.
            if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
              mBmwCommonData.getCommon().setBmwRightFrontBrakeDiscThickness(s.toString());
            }
          } else {
            if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
              // When the field is emptied and VehicleType.isBMWAdditional accepts the customer
              // type, the stored thickness is left untouched. Other customer types get an empty
              // string stored.
              if (VehicleType.isBMWAdditional(mBmwCommonData.getCustomerType())) {
                //宝马增值式不设限
                return;
              }
              mBmwCommonData.getCommon().setBmwRightFrontBrakeDiscThickness(s.toString());
            }
          }

        }
      });
      // 刹车盘最小厚度
      brake_disc_min_edit.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          // Mirrors the thickness watcher with the roles swapped, so editing the minimum also
          // recolours brake_disc_thickness_edit and updates the error field. Here the thickness
          // text, not the minimum, goes into the error field.
          String thickText = brake_disc_thickness_edit.getText().toString();
          if (!TextUtils.isEmpty(s.toString())) {
            if (isParsable(s.toString()) && isParsable(thickText)) {
              // 断案标准 红色标图
              boolean judity =
                  Double.parseDouble(thickText) < Double.parseDouble(s.toString()) + 0.2;
              int textColor;
              if (judity) {
                textColor = getResources().getColor(R.color.base_d62d02_color);
                //错误判断
                if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
                  mBmwCommonData.getCommon().setBmwRightFrontBrakeDiscThicknessError(thickText);
                }
              } else {
                textColor = getResources().getColor(R.color.base_101010_color);
                //错误判断
                if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
                  mBmwCommonData.getCommon().setBmwRightFrontBrakeDiscThicknessError("-1");
                }
              }
              brake_disc_thickness_edit.setTextColor(textColor);
            }
            if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
              mBmwCommonData.getCommon().setBmwRightFrontBrakeDiscMinTh(s.toString());
            }
          } else {
            if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
              if (VehicleType.isBMWAdditional(mBmwCommonData.getCustomerType())) {
                //宝马增值式不设限
                return;
              }
              mBmwCommonData.getCommon().setBmwRightFrontBrakeDiscMinTh(s.toString());
            }
          }

        }
      });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void recoverData(BMWCommonData data) {
      // The data is assigned before the setText and setChecked calls below. Those calls fire the
      // listeners, which then write into this same object. On null data or null common the method
      // returns, and later edits are not stored.
      mBmwCommonData = data;
      if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
        return;
      }
      BMWData bmwData = mBmwCommonData.getCommon();
      if (null != controller) {
        // The callback fills the brand and meridian lists from the model's tire DTO; a missing DTO
        // leaves both lists and spinners as they were.
        controller.getCarModel(model -> {
          BMWTireListBean.TireDTO dto = model.getTire();
          if (null == dto) {
            return;
          }
          if (null != brandAdapter) {
            brandAdapter.clear();
            brandAdapter.addAll(dto.getBrand());
            brandAdapter.notifyDataSetChanged();
          }
          if (null != meridianAdapter) {
            meridianAdapter.clear();
            // This fixed first entry shifts the loaded meridians to start at index 1, matching the
            // position-0 case in the meridian listener.
            meridianAdapter.add("\u8bf7\u9009\u62e9");
            meridianAdapter.addAll(dto.getMeridian());
            meridianAdapter.notifyDataSetChanged();
          }

          String bmwRightFrontTireBrand = bmwData.getBmwRightFrontTireBrand();
          if (!TextUtils.isEmpty(bmwRightFrontTireBrand)) {
            // A saved brand not found in the list selects the last, free-text entry and puts the
            // name into brand_edit. A found brand is selected directly, and the brand listener
            // writes the same name back.
            int brandIndex = mBrandList.indexOf(bmwRightFrontTireBrand);
            if (brandIndex == -1) {
              brand_spinner.setSelection(mBrandList.size() - 1);
              brand_edit.setText(bmwRightFrontTireBrand);
            } else {
              brand_spinner.setSelection(brandIndex);
            }
          }
          String bmwRightFrontTireMeridian = bmwData.getBmwRightFrontTireMeridian();
          if (!TextUtils.isEmpty(bmwRightFrontTireMeridian)) {
            // indexOf runs on the list that already holds the fixed first entry, so the index
            // lines up with the spinner position.
            int meridianIndex = mMeridianList.indexOf(bmwRightFrontTireMeridian);
            meridian_spinner.setSelection(meridianIndex);
          }
        });
      }
      // The stored 1-based week becomes a spinner position; for example, week 12 selects position
      // 11, and the week listener may then refresh the over-five label.
      int bmwRightFrontTireWeek = bmwData.getBmwRightFrontTireWeek() - 1;
      manufacture_spinner.setSelection(bmwRightFrontTireWeek);
      int bmwRightFrontTireYear = bmwData.getBmwRightFrontTireYear();
      // A year of 0 means none is stored, and the label keeps its text from the layout.
      if (bmwRightFrontTireYear != 0) {
        year_text.setText(String.valueOf(bmwRightFrontTireYear));
      }
      // The over-five label is restored from the stored getBmwRightFrontTireMore flag rather than
      // recomputed from week and year.
      if (bmwData.getBmwRightFrontTireMore() == 0) {
        //小于等于五年
        over_five_tv.setVisibility(GONE);
      } else {
        over_five_tv.setVisibility(VISIBLE);
      }
      int bmwRightFrontTireStar = bmwData.getBmwRightFrontTireStar();
      // Any star value other than 1 checks no, whose listener then stores 0.
      if (bmwRightFrontTireStar == 1) {
        mark_tire_yes_rb.setChecked(true);
      } else {
        mark_tire_no_rb.setChecked(true);
      }
      String bmwRightFrontTirePatternDepth = bmwData.getBmwRightFrontTirePatternDepth();
      tire_depth_edit.setText(bmwRightFrontTirePatternDepth);
      String bmwRightFrontTireWidth = bmwData.getBmwRightFrontTireWidth();
      tire_with_edit.setText(bmwRightFrontTireWidth);
      String bmwRightFrontTireFlat = bmwData.getBmwRightFrontTireFlat();
      flat_edit.setText(bmwRightFrontTireFlat);
      String bmwRightFrontTireHub = bmwData.getBmwRightFrontTireHub();
      wheel_edit.setText(bmwRightFrontTireHub);
      String bmwRightFrontBrakePadsThickness = bmwData.getBmwRightFrontBrakePadsThickness();
      friction_plate_thickness_edit.setText(bmwRightFrontBrakePadsThickness);
      int bmwRightFrontBrakePadsWear = bmwData.getBmwRightFrontBrakePadsWear();
      // Wear 0 checks has-not; any other value checks has, whose listener then stores 1.
      if (bmwRightFrontBrakePadsWear == 0) {
        friction_plate_has_not_rb.setChecked(true);
      } else {
        friction_plate_has_rb.setChecked(true);
      }
      // Reapplies the pad rule from the stored values after the text is set: below 5.5 or non-zero
      // wear gives base_d62d02_color. Only that colour is applied here.
      if ((isParsable(bmwRightFrontBrakePadsThickness)
          && Double.parseDouble(bmwRightFrontBrakePadsThickness) < 5.5) || bmwRightFrontBrakePadsWear != 0) {
        // 断案标准 红色标图
        friction_plate_thickness_edit.setTextColor(getResources().getColor(R.color.base_d62d02_color));
      }
      String bmwRightFrontBrakeDiscThickness = bmwData.getBmwRightFrontBrakeDiscThickness();
      brake_disc_thickness_edit.setText(bmwRightFrontBrakeDiscThickness);
      String bmwRightFrontBrakeDiscMinTh = bmwData.getBmwRightFrontBrakeDiscMinTh();
      brake_disc_min_edit.setText(bmwRightFrontBrakeDiscMinTh);
      // Same disc rule as the watchers: stored thickness below stored minimum + 0.2 gives
      // base_d62d02_color.
      if (isParsable(bmwRightFrontBrakeDiscThickness) && isParsable(bmwRightFrontBrakeDiscMinTh)) {
        // 断案标准 红色标图
        if (Double.parseDouble(bmwRightFrontBrakeDiscThickness)
            < Double.parseDouble(bmwRightFrontBrakeDiscMinTh) + 0.2) {
          brake_disc_thickness_edit.setTextColor(getResources().getColor(R.color.base_d62d02_color));
        }
      }
    }

    @Override
    public boolean checkDataIntegrity() {
      boolean incomplete = false;
      // With no brand item at all the form counts as incomplete, and none of the other checks run.
      if (brand_spinner.getSelectedItem() == null) {
        incomplete = true;
      } else {
        String brandItem = brand_spinner.getSelectedItem().toString();
        // Incomplete when any of these holds: the brand text is empty, or it equals the fixed
        // literal while brand_edit is empty. The same applies if the week item is empty, the year
        // is empty or still the dialog-title literal, or either radio group has nothing checked.
        if (TextUtils.isEmpty(brandItem) || ("\u5176\u4ed6".contentEquals(brandItem)
            && TextUtils.isEmpty(brand_edit.getText()))
            || TextUtils.isEmpty(manufacture_spinner.getSelectedItem().toString())
            || TextUtils.isEmpty(year_text.getText())
            || "\u9009\u62e9\u5e74\u4efd".contentEquals(year_text.getText())
            || mark_tire_rg.getCheckedRadioButtonId() == -1
            || friction_plate_rg.getCheckedRadioButtonId() == -1) {
          incomplete = true;
        }
        // The inherited check sees the pad, depth and disc texts and runs only after the checks
        // above pass. A true result is counted as incomplete here.
        if (!incomplete && checkDataIntegrity(mBmwCommonData, friction_plate_thickness_edit.getText(),
            tire_depth_edit.getText(), brake_disc_thickness_edit.getText(), brake_disc_min_edit.getText())) {
          incomplete = true;
        }
      }
      // Incomplete input shows a toast and returns false. Otherwise the result is controller.isFas
      // on the common data, and it is false when the controller or the data is missing.
      if (incomplete) {
        ToastUtils.showShort("\u8bf7\u5b8c\u6210\u4fe1\u606f\u586b\u5199");
        return false;
      } else {
        if (null != controller && null != mBmwCommonData
            && controller.isFas(mBmwCommonData.getCommon())) {
          return true;
        } else {
          return false;
        }
      }
    }

    @Override
    public BMWCommonData getFormData() {
      return null;
    }

    @Override
    public boolean dateOfProduction() {
      // Reports whatever visibility the week and year listeners or recoverData last gave the
      // over-five label.
      return over_five_tv.getVisibility() == VISIBLE;
    }

    @Override
    public boolean tireMode() {
      // True when any one of width, flat ratio, stored meridian or hub is filled in; false only
      // when all four are empty.
      if (!TextUtils.isEmpty(tire_with_edit.getText())
          || !TextUtils.isEmpty(flat_edit.getText())) {
        return true;
      } else {
        if (mBmwCommonData != null && mBmwCommonData.getCommon() != null
            && !TextUtils.isEmpty(mBmwCommonData.getCommon().getBmwRightFrontTireMeridian())) {
          return true;
        } else {
          return !TextUtils.isEmpty(wheel_edit.getText());
        }
      }
    }

    @Override
    public boolean treadDepth() {
      // Delegates to the inherited treadDepth with the data and the current depth text.
      return treadDepth(mBmwCommonData, tire_depth_edit.getText().toString());
    }

    @Override
    public boolean frictionPlateThickness() {
      // Passes the pad text and whether the has radio is checked, the same two inputs the colour
      // rule uses.
      return frictionPlateThickness(mBmwCommonData,
          friction_plate_thickness_edit.getText().toString(),
          friction_plate_rg.getCheckedRadioButtonId()
              == R.id.friction_plate_has_rb);
    }

    @Override
    public boolean drakeDiscThickness() {
      // Passes the current disc thickness and minimum texts to the inherited drakeDiscThickness.
      return drakeDiscThickness(mBmwCommonData,
          brake_disc_thickness_edit.getText().toString(),
          brake_disc_min_edit.getText().toString());
    }

    @Override
    public boolean tireStar() {
      if (null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
        // True only when the stored star value is exactly 1, and false when no data is attached.
        return mBmwCommonData.getCommon().getBmwRightFrontTireStar() == 1;
      } else {
        return false;
      }
    }

    @Override
    public View getView() {
      // The form is itself the view that gets shown.
      return this;
    }
  }
}
