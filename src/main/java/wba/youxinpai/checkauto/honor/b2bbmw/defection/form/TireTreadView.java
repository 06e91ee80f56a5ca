/*
 * Builds the tire-tread page, which has one normal/abnormal choice and one depth field per axle,
 * front and back. Radio listeners and text watchers write into the common part of the object given
 * to recoverData. The watchers also colour each depth field and its label by comparing the value
 * with 2.0. The inner view registers itself as the controller's tire-tread function, so the
 * controller can ask through front() and back() whether each axle is marked normal. Completeness
 * first asks for the depth of any abnormal axle left empty, then takes the controller's isFas
 * result on the common part.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection.form;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.BaseDefectionView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.IDefectionView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.base.IDefectionViewController;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.base.IDefectionViewFunction;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWData;

/**
 * 轮胎花纹
 */
public class TireTreadView extends BaseDefectionView {

    /**
     * Holds the inner view from the latest buildDefection call; each call replaces it.
     */
    private InnerTireTreadView mInnerTireTreadView;

    @Override
    public IDefectionView buildDefection(Context context, IDefectionViewController controller) {
        mInnerTireTreadView = new InnerTireTreadView(context, controller);
        return mInnerTireTreadView;
    }

    @Override
    public boolean hintTest(String page, int pageIndex) {
        return false;
    }

    @Override
    public void onPageChange(int currentIndex, String currentPage) {
    }


    /**
     * Also implements ITireTreadFunction, so this view answers the controller's front() and back()
     * queries from its own radio state.
     */
    private static class InnerTireTreadView extends FrameLayout implements IDefectionView, IDefectionViewFunction.ITireTreadFunction {

        /**
         * The font_ widgets belong to the front axle and the back_ widgets to the back axle; each
         * axle has a choice group, a depth field and a label coloured together with it.
         */
        RadioGroup font_type_rg;
        RadioButton font_normal_type_rb;
        RadioButton font_abnormal_type_rb;
        EditText font_tire_depth_edit;
        TextView font_tire_depth_text;
        RadioGroup back_type_rg;
        RadioButton back_normal_type_rb;
        RadioButton back_abnormal_type_rb;
        EditText back_tire_depth_edit;
        TextView back_tire_depth_text;

        private BMWCommonData mBmwCommonData;
        private IDefectionViewController controller;

        public InnerTireTreadView(Context context , IDefectionViewController controller) {
            super(context);
            this.controller = controller;
            // The controller receives this instance before initView runs, so a front() or back()
            // call in that gap would reach buttons that are not yet bound.
            this.controller.setTireTreadFunction(this);
            initView(context);
        }

