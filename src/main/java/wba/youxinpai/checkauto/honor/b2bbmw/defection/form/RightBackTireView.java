/*
 * Builds and drives an inspection form for one tire and its brake parts, copying each widget edit
 * straight into the getCommon() record of the data bound by recoverData. The outer view only
 * creates the inner view. The inner view inflates the layout, fills the week spinner from
 * resources and wires a listener on every input. recoverData binds the record, restores the
 * widgets and asks the controller for the brand and meridian choices. Until recoverData binds a
 * non-null record with a non-null getCommon(), every listener still recolors fields but stores
 * nothing. checkDataIntegrity and the ITireFunction queries later read the widgets and the record
 * to judge completeness and flag defects.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection.form;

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
 * Outer wrapper that holds the form built by buildDefection; it ignores page changes and hints.
 */
public class RightBackTireView extends BaseDefectionView {

    /**
     * Set on every buildDefection call; only the most recently built inner view is kept here.
     */
    private InnerRightBackTireView mInnerRightBackTireView;

    @Override
    public IDefectionView buildDefection(Context context, final IDefectionViewController controller) {
        // Each call builds a fresh inner view, which registers its own tire function with the
        // controller in its constructor, and replaces the stored reference.
        return mInnerRightBackTireView = new InnerRightBackTireView(context, controller);
    }

    /**
     * Tab changes leave this form untouched.
     */
    @Override
    public void onPageChange(int position, String tabCode) {

    }

    /**
     * Returns false for every tab code and test result.
     */
    @Override
    public boolean hintTest(String tabCode, int testResult) {
        return false;
    }

    /**
     * Owns the widgets and the listeners that keep the bound record in step with them, and answers
     * the controller's tire queries from the same state.
     */
    private static class InnerRightBackTireView extends AbsTireBaseView implements IDefectionView, IDefectionViewFunction.ITireFunction {

        private Spinner brand_spinner;
        /**
         * Backed by mBrandList, so clear and addAll on the adapter change that list, which
         * recoverData then searches with indexOf.
         */
        private ArrayAdapter<String> brandAdapter;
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
        /**
         * Backed by mMeridianList in the same way as brandAdapter.
         */
        private ArrayAdapter<String> meridianAdapter;
        private EditText wheel_edit;
        private EditText friction_plate_thickness_edit;
        private RadioGroup friction_plate_rg;
        private RadioButton friction_plate_has_rb;
        private RadioButton friction_plate_has_not_rb;
        private EditText brake_disc_thickness_edit;
        private EditText brake_disc_min_edit;

        /**
         * Null until recoverData runs; each listener checks it and its getCommon() before writing,
         * so edits made earlier are not stored.
         */
        private BMWCommonData mBmwCommonData;
        /**
         * Week labels from resources; spinner position p is stored as week p + 1, and a stored
         * week w is restored as position w - 1.
         */
        String[] mWeekArray;

        /**
         * Used to register the tire function, to load the brand and meridian choices and for the
         * final isFas check.
         */
        private IDefectionViewController controller;

        /**
         * Empty until the getCarModel callback fills it; its last entry is the free-text choice
         * that reveals brand_edit instead of storing a brand.
         */
        private List<String> mBrandList = new ArrayList<>();
        /**
         * Index 0 holds the placeholder added in recoverData, which the meridian listener stores
         * as an empty string.
         */
        private List<String> mMeridianList = new ArrayList<>();

        /**
         * Registers the tire function with the controller before any widget is found, then
         * inflates the layout and attaches the listeners.
         */
        public InnerRightBackTireView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            this.controller.setTireFunction(new AbsTireFunction(2048, this));
            initView(context);
        }


