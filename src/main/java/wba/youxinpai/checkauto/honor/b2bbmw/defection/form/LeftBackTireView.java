/*
 * Builds the rear-left tire and brake inspection form. buildDefection creates an inner view that
 * inflates the tire layout and wires spinners, a year picker, radio groups and text watchers. Each
 * listener writes its edit straight into the BMWData held by a shared BMWCommonData, but only
 * after recoverData has bound that object, because every listener skips writing while it is null.
 * recoverData also fills the brand and meridian options from the controller's car model and
 * restores saved values into the widgets. Fields turn red when thresholds are crossed, and the
 * ITireFunction checks read the widgets or the bound data to answer the controller.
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
 * Entry point for the rear-left tire section. Its only real work is creating the inner form in
 * buildDefection.
 */
public class LeftBackTireView extends BaseDefectionView {

    /**
     * Holds the form returned by the most recent buildDefection call. Each call replaces it.
     */
    private InnerLeftBackTireView mInnerLeftBackTireView;

    /**
     * Never matches a hint, whatever text or position is passed.
     */
    @Override
    public boolean hintTest(String hintText, int pos) {
        return false;
    }

    /**
     * Page changes are ignored by this section.
     */
    @Override
    public void onPageChange(int pos, String label) {

    }

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {

        // The inner constructor registers the new form with the controller, so every call here
        // registers a fresh tire function as well as returning a new view.
        mInnerLeftBackTireView = new InnerLeftBackTireView(context, controller);
        return mInnerLeftBackTireView;
    }

    /**
     * 后左轮信息
     */
    private static class InnerLeftBackTireView extends AbsTireBaseView implements IDefectionView,
            IDefectionViewFunction.ITireFunction {
        /**
         * Brand choices. The last entry acts as the "other" choice that reveals brand_edit for
         * free text.
         */
        private Spinner brand_spinner;
        private EditText brand_edit;
        private Spinner manufacture_spinner;
        /**
         * Shows the chosen four-digit year. The text "选择年份" is treated as no year selected.
         */
        private TextView year_text;
        private RadioGroup mark_tire_rg;
        private RadioButton mark_tire_yes_rb;
        private RadioButton mark_tire_no_rb;
        /**
         * Warning label whose visibility doubles as the result of dateOfProduction.
         */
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
         * Stays null until recoverData runs. Every listener checks it and getCommon() first, so
         * edits made before binding are shown but not stored.
         */
        private BMWCommonData mBmwCommonData;

        /**
         * Backing list of brandAdapter. ArrayAdapter built from a List modifies that same list on
         * clear/addAll, so indexOf on this list sees the loaded brands.
         */
        private List<String> mBrandList = new ArrayList<>();
        /**
         * Backing list of meridianAdapter. Index 0 is the "请选择" placeholder added in recoverData,
         * which the listener stores as an empty string.
         */
        private List<String> mMeridianList = new ArrayList<>();
        private ArrayAdapter<String> brandAdapter;
        private ArrayAdapter<String> meridianAdapter;

        /**
         * Week labels from R.array.tire_week. Spinner position p is stored as week p + 1.
         */
        String[] mWeekArray;
        /**
         * May be null; checkDataIntegrity then returns false and recoverData skips loading the
         * option lists.
         */
        private IDefectionViewController controller;

        public InnerLeftBackTireView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            // Registration runs before initView, so the widget fields are still unset until this
            // constructor returns.
            controller.setTireFunction(new AbsTireFunction(512, this));
            initView(context);
        }