        private void initView(Context context) {
            View mView = View.inflate(context, R.layout.condition_act_b2b_bmw_defection_tire_tread_view, this);
            font_type_rg = mView.findViewById(R.id.font_type_rg);
            font_normal_type_rb = mView.findViewById(R.id.font_normal_type_rb);
            font_abnormal_type_rb = mView.findViewById(R.id.font_abnormal_type_rb);
            font_tire_depth_edit = mView.findViewById(R.id.font_tire_depth_edit);
            font_tire_depth_text = mView.findViewById(R.id.font_tire_depth_text);

            back_type_rg = mView.findViewById(R.id.back_type_rg);
            back_normal_type_rb = mView.findViewById(R.id.back_normal_type_rb);
            back_abnormal_type_rb = mView.findViewById(R.id.back_abnormal_type_rb);
            back_tire_depth_edit = mView.findViewById(R.id.back_tire_depth_edit);
            back_tire_depth_text = mView.findViewById(R.id.back_tire_depth_text);


            // This group stores the opposite of the other forms: normal saves 1 and abnormal saves
            // 0 into the front-axle pattern. Nothing is saved while no data with a common part is
            // present.
            font_type_rg.setOnCheckedChangeListener((radioGroup, i) -> {
                if(null != mBmwCommonData && null != mBmwCommonData.getCommon() ) {
                    if (i == R.id.font_normal_type_rb) {
                        mBmwCommonData.getCommon().setBmwFrontAxisTirePattern(1);
                    } else if (i == R.id.font_abnormal_type_rb) {
                        mBmwCommonData.getCommon().setBmwFrontAxisTirePattern(0);
                    }
                }
            });
            // This listener follows the same rule for the back axle: normal saves 1 and abnormal
            // saves 0.
            back_type_rg.setOnCheckedChangeListener((radioGroup, i) -> {
                if(null != mBmwCommonData && null !=  mBmwCommonData.getCommon()) {
                    if (i == R.id.back_normal_type_rb) {
                        mBmwCommonData.getCommon().setBmwBackAxisTirePattern(1);
                    } else if (i == R.id.back_abnormal_type_rb) {
                        mBmwCommonData.getCommon().setBmwBackAxisTirePattern(0);
                    }
                }
            });



            font_tire_depth_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text that AbsTireBaseView.isParsable rejects, including empty text, leaves
                    // both the colour and the stored value as they were. So clearing the field
                    // keeps the last saved depth.
                    if (AbsTireBaseView.isParsable(s.toString())) {
                        int colorResource;
                        // The test is strictly greater than 2.0: "2.5" gets the d62d02 colour,
                        // while "2" and "1.8" get the 101010 colour.
                        if (Double.parseDouble(s.toString()) > 2.0) {
                            colorResource = getResources().getColor(R.color.base_d62d02_color);
                        } else {
                            colorResource = getResources().getColor(R.color.base_101010_color);
                        }
                        font_tire_depth_edit.setTextColor(colorResource);
                        font_tire_depth_text.setTextColor(colorResource);

                        if(null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
                            // Stores the typed text as it stands, not the parsed number, so
                            // "02.50" is saved as "02.50".
                            mBmwCommonData.getCommon().setBmwFrontAxisTirePatternDifference(s.toString());
                        }
                    }
                }
            });

            back_tire_depth_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This watcher follows the same rule as the front one for the back axle: only
                    // parsable text recolours the field and label and is saved as raw text.
                    if (AbsTireBaseView.isParsable(s.toString())) {
                        int colorResource;
                        if (Double.parseDouble(s.toString()) > 2.0) {
                            colorResource = getResources().getColor(R.color.base_d62d02_color);
                        } else {
                            colorResource = getResources().getColor(R.color.base_101010_color);
                        }
                        back_tire_depth_edit.setTextColor(colorResource);
                        back_tire_depth_text.setTextColor(colorResource);
                        if(null != mBmwCommonData && null != mBmwCommonData.getCommon()) {
                            mBmwCommonData.getCommon().setBmwBackAxisTirePatternDifference(s.toString());
                        }
                    }
                }

            });

        }

        @Override
        public BMWCommonData getFormData() {
            // Returns null; this form's values leave it only through the object passed to
            // recoverData.
            return null;
        }

        @Override
        public void recoverData(BMWCommonData mBmwCommonData) {
            // The reference is stored first, because the setChecked and setText calls below fire
            // the listeners and watchers, which write back into this object.
            this.mBmwCommonData = mBmwCommonData;
            if(null != mBmwCommonData && null != mBmwCommonData.getCommon() ){
                BMWData mCommonData = mBmwCommonData.getCommon();
                // Only 0 selects abnormal; any other value selects normal, and the listener then
                // rewrites it as 1.
                if (mCommonData.getBmwFrontAxisTirePattern() == 0) {
                    font_abnormal_type_rb.setChecked(true);
                } else {
                    font_normal_type_rb.setChecked(true);
                }
                // setText triggers the front watcher, which recolours the field and saves the same
                // string again when it is parsable.
                font_tire_depth_edit.setText(mCommonData.getBmwFrontAxisTirePatternDifference());
                int iColorResource;
                // Repeats the watcher's colour rule here so that empty restored text, which the
                // watcher skips, still gets the 101010 colour.
                if (!TextUtils.isEmpty(mCommonData.getBmwFrontAxisTirePatternDifference()) && Double.parseDouble(mCommonData.getBmwFrontAxisTirePatternDifference()) > 2.0) {
                    iColorResource = getResources().getColor(R.color.base_d62d02_color);

                } else {
                    iColorResource = getResources().getColor(R.color.base_101010_color);
                }
                font_tire_depth_edit.setTextColor(iColorResource);
                font_tire_depth_text.setTextColor(iColorResource);

                // The back axle is restored the same way: 0 means abnormal and any other value
                // means normal.
                if (mCommonData.getBmwBackAxisTirePattern() == 0) {
                    back_abnormal_type_rb.setChecked(true);
                } else {
                    back_normal_type_rb.setChecked(true);
                }
                back_tire_depth_edit.setText(mCommonData.getBmwBackAxisTirePatternDifference());

                int iColorResource1;
                // The same colour rule applies to the restored back depth, so a value of 3 gets
                // the d62d02 colour and an empty one the 101010 colour.
                if (!TextUtils.isEmpty(mCommonData.getBmwBackAxisTirePatternDifference()) && Double.parseDouble(mCommonData.getBmwBackAxisTirePatternDifference()) > 2.0) {
                    iColorResource1 = getResources().getColor(R.color.base_d62d02_color);

                } else {
                    iColorResource1 = getResources().getColor(R.color.base_101010_color);
                }

                back_tire_depth_edit.setTextColor(iColorResource1);
                back_tire_depth_text.setTextColor(iColorResource1);
            }
        }

        @Override
        public boolean checkDataIntegrity() {
            // && binds tighter than ||, so this reads as (front abnormal and front depth empty) or
            // (back abnormal and back depth empty). An axle marked normal never needs a depth.
            if (((font_abnormal_type_rb.isChecked() &&
                    TextUtils.isEmpty(font_tire_depth_edit.getText().toString()))
                    || (back_abnormal_type_rb.isChecked()) &&
                    TextUtils.isEmpty(back_tire_depth_edit.getText().toString()))) {
                ToastUtils.showShort("请完成信息填写");
                return false;
            }
            // When the depths are filled, the result comes only from the controller; a null
            // controller or no restored data makes the form incomplete.
            return controller != null && mBmwCommonData != null && controller.isFas(mBmwCommonData.getCommon());
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public boolean front() {
            // True only while the front normal button is checked; with neither button checked this
            // returns false.
            return font_normal_type_rb.isChecked();
        }

        @Override
        public boolean back() {
            // Reports the back normal button in the same way.
            return back_normal_type_rb.isChecked();
        }
    }

}