        private void initView(Context context) {
            // Inflating with this as the root attaches the layout to the form, so v and this give
            // the same lookups.
            View v = inflate(context, R.layout.condition_act_b2b_bmw_tire, this);
            brand_spinner = v.findViewById(R.id.brand_spinner);
            brand_edit = v.findViewById(R.id.brand_edit);
            manufacture_spinner = v.findViewById(R.id.manufacture_spinner);
            year_text = v.findViewById(R.id.year_text);
            mark_tire_rg = v.findViewById(R.id.mark_tire_rg);
            mark_tire_yes_rb = v.findViewById(R.id.mark_tire_yes_rb);
            mark_tire_no_rb = v.findViewById(R.id.mark_tire_no_rb);
            over_five_tv = v.findViewById(R.id.over_five_tv);
            tire_depth_edit = v.findViewById(R.id.tire_depth_edit);
            tire_with_edit = v.findViewById(R.id.tire_with_edit);
            flat_edit = v.findViewById(R.id.flat_edit);
            meridian_spinner = v.findViewById(R.id.meridian_spinner);
            wheel_edit = v.findViewById(R.id.wheel_edit);
            friction_plate_thickness_edit = v.findViewById(R.id.friction_plate_thickness_edit);
            friction_plate_rg = v.findViewById(R.id.friction_plate_rg);
            friction_plate_has_rb = v.findViewById(R.id.friction_plate_has_rb);
            friction_plate_has_not_rb = v.findViewById(R.id.friction_plate_has_not_rb);
            brake_disc_thickness_edit = v.findViewById(R.id.brake_disc_thickness_edit);
            brake_disc_min_edit = v.findViewById(R.id.brake_disc_min_edit);
            // Spinner adapters are set before the listeners are attached, and both steps need
            // every widget field found above.
            initSpinner(context);
            initListener(context);
        }

