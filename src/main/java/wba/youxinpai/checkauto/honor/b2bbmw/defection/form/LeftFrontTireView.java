/*
 * Builds the left-front tire and brake inspection form and keeps it in step with a shared
 * BMWCommonData record. buildDefection creates the inner view. Its constructor registers it with
 * the controller as the tire function, then inflates the layout and wires the listeners.
 * recoverData attaches the record; until then no listener writes to it. recoverData also asks the
 * controller for the brand and meridian lists that fill two spinners. Each widget then writes its
 * value into the record's common BMWData as it is edited, and checkDataIntegrity and the
 * ITireFunction queries read the same widgets and record back.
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
 * 左前胎
 */

public class LeftFrontTireView extends BaseDefectionView {
    /**
     * Holds the inner view from the most recent buildDefection call, so a second call replaces the
     * earlier one.
     */
    private InnerLeftFrontTireView mInnerLeftFrontTireView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        // The controller is handed to the inner view, whose constructor registers the tire
        // function with it before any widget exists.
        mInnerLeftFrontTireView = new InnerLeftFrontTireView(context, controller);
        return mInnerLeftFrontTireView;
    }

    /**
     * This form never asks for a hint: the answer is false for every module and date.
     */
    @Override
    public boolean hintTest(String module, int date) {
        return false;
    }

    /**
     * Page changes need no work here, because every widget writes to the record as soon as it is
     * edited.
     */
    @Override
    public void onPageChange(int position, String title) {
    }

    /**
     * Helpers called here without a receiver, such as isParsable and the multi-argument
     * checkDataIntegrity, treadDepth, frictionPlateThickness and drakeDiscThickness, are inherited
     * rather than declared in this class.
     */
    private static class InnerLeftFrontTireView extends AbsTireBaseView implements IDefectionView, IDefectionViewFunction.ITireFunction{
        /**
         * ArrayAdapter keeps a reference to the list it is built with, so brandAdapter.clear and
         * addAll change this list, and indexOf in recoverData searches the brands that were
         * loaded.
         */
        private List<String> mBrandList = new ArrayList<>();
        /**
         * Backs meridianAdapter the same way, so after loading, index 0 holds the placeholder and
         * the real meridians follow it.
         */
        private List<String> mMeridianList = new ArrayList<>();
        /**
         * Stays null until recoverData runs, and every write to the record is guarded on it and on
         * getCommon().
         */
        private BMWCommonData mBmwCommonData;
        private IDefectionViewController controller;
        private Spinner brand_spinner, manufacture_spinner, meridian_spinner;
        private EditText brand_edit, tire_depth_edit, tire_with_edit, flat_edit, wheel_edit, friction_plate_thickness_edit, brake_disc_thickness_edit, brake_disc_min_edit;
        private TextView year_text, over_five_tv;
        private RadioGroup friction_plate_rg, mark_tire_rg;
        private RadioButton friction_plate_has_rb, friction_plate_has_not_rb, mark_tire_yes_rb, mark_tire_no_rb;
        private ArrayAdapter<String> brandAdapter;
        private ArrayAdapter<String> meridianAdapter;
        /**
         * Week labels for the manufacture spinner: spinner position i is stored as week i + 1, and
         * a stored week w is shown at position w - 1.
         */
        String[] mWeekArray;

        public InnerLeftFrontTireView(Context context, IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            // Registration happens before initView, so the controller already holds this view when
            // the widgets are created.
            controller.setTireFunction(new AbsTireFunction(256, this));
            initView(context);
        }

        private void initView(Context context) {
            // Passing this as the root attaches the inflated layout to this view, which is why the
            // findViewById calls on the returned view find the form's widgets.
            View view = View.inflate(context, R.layout.condition_act_b2b_bmw_tire, this);
            brand_spinner = view.findViewById(R.id.brand_spinner);
            brand_edit = view.findViewById(R.id.brand_edit);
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
            // Both setup steps rely on the widget fields found above, so they must run after the
            // lookups.
            initSpinner(context);
            initListener(context);
        }

        private void initSpinner(Context context) {
            // The brand list is still empty here; it is filled later when recoverData receives the
            // tire lists.
            brandAdapter = new ArrayAdapter<>(context, R.layout.condition_act_b2b_bmw_spinner, mBrandList);
            brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            brand_spinner.setAdapter(brandAdapter);

            // The week labels come from a fixed resource array, unlike brands and meridians, which
            // arrive from the controller.
            mWeekArray = getResources().getStringArray(R.array.tire_week);
            ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.condition_act_b2b_bmw_spinner, mWeekArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            manufacture_spinner.setAdapter(adapter);

            meridianAdapter = new ArrayAdapter<>(context, R.layout.condition_act_b2b_bmw_spinner, mMeridianList);
            meridianAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            meridian_spinner.setAdapter(meridianAdapter);

            // Choosing a listed brand stores its text. Choosing the last entry only reveals
            // brand_edit, and the text watcher below stores whatever is typed there. Example: with
            // brands [A, B, other], positions 0 and 1 store A or B, and position 2 stores nothing
            // yet.
            brand_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // the last entry means "other" and shows the free-text field
                    if (i < mBrandList.size() - 1) {
                        // The free-text field is only hidden, so any text typed there is kept and
                        // reappears if the last entry is chosen again.
                        brand_edit.setVisibility(View.GONE);
                        if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
                            return;
                        }
                        mBmwCommonData.getCommon().setBmwLeftFrontTireBrand(mBrandList.get(i));
                    } else if (i == mBrandList.size() - 1) {
                        brand_edit.setVisibility(View.VISIBLE);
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
                    // Clearing the free-text field leaves the previously stored brand in place
                    // rather than storing an empty brand.
                    if (TextUtils.isEmpty(editable.toString())) return;
                    if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
                        return;
                    }
                    mBmwCommonData.getCommon().setBmwLeftFrontTireBrand(editable.toString());
                }
            });

            manufacture_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Stores the one-based week and, once a real year has been picked, recomputes
                    // the over-five-years label. Example: position 9 stores week 10, and
                    // DateUtil.isGreaterFiveYear(10, yearStr) decides whether the label shows.
                    if (i < mWeekArray.length) {
                        if (mBmwCommonData  == null || mBmwCommonData.getCommon() == null) {
                            return;
                        }
                        BMWData bmwData = mBmwCommonData.getCommon();
                        bmwData.setBmwLeftFrontTireWeek(i + 1);
                        String yearStr = year_text.getText().toString();
                        // The year text still shows its prompt until a year is chosen, and no age
                        // check can run without a year.
                        if (TextUtils.isEmpty(yearStr) || "选择年份".contentEquals(yearStr)) {
                            return;
                        }
                        if (DateUtil.isGreaterFiveYear( i + 1, yearStr)) {
                            over_five_tv.setVisibility(View.VISIBLE);
                        } else {
                            over_five_tv.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            meridian_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Positions past the placeholder store the meridian text, while the
                    // placeholder stores an empty string so that tireMode treats the meridian as
                    // unset.
                    if (i < mMeridianList.size()) {
                        if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
                            return;
                        }
                        // position 0 is the "please select" placeholder
                        if (i == 0) {
                            mBmwCommonData.getCommon().setBmwLeftFrontTireMeridian("");
                        } else {
                            mBmwCommonData.getCommon().setBmwLeftFrontTireMeridian(mMeridianList.get(i));
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        private void initListener(Context mContext) {

            // The date picker needs an Activity. Any other context only shows a toast, and the
            // year stays unchanged.
            year_text.setOnClickListener(view -> {
                if (mContext instanceof Activity) {
                    // The picker runs from 0L to the current time, so a future year cannot be
                    // chosen. Only the first four characters of the returned date string are used
                    // as the year.
                    FixedHoloDatePickerDialog.showDialog((Activity) mContext, "选择年份", "", true, 0L, System.currentTimeMillis(), (dateString) -> {
                        year_text.setText(dateString.substring(0, 4));
                        if (mBmwCommonData  == null || mBmwCommonData.getCommon() == null) {
                            return;
                        }
                        // The stored week is one-based, so the bound check accepts 1 up to the
                        // number of labels. The over-five label is then recomputed with the newly
                        // picked year.
                        int spinnerPosition = mBmwCommonData.getCommon().getBmwLeftFrontTireWeek();
                        if (spinnerPosition <= mWeekArray.length) {
                            if (DateUtil.isGreaterFiveYear(spinnerPosition,
                                    dateString.substring(0, 4))) {
                                over_five_tv.setVisibility(View.VISIBLE);
                            } else {
                                over_five_tv.setVisibility(View.GONE);
                            }
                        }
                        // The year is stored after the label update and is parsed from the same
                        // four-character prefix that is shown in year_text.
                        mBmwCommonData.getCommon().setBmwLeftFrontTireYear(Integer.parseInt(dateString.substring(0, 4)));
                    });
                } else {
                    ToastUtils.showShortSafe("context must be instance of Activity");
                }
            });

            // The star-mark answer is stored as 1 for yes and 0 for no; tireStar reads it back.
            mark_tire_rg.setOnCheckedChangeListener((group, checkedId) -> {
                if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
                    return;
                }
                if (checkedId == R.id.mark_tire_yes_rb) {
                    mBmwCommonData.getCommon().setBmwLeftFrontTireStar(1);
                } else if (checkedId == R.id.mark_tire_no_rb) {
                    mBmwCommonData.getCommon().setBmwLeftFrontTireStar(0);
                }
            });

            tire_depth_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Text that isParsable rejects changes neither the colour nor the stored
                    // depth. Otherwise a depth below 3 turns red: "2.5" is red, while "3" keeps
                    // the normal colour.
                    if (!isParsable(editable.toString())) return;
                    boolean abnormal = Double.parseDouble(editable.toString()) < 3;
                    int color = abnormal ? getResources().getColor(R.color.base_d62d02_color)
                            : getResources().getColor(R.color.base_101010_color);
                    tire_depth_edit.setTextColor(color);
                    if (mBmwCommonData  == null || mBmwCommonData.getCommon() == null) {
                        return;
                    }
                    // The stored depth is the raw text that was typed, not the parsed number.
                    mBmwCommonData.getCommon().setBmwLeftFrontTirePatternDepth(editable.toString());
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
                    if (mBmwCommonData  == null || mBmwCommonData.getCommon() == null) {
                        return;
                    }
                    // Width, flat and hub are stored as raw text, including an empty string when
                    // the field is cleared. tireMode relies on that.
                    mBmwCommonData.getCommon().setBmwLeftFrontTireWidth(editable.toString());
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
                    if (mBmwCommonData  == null || mBmwCommonData.getCommon() == null) {
                        return;
                    }
                    mBmwCommonData.getCommon().setBmwLeftFrontTireFlat(editable.toString());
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
                    if (mBmwCommonData  == null || mBmwCommonData.getCommon() == null) {
                        return;
                    }
                    mBmwCommonData.getCommon().setBmwLeftFrontTireHub(editable.toString());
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
                    // Pads are flagged red when the thickness is under 5.5 or when wear is marked
                    // as present. Example: 6.0 with "has" checked is red; 6.0 with "has not"
                    // checked keeps the normal colour.
                    if (isParsable(editable.toString())) {
                        boolean abnormal = Double.parseDouble(editable.toString()) < 5.5
                                || (friction_plate_rg.getCheckedRadioButtonId() == R.id.friction_plate_has_rb);
                        int color = abnormal ? getResources().getColor(R.color.base_d62d02_color)
                                : getResources().getColor(R.color.base_101010_color);
                        friction_plate_thickness_edit.setTextColor(color);
                    }
                    if (mBmwCommonData  == null || mBmwCommonData.getCommon() == null) {
                        return;
                    }
                    // Unlike tread depth, the pad thickness is stored even when the text cannot be
                    // parsed.
                    mBmwCommonData.getCommon().setBmwLeftFrontBrakePadsThickness(editable.toString());
                }
            });

            // The colour depends on both the thickness and the wear choice, so it is recomputed
            // here whenever the wear choice changes. Wear is then stored as 1 for present and 0
            // for absent.
            friction_plate_rg.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                String thickness = friction_plate_thickness_edit.getText().toString();
                boolean abnormal = (isParsable(thickness) && Double.parseDouble(thickness) < 5.5)
                        || (friction_plate_rg.getCheckedRadioButtonId() == R.id.friction_plate_has_rb);
                int color = abnormal ? getResources().getColor(R.color.base_d62d02_color)
                        : getResources().getColor(R.color.base_101010_color);
                friction_plate_thickness_edit.setTextColor(color);
                if (mBmwCommonData  == null || mBmwCommonData.getCommon() == null) {
                    return;
                }
                if (checkedId == R.id.friction_plate_has_rb) {
                    mBmwCommonData.getCommon().setBmwLeftFrontBrakePadsWear(1);
                } else if (checkedId == R.id.friction_plate_has_not_rb){
                    mBmwCommonData.getCommon().setBmwLeftFrontBrakePadsWear(0);
                }
            });

            brake_disc_thickness_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String minStr = brake_disc_min_edit.getText().toString();
                    // When the thickness field is cleared, the stored thickness is cleared too,
                    // except for customer types that VehicleType.isBMWAdditional accepts, which
                    // keep their previous value.
                    if (TextUtils.isEmpty(editable.toString())) {
                        if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
                            return;
                        }
                        if (VehicleType.isBMWAdditional(mBmwCommonData.getCustomerType())) return;
                        mBmwCommonData.getCommon().setBmwLeftFrontBrakeDiscThickness(editable.toString());
                        return;
                    }
                    if (isParsable(editable.toString()) && isParsable(minStr)) {
                        // A disc is abnormal when its thickness is below the minimum plus 0.2.
                        // Example: with a minimum of 22.0, a thickness of 22.1 is red, and 22.2 is
                        // normal.
                        boolean abnormal = Double.parseDouble(editable.toString()) < Double.parseDouble(minStr) + 0.2;
                        int color = abnormal ? getResources().getColor(R.color.base_d62d02_color)
                                : getResources().getColor(R.color.base_101010_color);
                        if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                            if (!abnormal) {
                                // The error field holds "-1" when the disc is within limits, or
                                // else the offending thickness text.
                                mBmwCommonData.getCommon().setBmwLeftFrontBrakeDiscThicknessError("-1");
                            } else {
                                mBmwCommonData.getCommon().setBmwLeftFrontBrakeDiscThicknessError(editable.toString());
                            }
                        }
                        brake_disc_thickness_edit.setTextColor(color);
                    }
                    if (mBmwCommonData  == null || mBmwCommonData.getCommon() == null) {
                        return;
                    }
                    // The thickness text is stored even when either value cannot be parsed, in
                    // which case the colour and the error field are left as they were.
                    mBmwCommonData.getCommon().setBmwLeftFrontBrakeDiscThickness(editable.toString());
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
                    // Mirrors the thickness watcher, because the same comparison depends on both
                    // fields.
                    String heigthStr = brake_disc_thickness_edit.getText().toString();
                    if (TextUtils.isEmpty(editable.toString())) {
                        if (mBmwCommonData == null || mBmwCommonData.getCommon() == null) {
                            return;
                        }
                        if (VehicleType.isBMWAdditional(mBmwCommonData.getCustomerType())) return;
                        mBmwCommonData.getCommon().setBmwLeftFrontBrakeDiscMinTh(editable.toString());
                        return;
                    }
                    if (isParsable(editable.toString()) && isParsable(heigthStr)) {
                        boolean abnormal = Double.parseDouble(heigthStr) < Double.parseDouble(editable.toString()) + 0.2;
                        int color = abnormal ? getResources().getColor(R.color.base_d62d02_color)
                                : getResources().getColor(R.color.base_101010_color);
                        if (mBmwCommonData != null && mBmwCommonData.getCommon() != null) {
                            if (!abnormal) {
                                mBmwCommonData.getCommon().setBmwLeftFrontBrakeDiscThicknessError("-1");
                            } else {
                                // Even when the minimum is the field being edited, the error field
                                // receives the thickness text, matching what the thickness watcher
                                // records.
                                mBmwCommonData.getCommon().setBmwLeftFrontBrakeDiscThicknessError(heigthStr);
                            }
                        }
                        brake_disc_thickness_edit.setTextColor(color);
                    }
                    if (mBmwCommonData  == null || mBmwCommonData.getCommon() == null) {
                        return;
                    }
                    mBmwCommonData.getCommon().setBmwLeftFrontBrakeDiscMinTh(editable.toString());

                }
            });
        }

        @Override
        public void recoverData(BMWCommonData data) {

            // The record is assigned before the null checks, so a null argument also leaves every
            // listener with nothing to write to.
            mBmwCommonData = data;
            if (data == null) {
                return;
            }
            if (data.getCommon() == null) {
                return;
            }
            BMWData bmwData = data.getCommon();
            if (controller != null) {
                // Brand and meridian selections can only be restored once their lists are filled,
                // so that work happens inside this callback rather than with the other fields
                // below.
                controller.getCarModel(dataBean -> {
                    BMWTireListBean.TireDTO tireDTO = dataBean.getTire();
                    if (tireDTO == null) return;
                    if (brandAdapter != null) {
                        brandAdapter.clear();
                        brandAdapter.addAll(tireDTO.getBrand());
                        brandAdapter.notifyDataSetChanged();
                    }
                    if (meridianAdapter != null) {
                        meridianAdapter.clear();
                        // The placeholder is added first, so meridian positions line up with the
                        // rule in the meridian listener that index 0 means none.
                        meridianAdapter.add("请选择");
                        meridianAdapter.addAll(tireDTO.getMeridian());
                        meridianAdapter.notifyDataSetChanged();
                    }

                    String brandStr = bmwData.getBmwLeftFrontTireBrand();
                    if (!TextUtils.isEmpty(brandStr)) {
                        // Because brandAdapter backs mBrandList, this looks up the newly loaded
                        // brands. A stored brand that is not in the list is shown as the last
                        // entry, with its text placed in the free-text field.
                        int position = mBrandList.indexOf(brandStr);
                        if (position == -1) {
                            brand_spinner.setSelection(mBrandList.size() - 1);
                            brand_edit.setText(brandStr);
                        } else {
                            brand_spinner.setSelection(position);
                        }

                    }

                    String merdianStr = bmwData.getBmwLeftFrontTireMeridian();
                    if (!TextUtils.isEmpty(merdianStr)) {
                        // The lookup runs against the list that now starts with the placeholder,
                        // so the found index is the spinner position.
                        int position = mMeridianList.indexOf(merdianStr);
                        meridian_spinner.setSelection(position);
                    }

                });
            }

            // Converts the stored one-based week to a spinner position. Example: a stored week of
            // 10 selects position 9.
            int spinnerPosition = bmwData.getBmwLeftFrontTireWeek() - 1;
            manufacture_spinner.setSelection(spinnerPosition);

            int year = bmwData.getBmwLeftFrontTireYear();
            // A year of 0 counts as not chosen, so the prompt text stays in place.
            if (year != 0) {
                year_text.setText(String.valueOf(year));
            }

            // The over-five label is restored from the stored flag, not recomputed from the week
            // and the year.
            if (bmwData.getBmwLeftFrontTireMore() == 0) {
                over_five_tv.setVisibility(GONE);
            } else {
                over_five_tv.setVisibility(View.VISIBLE);
            }

            // Any stored star value other than 1 checks "no". Checking a button fires the group
            // listener, which stores 1 or 0 back.
            if (bmwData.getBmwLeftFrontTireStar() == 1) {
                mark_tire_yes_rb.setChecked(true);
            } else {
                mark_tire_no_rb.setChecked(true);
            }

            String tireDepth = bmwData.getBmwLeftFrontTirePatternDepth();
            // setText fires the watchers attached in initListener. Those watchers write the same
            // values back into the record and apply the abnormal colours.
            tire_depth_edit.setText(tireDepth);

            String width = bmwData.getBmwLeftFrontTireWidth();
            tire_with_edit.setText(width);

            String flat = bmwData.getBmwLeftFrontTireFlat();
            flat_edit.setText(flat);

            String hub = bmwData.getBmwLeftFrontTireHub();
            wheel_edit.setText(hub);

            String padsThickness = bmwData.getBmwLeftFrontBrakePadsThickness();
            friction_plate_thickness_edit.setText(padsThickness);
            int padsWear = bmwData.getBmwLeftFrontBrakePadsWear();
            // A wear value of 0 checks "has not", and any other value checks "has".
            if (padsWear == 0) {
                friction_plate_has_not_rb.setChecked(true);
            } else {
                friction_plate_has_rb.setChecked(true);
            }

            // The red colour is applied again once both the pad thickness and the wear choice are
            // restored. This step only sets red and never resets the colour.
            if ((isParsable(padsThickness) && Double.parseDouble(padsThickness) < 5.5) ||
                    padsWear != 0) {
                friction_plate_thickness_edit.setTextColor(getResources().getColor(R.color.base_d62d02_color));
            }

            String discThickness = bmwData.getBmwLeftFrontBrakeDiscThickness();
            brake_disc_thickness_edit.setText(discThickness);

            String discMin = bmwData.getBmwLeftFrontBrakeDiscMinTh();
            brake_disc_min_edit.setText(discMin);
            // Uses the same minimum-plus-0.2 rule as the disc watchers, so a restored thin disc
            // shows red.
            if (isParsable(discThickness) && isParsable(discMin)
                    && (Double.parseDouble(discThickness) < Double.parseDouble(discMin) + 0.2)) {
                brake_disc_thickness_edit.setTextColor(getResources().getColor(R.color.base_d62d02_color));
            }
        }

        @Override
        public boolean checkDataIntegrity() {
            // There is no selected item while the brand list is empty, for example before the
            // controller has supplied it.
            if (brand_spinner.getSelectedItem() == null) {
                ToastUtils.showShort("请完成信息填写");
                return false;
            }
            String brand = brand_spinner.getSelectedItem().toString();
            // The flag is true when any required input is missing. That covers no brand, the other
            // label without free text, an empty week, no real year, and an unanswered star or wear
            // question.
            boolean tireIntegrity = TextUtils.isEmpty(brand)
                    || ("其他".contentEquals(brand) && TextUtils.isEmpty(brand_edit.getText()))
                    || TextUtils.isEmpty(manufacture_spinner.getSelectedItem().toString())
                    || TextUtils.isEmpty(year_text.getText())
                    || "选择年份".contentEquals(year_text.getText())
                    || mark_tire_rg.getCheckedRadioButtonId() == -1
                    || friction_plate_rg.getCheckedRadioButtonId() == -1;
            // The inherited check is ORed in, so a true result there also fails validation and
            // shows the same toast.
            if (tireIntegrity
                    || checkDataIntegrity(mBmwCommonData, friction_plate_thickness_edit.getText(),
                    tire_depth_edit.getText(), brake_disc_thickness_edit.getText(), brake_disc_min_edit.getText())) {
                ToastUtils.showShort("请完成信息填写");
                return false;
            }
            // Once every field is filled, the final answer comes from the controller's isFas check
            // on the common data. The result is false if there is no controller or no record.
            if (controller != null && mBmwCommonData != null) {
                return controller.isFas(mBmwCommonData.getCommon());
            }
            return false;
        }

        @Override
        public BMWCommonData getFormData() {
            return null;
        }

        @Override
        public View getView() {
            // The inner view is itself the form layout, so it is returned as the view to display.
            return this;
        }

        @Override
        public boolean dateOfProduction() {
            // Reports the current visibility of the over-five label. That reflects the last week
            // or year check, or the flag restored by recoverData.
            return over_five_tv.getVisibility() == View.VISIBLE ? true : false;
        }

        @Override
        public boolean tireMode() {
            // Returns false only when width, flat, the stored meridian and hub are all empty.
            // Example: empty width and flat, no meridian, and hub "18" gives true.
            if (TextUtils.isEmpty(tire_with_edit.getText())
                    && TextUtils.isEmpty(flat_edit.getText())) {
                if (mBmwCommonData == null || mBmwCommonData.getCommon() == null ||
                        TextUtils.isEmpty(mBmwCommonData.getCommon().getBmwLeftFrontTireMeridian())) {
                    if (TextUtils.isEmpty(wheel_edit.getText())) return false;
                    return true;
                }
                return true;
            }
            return true;
        }

        @Override
        public boolean treadDepth() {
            // Passes the current depth text to the inherited check, together with the record.
            return treadDepth(mBmwCommonData, tire_depth_edit.getText().toString());
        }

        @Override
        public boolean frictionPlateThickness() {
            // Passes the pad text and whether wear is marked as present, the same two inputs that
            // drive the red colour.
            return frictionPlateThickness(mBmwCommonData,
                    friction_plate_thickness_edit.getText().toString(),
                    friction_plate_rg.getCheckedRadioButtonId() == R.id.friction_plate_has_rb);
        }

        @Override
        public boolean drakeDiscThickness() {
            // Passes both disc values as raw text, leaving parsing and the comparison to the
            // inherited check.
            return drakeDiscThickness(mBmwCommonData, brake_disc_thickness_edit.getText().toString(), brake_disc_min_edit.getText().toString());
        }

        @Override
        public boolean tireStar() {
           // True only when a record is attached and its stored star answer is 1.
           return mBmwCommonData != null && mBmwCommonData.getCommon() != null &&
                   mBmwCommonData.getCommon().getBmwLeftFrontTireStar() == 1;
        }
    }
}