        private void initView(final Context context) {
            // Passing this as the root attaches the layout to this view, so contentView is this
            // view and every findViewById below searches its children.
            View contentView = View.inflate(context, R.layout.condition_act_b2b_bmw_tire, this);
            brand_spinner = contentView.findViewById(R.id.brand_spinner);
            brand_edit = contentView.findViewById(R.id.brand_edit);
            manufacture_spinner = contentView.findViewById(R.id.manufacture_spinner);
            year_text = contentView.findViewById(R.id.year_text);
            mark_tire_rg = contentView.findViewById(R.id.mark_tire_rg);
            mark_tire_yes_rb = contentView.findViewById(R.id.mark_tire_yes_rb);
            mark_tire_no_rb = contentView.findViewById(R.id.mark_tire_no_rb);
            over_five_tv = contentView.findViewById(R.id.over_five_tv);
            tire_depth_edit = contentView.findViewById(R.id.tire_depth_edit);
            tire_with_edit = contentView.findViewById(R.id.tire_with_edit);
            flat_edit = contentView.findViewById(R.id.flat_edit);
            meridian_spinner = contentView.findViewById(R.id.meridian_spinner);
            wheel_edit = contentView.findViewById(R.id.wheel_edit);
            friction_plate_thickness_edit = contentView.findViewById(R.id.friction_plate_thickness_edit);
            friction_plate_rg = contentView.findViewById(R.id.friction_plate_rg);
            friction_plate_has_rb = contentView.findViewById(R.id.friction_plate_has_rb);
            friction_plate_has_not_rb = contentView.findViewById(R.id.friction_plate_has_not_rb);
            brake_disc_thickness_edit = contentView.findViewById(R.id.brake_disc_thickness_edit);
            brake_disc_min_edit = contentView.findViewById(R.id.brake_disc_min_edit);

            // Adapters and selection listeners are set up before the click, radio and text
            // listeners.
            initSpinner(context);
            initListener(context);

        }