        private void initSpinner(Context context) {

            // The brand and meridian adapters start with empty lists and are only filled once
            // recoverData receives the choices.
            brandAdapter = new ArrayAdapter<>(context, R.layout.condition_act_b2b_bmw_spinner, mBrandList);
            brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            brand_spinner.setAdapter(brandAdapter);

            // The week spinner's choices come from a fixed resource array, so they are present
            // before any data is bound.
            mWeekArray = getResources().getStringArray(R.array.tire_week);
            ArrayAdapter<String> manufactureAdapter = new ArrayAdapter<>(context, R.layout.condition_act_b2b_bmw_spinner, mWeekArray);
            manufactureAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            manufacture_spinner.setAdapter(manufactureAdapter);

            meridianAdapter = new ArrayAdapter<>(context, R.layout.condition_act_b2b_bmw_spinner, mMeridianList);
            meridianAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            meridian_spinner.setAdapter(meridianAdapter);

            brand_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Positions before the last store the chosen brand and hide the text box. The
                    // last position only shows the box and stores nothing; the box's watcher
                    // stores the typed brand. With 5 brands, positions 0 to 3 are stored and
                    // position 4 opens the box.
                    if (position < mBrandList.size() - 1) {
                        brand_edit.setVisibility(GONE);
                        if (null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                            mBmwCommonData.getCommon().setBmwRightBackTireBrand(mBrandList.get(position));
                        }
                    } else if (position == mBrandList.size() - 1) {
                        brand_edit.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            brand_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty text is never stored, so clearing the box keeps the last non-empty
                    // brand in the record.
                    if (!TextUtils.isEmpty(editable.toString()) && null != mBmwCommonData
                && mBmwCommonData.getCommon() != null) {
                        mBmwCommonData.getCommon().setBmwRightBackTireBrand(editable.toString());
                    }
                }
            });

            manufacture_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Stores the 1-based week, so position 0 becomes week 1. The five-year warning
                    // is recomputed only when a real year is shown, meaning neither empty text nor
                    // the placeholder that also serves as the year dialog's title.
                    if (position < mWeekArray.length) {
                        if(null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                            mBmwCommonData.getCommon().setBmwRightBackTireWeek(position + 1);
                            String yearStr = year_text.getText().toString();
                            if (!TextUtils.isEmpty(yearStr) && !"选择年份".contentEquals(yearStr)) {
                                boolean isOver = DateUtil.isGreaterFiveYear(position + 1, yearStr);
                                if (isOver) {
                                    over_five_tv.setVisibility(VISIBLE);
                                } else {
                                    over_five_tv.setVisibility(GONE);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            meridian_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Position 0 is the placeholder, stored as an empty string so that tireMode
                    // treats the meridian as unset.
                    if (position < mMeridianList.size()) {
                        if (null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                            if (position == 0) {
                                mBmwCommonData.getCommon().setBmwRightBackTireMeridian("");
                            } else {
                                mBmwCommonData.getCommon().setBmwRightBackTireMeridian(mMeridianList.get(position));
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

        private void initListener(Context context) {
            // The date dialog needs an Activity; any other context shows a toast and opens
            // nothing.
            year_text.setOnClickListener((view) -> {
                if(context instanceof Activity) {
                    // Only the first four characters of the picked time string are used, both as
                    // the shown year and as the stored integer year.
                    FixedHoloDatePickerDialog.showDialog((Activity)context, "选择年份", "", true, 0, System.currentTimeMillis(), (timeStr) -> {
                        year_text.setText(timeStr.substring(0, 4));
                        if (null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                            // The week comes from the record rather than the spinner. A stored
                            // week larger than the array skips the warning update, but the year is
                            // still stored below.
                            int week = mBmwCommonData.getCommon().getBmwRightBackTireWeek();
                            if (week <= mWeekArray.length) {
                                boolean isOver = DateUtil.isGreaterFiveYear(week, timeStr.substring(0, 4));
                                if (isOver) {
                                    over_five_tv.setVisibility(VISIBLE);
                                } else {
                                    over_five_tv.setVisibility(GONE);
                                }
                            }
                            mBmwCommonData.getCommon().setBmwRightBackTireYear(Integer.parseInt(timeStr.substring(0, 4)));
                        }
                    });
                } else {
                    ToastUtils.showShortSafe("context must be instance of Activity");
                }
            });

            // The yes button stores 1 and the no button stores 0; any other checked id stores
            // nothing.
            mark_tire_rg.setOnCheckedChangeListener(((radioGroup, i) -> {
                if (null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                    if (i == R.id.mark_tire_yes_rb) {
                        mBmwCommonData.getCommon().setBmwRightBackTireStar(1);
                    } else if (i == R.id.mark_tire_no_rb) {
                        mBmwCommonData.getCommon().setBmwRightBackTireStar(0);
                    }
                }
            }));

            tire_depth_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only text that isParsable accepts is recolored and stored, so an empty or
                    // non-numeric entry keeps the previous stored depth. A depth below 3, such as
                    // 2.5, turns red; 3 or more turns dark.
                    if (isParsable(editable.toString())) {
                        double tireDepth = Double.parseDouble(editable.toString());
                        boolean isReal = tireDepth < 3;
                        int color;
                        if (isReal) {
                            color = getResources().getColor(R.color.base_d62d02_color);
                        } else {
                            color = getResources().getColor(R.color.base_101010_color);
                        }
                        tire_depth_edit.setTextColor(color);
                        if(null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                            mBmwCommonData.getCommon().setBmwRightBackTirePatternDepth(editable.toString());
                        }
                    }
                }
            });


            tire_with_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Width is stored as typed, including empty text.
                    if (null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                        mBmwCommonData.getCommon().setBmwRightBackTireWidth(editable.toString());
                    }
                }
            });

            flat_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Flatness is stored as typed, including empty text.
                    if(null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                        mBmwCommonData.getCommon().setBmwRightBackTireFlat(editable.toString());
                    }
                }
            });
            wheel_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Hub text is stored as typed, including empty text.
                    if(null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                        mBmwCommonData.getCommon().setBmwRightBackTireHub(editable.toString());
                    }
                }
            });

            friction_plate_thickness_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Pad thickness is red when it is below 5.5 or when the wear button is
                    // checked, so 6.0 with wear checked is still red. Unlike tread depth, the text
                    // is stored even when it cannot be parsed.
                    if (isParsable(editable.toString())) {
                        double tireDepth = Double.parseDouble(editable.toString());
                        boolean isReal = tireDepth < 5.5 || friction_plate_rg.getCheckedRadioButtonId() == R.id.friction_plate_has_rb;
                        int color;
                        if (isReal) {
                            color = getResources().getColor(R.color.base_d62d02_color);
                        } else {
                            color = getResources().getColor(R.color.base_101010_color);
                        }
                        friction_plate_thickness_edit.setTextColor(color);
                    }
                    if(null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                        mBmwCommonData.getCommon().setBmwRightBackBrakePadsThickness(editable.toString());
                    }
                }
            });

            // A change of the wear choice recomputes the thickness color from the current text, so
            // toggling wear off turns a thickness of 6.0 dark again, while 5.0 stays red.
            friction_plate_rg.setOnCheckedChangeListener(((radioGroup, i) -> {
                String yearStr = friction_plate_thickness_edit.getText().toString();
                boolean isReal = (isParsable(yearStr) && Double.parseDouble(yearStr) < 5.5) || friction_plate_rg.getCheckedRadioButtonId() == R.id.friction_plate_has_rb;
                int color;
                if (isReal) {
                    color = getResources().getColor(R.color.base_d62d02_color);
                } else {
                    color = getResources().getColor(R.color.base_101010_color);
                }
                friction_plate_thickness_edit.setTextColor(color);
                if (null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                    // The wear button stores 1 and the no-wear button stores 0; any other id
                    // leaves the stored value.
                    if (i == R.id.friction_plate_has_rb) {
                        mBmwCommonData.getCommon().setBmwRightBackBrakePadsWear(1);
                    } else if (i == R.id.friction_plate_has_not_rb) {
                        mBmwCommonData.getCommon().setBmwRightBackBrakePadsWear(0);
                    }
                }
            }));

            brake_disc_thickness_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Thickness is compared with the minimum typed in the other box: red when
                    // thickness < min + 0.2. With a minimum of 22.0, 22.1 is red and its text goes
                    // into the error field, while 22.3 is dark and the error field gets "-1". If
                    // either value cannot be parsed, color and error field are left as they were,
                    // but the thickness text is still stored.
                    String minValue = brake_disc_min_edit.getText().toString();
                    if (!TextUtils.isEmpty(editable.toString())) {
                        if (isParsable(editable.toString()) && isParsable(minValue)) {
                            double disc = Double.parseDouble(editable.toString());
                            double min = Double.parseDouble(minValue);
                            boolean isReal = disc < min + 0.2;
                            int color;
                            if (isReal) {
                                color = getResources().getColor(R.color.base_d62d02_color);
                                if (null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                                    mBmwCommonData.getCommon().setBmwRightBackBrakeDiscThicknessError(editable.toString());
                                }
                            } else {
                                color = getResources().getColor(R.color.base_101010_color);
                                if (null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                                    mBmwCommonData.getCommon().setBmwRightBackBrakeDiscThicknessError("-1");
                                }
                            }
                            brake_disc_thickness_edit.setTextColor(color);
                        }
                        if (null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                            mBmwCommonData.getCommon().setBmwRightBackBrakeDiscThickness(editable.toString());
                        }
                    } else {
                        // Empty text is stored only when the VehicleType check on the customer
                        // type returns false; otherwise the stored thickness is left unchanged.
                        if (null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                            if (VehicleType.isBMWAdditional(mBmwCommonData.getCustomerType())) {
                                return;
                            }
                            mBmwCommonData.getCommon().setBmwRightBackBrakeDiscThickness(editable.toString());
                        }
                    }
                }
            });

            brake_disc_min_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Mirrors the thickness watcher with roles swapped: the typed value is the
                    // minimum and the thickness box's text is compared and colored, so changing
                    // either box keeps the thickness color and error field current.
                    String maxValue = brake_disc_thickness_edit.getText().toString();
                    if (!TextUtils.isEmpty(editable.toString())) {
                        if (isParsable(editable.toString()) && isParsable(maxValue)) {
                            double disc = Double.parseDouble(maxValue);
                            double min = Double.parseDouble(editable.toString());
                            boolean isReal = disc < min + 0.2;
                            int color;
                            if (isReal) {
                                color = getResources().getColor(R.color.base_d62d02_color);
                                if (null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                                    mBmwCommonData.getCommon().setBmwRightBackBrakeDiscThicknessError(maxValue);
                                }
                            } else {
                                color = getResources().getColor(R.color.base_101010_color);
                                if (null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                                    mBmwCommonData.getCommon().setBmwRightBackBrakeDiscThicknessError("-1");
                                }
                            }
                            brake_disc_thickness_edit.setTextColor(color);
                        }
                        if(null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                            mBmwCommonData.getCommon().setBmwRightBackBrakeDiscMinTh(editable.toString());
                        }
                    } else {
                        // As with thickness, empty text is not stored when the customer type check
                        // returns true.
                        if(null != mBmwCommonData && mBmwCommonData.getCommon() != null) {
                            if (VehicleType.isBMWAdditional(mBmwCommonData.getCustomerType())) {
                                return;
                            }
                            mBmwCommonData.getCommon().setBmwRightBackBrakeDiscMinTh(editable.toString());
                        }
                    }
                }
            });
        }

        @Override
        public void recoverData(BMWCommonData mBmwCommonData) {
            this.mBmwCommonData = mBmwCommonData;
            if (null == mBmwCommonData) {
                return;
            }
            BMWData bmwData = mBmwCommonData.getCommon();
            if (bmwData == null) {

                return;
            }
            IDefectionViewController tireController = controller;
            if (tireController != null) {
                // The brand and meridian choices arrive through this callback, so their spinner
                // selections are restored only once the lists are filled. The week, year, radios
                // and text fields below are restored outside this callback.
                tireController.getCarModel((bmwTireListBean) -> {
                    BMWTireListBean.TireDTO tireData = bmwTireListBean.getTire();
                    if (tireData == null) {
                        return;
                    }
                    if (brandAdapter != null) {
                        brandAdapter.clear();
                        // Whatever was in the brand list is replaced by the loaded brands.
                        brandAdapter.addAll(tireData.getBrand());
                        brandAdapter.notifyDataSetChanged();
                    }
                    if (meridianAdapter != null) {
                        meridianAdapter.clear();
                        // The placeholder is added before the loaded meridians so that it sits at
                        // index 0, which the meridian listener maps to an empty string.
                        meridianAdapter.add("请选择");
                        meridianAdapter.addAll(tireData.getMeridian());
                        meridianAdapter.notifyDataSetChanged();
                    }

                    String brandStr = bmwData.getBmwRightBackTireBrand();
                    if (!TextUtils.isEmpty(brandStr)) {
                        // A brand missing from the list is treated as free text: the last entry is
                        // selected and the text is put in the box, whose watcher writes it back to
                        // the record.
                        int brandIndex = mBrandList.indexOf(brandStr);
                        if (brandIndex == -1) {
                            brand_spinner.setSelection(mBrandList.size() - 1);
                            brand_edit.setText(brandStr);
                        } else {
                            brand_spinner.setSelection(brandIndex);
                        }
                    }

                    String meridianStr = bmwData.getBmwRightBackTireMeridian();
                    if (!TextUtils.isEmpty(meridianStr)) {
                        int meridianIndex = mMeridianList.indexOf(meridianStr);
                        meridian_spinner.setSelection(meridianIndex);
                    }
                });
            }
            // The stored week is 1-based, while spinner positions start at 0.
            int week = bmwData.getBmwRightBackTireWeek() - 1;
            manufacture_spinner.setSelection(week);

            int year = bmwData.getBmwRightBackTireYear();
            if (year != 0) {
                year_text.setText(String.valueOf(year));
            }

            // The five-year warning is restored from the stored flag instead of being recomputed
            // from week and year.
            int star = bmwData.getBmwRightBackTireMore();
            if (star == 0) {
                over_five_tv.setVisibility(GONE);
            } else {
                over_five_tv.setVisibility(VISIBLE);
            }

            // Any stored value other than 1 checks the no button, so an unset value of 0 shows as
            // no.
            int mark = bmwData.getBmwRightBackTireStar();
            if (mark == 1) {
                mark_tire_yes_rb.setChecked(true);
            } else {
                mark_tire_no_rb.setChecked(true);
            }

            // Each setText below fires that field's watcher, which stores the same value back and
            // sets the field's color.
            String tireDepthStr = bmwData.getBmwRightBackTirePatternDepth();
            tire_depth_edit.setText(tireDepthStr);

            String tireWithStr = bmwData.getBmwRightBackTireWidth();
            tire_with_edit.setText(tireWithStr);

            String flatStr = bmwData.getBmwRightBackTireFlat();
            flat_edit.setText(flatStr);

            String wheelStr = bmwData.getBmwRightBackTireHub();
            wheel_edit.setText(wheelStr);

            String frichionStr = bmwData.getBmwRightBackBrakePadsThickness();
            friction_plate_thickness_edit.setText(frichionStr);

            int bmwRightBackBrakePadsWear = bmwData.getBmwRightBackBrakePadsWear();

            // 0 checks the no-wear button; any other value checks the wear button. The check fires
            // the group listener, which stores 0 or 1.
            if (bmwRightBackBrakePadsWear == 0) {
                friction_plate_has_not_rb.setChecked(true);
            } else {
                friction_plate_has_rb.setChecked(true);
            }

            // Only the red color is applied here; the dark case is left to the colors the watchers
            // set when the text was restored.
            if ((isParsable(frichionStr) && Double.parseDouble(frichionStr) < 5.5)
                    || bmwRightBackBrakePadsWear != 0) {
                friction_plate_thickness_edit.setTextColor(getResources().getColor(R.color.base_d62d02_color));
            }

            String discParamStr = bmwData.getBmwRightBackBrakeDiscThickness();
            brake_disc_thickness_edit.setText(discParamStr);

            String discMinParamStr = bmwData.getBmwRightBackBrakeDiscMinTh();
            brake_disc_min_edit.setText(discMinParamStr);

            // Reapplies the red thickness color when both restored values parse and the thickness
            // is under min + 0.2, for example 22.1 against 22.0.
            if (isParsable(discParamStr) && isParsable(discMinParamStr)) {
                double discParam = Double.parseDouble(discParamStr);
                double discMinParam = Double.parseDouble(discMinParamStr);
                boolean isReal = discParam < discMinParam + 0.2;
                if (isReal) {
                    int color = getResources().getColor(R.color.base_d62d02_color);
                    brake_disc_thickness_edit.setTextColor(color);
                }
            }
        }

        @Override
        public boolean checkDataIntegrity() {
            // The selected item is null while the brand list is empty, for example before the
            // choices load.
            if (null == brand_spinner.getSelectedItem()) {
                ToastUtils.showShort("请完成信息填写");
                return false;
            }
            String pinpai = brand_spinner.getSelectedItem().toString();
            // Despite its name, isFinish is true when something is missing: an empty brand, the
            // literal free-text brand label with an empty box, an empty week, no real year, or
            // either radio group unchecked.
            boolean isFinish = TextUtils.isEmpty(pinpai)
                    || ("其他".contentEquals(pinpai) && TextUtils.isEmpty(brand_edit.getText()))
                    || TextUtils.isEmpty(manufacture_spinner.getSelectedItem().toString())
                    || TextUtils.isEmpty(year_text.getText())
                    || "选择年份".contentEquals(year_text.getText())
                    || mark_tire_rg.getCheckedRadioButtonId() == -1
                    || friction_plate_rg.getCheckedRadioButtonId() == -1;
            // The inherited overload also checks the record and the pad, tread and disc values; a
            // true result also counts as missing input.
            isFinish = isFinish ||
                    checkDataIntegrity(mBmwCommonData, friction_plate_thickness_edit.getText(), tire_depth_edit.getText(),
                            brake_disc_thickness_edit.getText(), brake_disc_min_edit.getText());
            if (isFinish) {
                ToastUtils.showShort("请完成信息填写");
                return false;
            } else {
                if (controller != null) {
                    if (mBmwCommonData != null && controller.isFas(mBmwCommonData.getCommon())) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean dateOfProduction() {
            return over_five_tv.getVisibility() == View.VISIBLE;
        }

        @Override
        public boolean tireMode() {
            return !(TextUtils.isEmpty(tire_with_edit.getText()) && TextUtils.isEmpty(flat_edit.getText())
                    && (mBmwCommonData == null || mBmwCommonData.getCommon() == null || TextUtils.isEmpty(mBmwCommonData.getCommon().getBmwRightBackTireMeridian()))
                    && TextUtils.isEmpty(wheel_edit.getText()));
        }

        @Override
        public boolean treadDepth() {
            return treadDepth(mBmwCommonData, tire_depth_edit.getText().toString());
        }

        @Override
        public boolean frictionPlateThickness() {
            return frictionPlateThickness(mBmwCommonData, friction_plate_thickness_edit.getText().toString(),
                    friction_plate_rg.getCheckedRadioButtonId() == R.id.friction_plate_has_rb);
        }

        @Override
        public boolean drakeDiscThickness() {
            return drakeDiscThickness(mBmwCommonData, brake_disc_thickness_edit.getText().toString(),
                    brake_disc_min_edit.getText().toString());
        }

        @Override
        public boolean tireStar() {
            return mBmwCommonData != null && mBmwCommonData.getCommon() != null && mBmwCommonData.getCommon().getBmwRightBackTireStar() == 1;
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public BMWCommonData getFormData() {
            return null;
        }
    }

}