        private void initSpinner(final Context context) {

            // Starts empty. The brand spinner has no items until recoverData's car-model callback
            // fills mBrandList.
            brandAdapter = new ArrayAdapter<String>(context,
                    R.layout.condition_act_b2b_bmw_spinner, mBrandList);
            brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            brand_spinner.setAdapter(brandAdapter);

            mWeekArray = getResources().getStringArray(R.array.tire_week);
            ArrayAdapter<String> weekAdapter = new ArrayAdapter<>(context,
                    R.layout.condition_act_b2b_bmw_spinner, mWeekArray);
            weekAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            manufacture_spinner.setAdapter(weekAdapter);

            meridianAdapter = new ArrayAdapter<String>(context,
                    R.layout.condition_act_b2b_bmw_spinner, mMeridianList);
            meridianAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            meridian_spinner.setAdapter(meridianAdapter);

            brand_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // For brands [A, B, 其他] (size 3), positions 0 and 1 store "A" or "B" and hide
                    // the edit box. Position 2 only reveals brand_edit and leaves the stored brand
                    // unchanged until text is typed there.
                    if (position < mBrandList.size() - 1) {
                        brand_edit.setVisibility(View.GONE);
                        if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                            mBmwCommonData.getCommon().setBmwLeftBackTireBrand(mBrandList.get(position));
                        }
                    } else if (position == mBrandList.size() - 1) { //选中其他
                        brand_edit.setVisibility(View.VISIBLE);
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
                    // Empty text is ignored, so clearing the box keeps the previously stored brand
                    // instead of blanking it.
                    if (!TextUtils.isEmpty(s.toString()) && mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                        mBmwCommonData.getCommon().setBmwLeftBackTireBrand(s.toString());
                    }
                }
            });

            manufacture_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the week one-based, so position 0 becomes week 1. The five-year
                    // warning is recomputed only when a real year is already shown.
                    if (position < mWeekArray.length && mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                        mBmwCommonData.getCommon().setBmwLeftBackTireWeek(position+1);

                        String yearStr = year_text.getText().toString();
                        // Skips the check while the year text is empty or still shows the picker
                        // placeholder, since there is no year to compare against.
                        if (!TextUtils.isEmpty(yearStr) && !"选择年份".contentEquals(yearStr)) {

                            boolean greaterFive = DateUtil.isGreaterFiveYear(position+1, yearStr);
                            if (greaterFive) {
                                over_five_tv.setVisibility(View.VISIBLE);
                            } else {
                                over_five_tv.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            meridian_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the placeholder entry, so it clears the stored meridian
                    // instead of storing the placeholder text.
                    if (position < mMeridianList.size()) {
                        if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                            if (position == 0) {
                                mBmwCommonData.getCommon().setBmwLeftBackTireMeridian("");
                            } else {
                                mBmwCommonData.getCommon().setBmwLeftBackTireMeridian(mMeridianList.get(position));
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }

        private void initListener(final Context context) {
            // The picker dialog needs an Activity. Any other Context only produces a toast and
            // leaves the year unchanged.
            year_text.setOnClickListener(v -> {
                if (context instanceof Activity) {
                    FixedHoloDatePickerDialog.showDialog((Activity) context,
                            "选择年份", "",
                            true,
                            0,
                            System.currentTimeMillis(),
                            selectData -> {
                                // Only the first four characters of the picked value are used as
                                // the year, e.g. "2019-05-01" becomes "2019". The label is updated
                                // even when no data is bound.
                                year_text.setText(selectData.substring(0, 4));

                                if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                                    // Uses the stored week, not the spinner, to recompute the
                                    // warning. Weeks above the number of labels skip the recompute
                                    // and leave the warning as it was.
                                    int bmwLeftBackTireWeek = mBmwCommonData.getCommon().getBmwLeftBackTireWeek();
                                    if (bmwLeftBackTireWeek <= mWeekArray.length) {
                                        boolean b = DateUtil.isGreaterFiveYear(bmwLeftBackTireWeek, selectData.substring(0, 4));
                                        if (b) {
                                            over_five_tv.setVisibility(View.VISIBLE);
                                        } else {
                                            over_five_tv.setVisibility(View.GONE);
                                        }
                                    }
                                    // The year is stored after the warning update.
                                    // Integer.parseInt throws if the first four characters are not
                                    // digits.
                                    mBmwCommonData.getCommon().setBmwLeftBackTireYear(Integer.parseInt(selectData.substring(0, 4)));
                                }

                            });
                } else {
                    ToastUtils.showShortSafe("context must be instance of Activity");
                }


            });

            // Stores the star flag as 1 for yes and 0 for no. Any other id leaves it unchanged.
            mark_tire_rg.setOnCheckedChangeListener((group, checkedId) -> {
                if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                    if (checkedId == R.id.mark_tire_yes_rb) {
                        mBmwCommonData.getCommon().setBmwLeftBackTireStar(1);
                    } else if (checkedId == R.id.mark_tire_no_rb) {
                        mBmwCommonData.getCommon().setBmwLeftBackTireStar(0);
                    }
                }
            });

            tire_depth_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Unparsable text, including an empty field, neither recolours nor stores.
                    // Clearing the field therefore keeps the last depth in the data.
                    if (isParsable(s.toString())) {
                        double treadDepth = Double.parseDouble(s.toString());
                        int colorId;
                        // Depth 2.5 turns red and 3.0 stays in the normal colour. The value is
                        // stored as the raw text either way.
                        if (treadDepth < 3) {
                            colorId = getResources().getColor(R.color.base_d62d02_color);
                        } else {
                            colorId = getResources().getColor(R.color.base_101010_color);
                        }
                        tire_depth_edit.setTextColor(colorId);

                        if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                            mBmwCommonData.getCommon().setBmwLeftBackTirePatternDepth(s.toString());
                        }
                    }

                }
            });

            tire_with_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Width, flatness and hub below are stored as raw text on every change,
                    // including the empty string.
                    if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                        mBmwCommonData.getCommon().setBmwLeftBackTireWidth(s.toString());
                    }
                }
            });

            flat_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                        mBmwCommonData.getCommon().setBmwLeftBackTireFlat(s.toString());
                    }
                }
            });

            wheel_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                        mBmwCommonData.getCommon().setBmwLeftBackTireHub(s.toString());
                    }
                }
            });

            friction_plate_thickness_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Recolours only when the text parses. The thickness is stored below in every
                    // case, including empty text.
                    if (isParsable(s.toString())) {
                        double pieceThickness = Double.parseDouble(s.toString());
                        int colorId;
                        // Red when thickness is under 5.5 or wear is marked as present. For
                        // example, 6.0 with the "has" button checked is still red, and 5.0 is red
                        // whatever the radio says.
                        if (pieceThickness < 5.5 || friction_plate_rg.getCheckedRadioButtonId() == R.id.friction_plate_has_rb) {
                            colorId = getResources().getColor(R.color.base_d62d02_color);
                        } else {
                            colorId = getResources().getColor(R.color.base_101010_color);
                        }
                        friction_plate_thickness_edit.setTextColor(colorId);
                    }

                    if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                        mBmwCommonData.getCommon().setBmwLeftBackBrakePadsThickness(s.toString());
                    }
                }
            });

            // Repeats the pad-thickness colour rule so that either the text or the wear radio can
            // change the colour.
            friction_plate_rg.setOnCheckedChangeListener((group, checkedId) -> {
                String pieceThickness = friction_plate_thickness_edit.getText().toString();
                int colorId;
                if ((isParsable(pieceThickness) && Double.parseDouble(pieceThickness) < 5.5)
                        || friction_plate_rg.getCheckedRadioButtonId() == R.id.friction_plate_has_rb) {
                    colorId = getResources().getColor(R.color.base_d62d02_color);
                } else {
                    colorId = getResources().getColor(R.color.base_101010_color);
                }
                friction_plate_thickness_edit.setTextColor(colorId);

                if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                    // Wear is stored as 1 for "has" and 0 for "has not". Any other id leaves it
                    // unchanged.
                    if (checkedId == R.id.friction_plate_has_rb) {
                        mBmwCommonData.getCommon().setBmwLeftBackBrakePadsWear(1);
                    } else if (checkedId == R.id.friction_plate_has_not_rb) {
                        mBmwCommonData.getCommon().setBmwLeftBackBrakePadsWear(0);
                    }
                }
            });

            brake_disc_thickness_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Disc thickness and minimum thickness are compared in both watchers, because
                    // a change to either field must refresh the colour and the error value.
                    String discMinTh = brake_disc_min_edit.getText().toString();
                    if (!TextUtils.isEmpty(s.toString())) {
                        // Colour and error value change only when both fields parse. With text
                        // present but unparsable, only the raw thickness is stored.
                        if (isParsable(s.toString()) && isParsable(discMinTh)) {
                            //“当前磨损值”<“维修极限值+0.2” 时，“当前磨损值”标红
                            double discThickness = Double.parseDouble(s.toString());
                            double discMinThickness = Double.parseDouble(discMinTh);
                            boolean hasData = mBmwCommonData != null && mBmwCommonData.getCommon() != null;
                            int colorId;
                            // For minimum 22.0, a thickness of 22.1 is below 22.2, so it turns red
                            // and the error holds "22.1". A thickness of 22.5 resets the colour
                            // and stores "-1" as the error.
                            if (discThickness < discMinThickness + 0.2) {
                                colorId = getResources().getColor(R.color.base_d62d02_color);
                                if (hasData) {
                                    mBmwCommonData.getCommon().setBmwLeftBackBrakeDiscThicknessError(s.toString());
                                }
                            } else {
                                colorId = getResources().getColor(R.color.base_101010_color);
                                if (hasData) {
                                    mBmwCommonData.getCommon().setBmwLeftBackBrakeDiscThicknessError("-1");
                                }
                            }
                            brake_disc_thickness_edit.setTextColor(colorId);
                        }
                        if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                            mBmwCommonData.getCommon().setBmwLeftBackBrakeDiscThickness(s.toString());
                        }
                    } else {
                        // Emptied field: when VehicleType.isBMWAdditional is true for the customer
                        // type, the stored thickness is kept; otherwise it is cleared. The error
                        // value is not touched in either case.
                        if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                            if (VehicleType.isBMWAdditional(mBmwCommonData.getCustomerType())){
                                return;
                            }
                            mBmwCommonData.getCommon().setBmwLeftBackBrakeDiscThickness("");
                        }

                    }
                }
            });

            brake_disc_min_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same rule as the thickness watcher, driven from the minimum field. The error
                    // value stored is the thickness text, not the minimum.
                    String discThickness = brake_disc_thickness_edit.getText().toString();
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (isParsable(s.toString()) && isParsable(discThickness)) {
                            //“当前磨损值”<“维修极限值+0.2” 时，“当前磨损值”标红
                            double discThicknessTemp = Double.parseDouble(discThickness);
                            double discMinThicknessTemp = Double.parseDouble(s.toString());
                            boolean hasData = mBmwCommonData != null && mBmwCommonData.getCommon() != null;
                            int colorId;
                            if (discThicknessTemp < discMinThicknessTemp + 0.2) {
                                colorId = getResources().getColor(R.color.base_d62d02_color);
                                if (hasData) {
                                    mBmwCommonData.getCommon().setBmwLeftBackBrakeDiscThicknessError(discThickness);
                                }
                            } else {
                                colorId = getResources().getColor(R.color.base_101010_color);
                                if (hasData) {
                                    mBmwCommonData.getCommon().setBmwLeftBackBrakeDiscThicknessError("-1");
                                }
                            }
                            brake_disc_thickness_edit.setTextColor(colorId);

                        }
                        if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                            mBmwCommonData.getCommon().setBmwLeftBackBrakeDiscMinTh(s.toString());
                        }
                    } else {
                        if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                            // Emptied minimum field follows the same rule: kept for
                            // isBMWAdditional customer types, cleared otherwise.
                            if (VehicleType.isBMWAdditional(mBmwCommonData.getCustomerType())){
                                return;
                            }
                            mBmwCommonData.getCommon().setBmwLeftBackBrakeDiscMinTh("");
                        }
                    }
                }
            });
        }


        @Override
        public void recoverData(BMWCommonData bmwCommonData) {
            // Binding happens first, so the listeners fired by the setSelection, setChecked and
            // setText calls below write the restored values back into this same object.
            mBmwCommonData = bmwCommonData;
            if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                BMWData common = mBmwCommonData.getCommon();

                if (controller != null) {
                    // Brand and meridian options, and their saved selections, are restored only
                    // inside this callback. The remaining fields are restored below without
                    // waiting for it.
                    controller.getCarModel(beanData -> {
                        BMWTireListBean.TireDTO tire = beanData.getTire();
                        if (tire == null) {
                            // Without tire data the option lists stay as they were and no brand or
                            // meridian selection is restored.
                            return;
                        }
                        if (brandAdapter != null) {
                            // clear/addAll through the adapter rewrite mBrandList itself, so the
                            // indexOf lookup further down searches the new brand list.
                            brandAdapter.clear();
                            brandAdapter.addAll(tire.getBrand());
                            brandAdapter.notifyDataSetChanged();
                        }

                        if (meridianAdapter != null) {
                            meridianAdapter.clear();
                            // The placeholder is inserted first so list positions line up with the
                            // meridian listener, which treats position 0 as "none".
                            meridianAdapter.add("请选择");
                            meridianAdapter.addAll(tire.getMeridian());
                            meridianAdapter.notifyDataSetChanged();
                        }

                        String leftBackTireBrand = common.getBmwLeftBackTireBrand();
                        if (!TextUtils.isEmpty(leftBackTireBrand)) {
                            int idx = mBrandList.indexOf(leftBackTireBrand);
                            // A saved brand not in the list selects the last (other) entry and
                            // puts the text in brand_edit. For example, "X" with [A, B, 其他]
                            // selects position 2 and fills "X".
                            if (idx == -1) {
                                brand_spinner.setSelection(mBrandList.size() - 1);
                                brand_edit.setText(leftBackTireBrand);
                            } else {
                                brand_spinner.setSelection(idx);
                            }

                        }

                        String leftBackTireMeridian = common.getBmwLeftBackTireMeridian();
                        if (!TextUtils.isEmpty(leftBackTireMeridian)) {
                            int idx = mMeridianList.indexOf(leftBackTireMeridian);
                            // The indexOf result is passed straight to setSelection.
                            meridian_spinner.setSelection(idx);
                        }

                    });
                }

                // Converts the one-based stored week back to a spinner position, e.g. week 12
                // becomes position 11.
                int leftBackTireWeek = common.getBmwLeftBackTireWeek() - 1;
                manufacture_spinner.setSelection(leftBackTireWeek);

                int leftBackTireYear = common.getBmwLeftBackTireYear();
                // A year of 0 counts as unset, and the label is left as the layout provides it.
                if (leftBackTireYear != 0) {
                    year_text.setText(String.valueOf(leftBackTireYear));
                }

                int leftBackTireMore = common.getBmwLeftBackTireMore();
                // The warning is restored from the stored flag rather than recomputed: 0 hides it,
                // any other value shows it.
                if (leftBackTireMore == 0) {
                    over_five_tv.setVisibility(View.GONE);
                } else {
                    over_five_tv.setVisibility(View.VISIBLE);
                }

                int leftBackTireStar = common.getBmwLeftBackTireStar();
                // Any value other than 1 checks "no", so after restoring a button is always
                // checked, which checkDataIntegrity requires. The listener then stores 0 for a
                // value that was neither 0 nor 1.
                if (leftBackTireStar == 1) {
                    mark_tire_yes_rb.setChecked(true);
                } else {
                    mark_tire_no_rb.setChecked(true);
                }

                String leftBackTirePatternDepth = common.getBmwLeftBackTirePatternDepth();
                // setText fires the depth watcher, which recolours the field and stores the same
                // text again.
                tire_depth_edit.setText(leftBackTirePatternDepth);

                String leftBackTireWidth = common.getBmwLeftBackTireWidth();
                tire_with_edit.setText(leftBackTireWidth);

                String leftBackTireFlat = common.getBmwLeftBackTireFlat();
                flat_edit.setText(leftBackTireFlat);

                String leftBackTireHub = common.getBmwLeftBackTireHub();
                wheel_edit.setText(leftBackTireHub);

                String leftBackBrakePadsThickness = common.getBmwLeftBackBrakePadsThickness();
                friction_plate_thickness_edit.setText(leftBackBrakePadsThickness);

                int leftBackBrakePadsWear = common.getBmwLeftBackBrakePadsWear();
                // 0 checks "has not" and any other value checks "has". The radio listener then
                // recolours the pad thickness.
                if (leftBackBrakePadsWear == 0) {
                    friction_plate_has_not_rb.setChecked(true);
                } else {
                    friction_plate_has_rb.setChecked(true);
                }

                // Only sets red here. The normal colour is left to the listeners that ran during
                // restoring.
                if ((isParsable(leftBackBrakePadsThickness) && Double.parseDouble(leftBackBrakePadsThickness) < 5.5)
                        || leftBackBrakePadsWear != 0) {
                    friction_plate_thickness_edit.setTextColor(getResources().getColor(R.color.base_d62d02_color));
                }

                String leftBackBrakeDiscThickness = common.getBmwLeftBackBrakeDiscThickness();
                // Thickness is set before the minimum, so its watcher still compares against the
                // old minimum text. Setting the minimum next repeats the comparison with both
                // restored values.
                brake_disc_thickness_edit.setText(leftBackBrakeDiscThickness);

                String leftBackBrakeDiscMinTh = common.getBmwLeftBackBrakeDiscMinTh();
                brake_disc_min_edit.setText(leftBackBrakeDiscMinTh);

                // The same minimum + 0.2 rule, applied once more after both texts are in place.
                if (isParsable(leftBackBrakeDiscThickness) && isParsable(leftBackBrakeDiscMinTh)) {
                    if (Double.parseDouble(leftBackBrakeDiscThickness) < (Double.parseDouble(leftBackBrakeDiscMinTh) + 0.2)) {
                        brake_disc_thickness_edit.setTextColor(getResources().getColor(R.color.base_d62d02_color));
                    }
                }
            }
        }

        @Override
        public boolean checkDataIntegrity() {
            // No selected brand means the list was never loaded, so the form counts as incomplete.
            if (brand_spinner.getSelectedItem() == null) {
                ToastUtils.showShort("请完成信息填写");
                return false;
            }
            String brandName = brand_spinner.getSelectedItem().toString();
            // Incomplete when the brand is blank, "其他" is chosen without typed text, the year is
            // empty or still the placeholder, or either radio group has nothing checked.
            if (TextUtils.isEmpty(brandName)
                    || ("其他".contentEquals(brandName) && TextUtils.isEmpty(brand_edit.getText()))
                    || TextUtils.isEmpty(manufacture_spinner.getSelectedItem().toString())
                    || TextUtils.isEmpty(year_text.getText())
                    || "选择年份".contentEquals(year_text.getText())
                    || mark_tire_rg.getCheckedRadioButtonId() == -1
                    || friction_plate_rg.getCheckedRadioButtonId() == -1)  {
                ToastUtils.showShort("请完成信息填写");
                return false;
            }

            // A true result from the inherited overload is treated as missing numeric input and
            // rejects the form.
            if (checkDataIntegrity(mBmwCommonData,
                    friction_plate_thickness_edit.getText(),
                    tire_depth_edit.getText(),
                    brake_disc_thickness_edit.getText(),
                    brake_disc_min_edit.getText())) {
                ToastUtils.showShort("请完成信息填写");
                return false;
            }

            if (controller != null) {
                // The final answer comes from controller.isFas on the bound BMWData. It is false
                // when no data is bound.
                return mBmwCommonData != null && controller.isFas(mBmwCommonData.getCommon());
            } else {
                return false;
            }


        }

        @Override
        public boolean dateOfProduction() {
            // Reflects whichever warning state was last computed by a listener or restored from
            // the stored flag.
            return over_five_tv.getVisibility() == View.VISIBLE;
        }

        @Override
        public boolean tireMode() {
            // Returns false only when width, flatness, the stored meridian and the wheel are all
            // empty. For example, just wheel "18" is enough to return true.
            if (TextUtils.isEmpty(tire_with_edit.getText()) &&
                    TextUtils.isEmpty(flat_edit.getText())) {
                // The meridian is read from the stored data rather than the spinner, so the
                // placeholder counts as empty.
                if (mBmwCommonData == null || mBmwCommonData.getCommon() == null
                        || TextUtils.isEmpty(mBmwCommonData.getCommon().getBmwLeftBackTireMeridian())){
                    if (TextUtils.isEmpty(wheel_edit.getText())) {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public boolean treadDepth() {
            // Passes the raw text, so the inherited check sees exactly what is typed, including
            // empty text.
            return treadDepth(mBmwCommonData, tire_depth_edit.getText().toString());
        }

        @Override
        public boolean frictionPlateThickness() {
            // The wear flag comes from the radio state at the time of the call, not from the
            // stored value.
            return frictionPlateThickness(mBmwCommonData,
                    friction_plate_thickness_edit.getText().toString(),
                    friction_plate_rg.getCheckedRadioButtonId() == R.id.friction_plate_has_rb);
        }

        @Override
        public boolean drakeDiscThickness() {
            // Passes both disc texts unparsed to the inherited check.
            return drakeDiscThickness(mBmwCommonData,
                    brake_disc_thickness_edit.getText().toString(),
                    brake_disc_min_edit.getText().toString());
        }

        @Override
        public boolean tireStar() {
            // Reads the stored star flag, which the radio listener keeps in sync. It is false when
            // no data is bound.
            if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                return mBmwCommonData.getCommon().getBmwLeftBackTireStar() == 1;
            }
            return false;
        }

        @Override
        public BMWCommonData getFormData() {
            return null;
        }

        @Override
        public View getView() {
            // This view is the root the tire layout was inflated into.
            return this;
        }
    }
}
