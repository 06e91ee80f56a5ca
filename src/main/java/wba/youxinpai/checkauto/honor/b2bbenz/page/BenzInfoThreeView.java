/*
 * Builds the third Benz inspection page, which has yes/no radio groups for structural damage and
 * oil leakage and two tappable text fields that open single-choice dialogs for bumper strip damage
 * and battery. Every listener returns without writing anything until recoverData attaches a
 * BenzDataBean. After that, each radio change or dialog confirmation writes into that bean, and
 * recoverData also fills the widgets from the values it holds. The battery answer is stored as a
 * 1-based index into the benz_battery array and is translated to and from its title through a map
 * that is filled on first use. isFas decides whether the page counts as complete.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzDataBean;
import wba.youxinpai.checkauto.honor.base.widget.dialog.selection.MultipleSelectionBean;
import wba.youxinpai.checkauto.honor.base.widget.dialog.selection.MultipleSelectionDialog;

/**
 * Page wrapper whose build hands the base class a new InnerView; the context and controller go
 * straight to AbstractBenzView.
 */
public class BenzInfoThreeView extends AbstractBenzView {
    public BenzInfoThreeView(Context context, IBenzController controller) {
        super(context, controller);
    }

    @Override
    public IBenzDetectionView build(Context context) {
        return new InnerView(context);
    }

    /**
     * The page view itself: it is the FrameLayout the layout is inflated into and the
     * IBenzDetectionView returned by build, so getDecorView returns this.
     */
    private static class InnerView extends FrameLayout implements IBenzDetectionView {
        private RadioGroup structural_damage_rg;
        private TextView bumpers_scratch_strips_spinner;
        private TextView tv_battery;
        private RadioGroup leaking_oil_rg;
        private RadioButton leaking_oil_yes_rb, leaking_oil_no_rb;
        private RadioButton structural_damage_yes_rb, structural_damage_no_rb;

        // Battery option names keyed by 1-based index
        private final Map<Integer, String> mBenzBattery = new HashMap<>();

        /**
         * Bean shared with the caller. It is null until recoverData runs, and every stored answer
         * is written through it.
         */
        private BenzDataBean mBenzBean;

        public InnerView(Context context) {
            this(context, null);
        }

        public InnerView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public InnerView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // The views must be found before listeners can attach to them, so initView has to run
            // before initListener.
            initView(context);
            initListener(context);
        }

        private void initView(Context context) {
            // Passing this as the root attaches the inflated layout to this view, so the returned
            // view and this hold the same children.
            View view = inflate(context, R.layout.condition_act_b2b_benz_info_3, this);
            structural_damage_rg = view.findViewById(R.id.structural_damage_rg);
            structural_damage_yes_rb = view.findViewById(R.id.structural_damage_yes_rb);
            structural_damage_no_rb = view.findViewById(R.id.structural_damage_no_rb);
            bumpers_scratch_strips_spinner = view.findViewById(R.id.bumpers_scratch_strips_spinner);
            tv_battery = view.findViewById(R.id.tv_battery);
            leaking_oil_rg = view.findViewById(R.id.leaking_oil_rg);
            leaking_oil_yes_rb = view.findViewById(R.id.leaking_oil_yes_rb);
            leaking_oil_no_rb = view.findViewById(R.id.leaking_oil_no_rb);
        }

        /**
         * These are declared below the constructor, but as field initializers they are created
         * before the constructor body runs, so create() can fill them.
         */
        private final List<MultipleSelectionBean<Object>> benzBumper = new ArrayList<>();
        private final List<MultipleSelectionBean<Object>> benzBattery = new ArrayList<>();

        /**
         * Builds one unselected MultipleSelectionBean per array string, in array order, with a
         * null payload and the string as title.
         */
        private void create() {
            String[] benzBumpers = getResources().getStringArray(R.array.benz_bumper);
            for (String benzBumper : benzBumpers) {
                MultipleSelectionBean<Object> benzBumperBean = new MultipleSelectionBean<>(null, benzBumper, false);
                this.benzBumper.add(benzBumperBean);
            }

            String[] benzBatteries = getResources().getStringArray(R.array.benz_battery);
            for (String benzBattery : benzBatteries) {
                MultipleSelectionBean<Object> batteryBean = new MultipleSelectionBean<>(null, benzBattery, false);
                this.benzBattery.add(batteryBean);
            }
        }

        /**
         * Kept as fields so a repeated tap can close a dialog that is still showing, and so the
         * confirm callbacks can dismiss their own dialog.
         */
        private MultipleSelectionDialog dialog, batteryDialog;

        private void initListener(Context context) {
            create();
            // Each tap builds a new dialog over the same benzBumper list instead of reusing the
            // earlier dialog.
            bumpers_scratch_strips_spinner.setOnClickListener(v -> {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MultipleSelectionDialog.Builder<Object> builder = new MultipleSelectionDialog.Builder<>();
                builder.createDialog(context, MultipleSelectionDialog.Type.SINGLE);
                builder.setSelections(benzBumper);
                builder.setCancelable(true);
                builder.setCancelBtnVisblity(false);
                // The confirm lambda reads the dialog field. build() has already assigned it by
                // the time the button can be pressed.
                dialog = builder.setTitle("请选择")
                        .setSelections(null)
                        .setConfirmButton("确定", it -> {
                            dialog.dismiss();
                            // With no bean attached, the dialog closes but neither the bean nor
                            // the label changes.
                            if (null == mBenzBean) {
                                return;
                            }
                            String benzBenzHoodCheckClassName;
                            // An empty confirmation clears the stored value to "" and puts the
                            // placeholder text back, which leaves the field looking unanswered.
                            if (it.isEmpty()) {
                                mBenzBean.setBenzBumperDamageStrip("");
                                bumpers_scratch_strips_spinner.setText("请选择");
                            } else {
                                // The dialog is single-choice, so only the first entry is used,
                                // and its title text itself is what gets stored.
                                benzBenzHoodCheckClassName = it.get(0).getTitle();
                                mBenzBean.setBenzBumperDamageStrip(benzBenzHoodCheckClassName);
                                bumpers_scratch_strips_spinner.setText(it.get(0).getTitle());
                            }
                        }).build();
            });

            tv_battery.setOnClickListener(v -> {
                if (null != batteryDialog && batteryDialog.isShowing()) {
                    batteryDialog.dismiss();
                }
                MultipleSelectionDialog.Builder<Object> builder = new MultipleSelectionDialog.Builder<>();
                builder.createDialog(context, MultipleSelectionDialog.Type.SINGLE);
                builder.setSelections(benzBattery);
                builder.setCancelable(true);
                builder.setCancelBtnVisblity(false);
                batteryDialog = builder.setTitle("请选择")
                        .setSelections(null)
                        .setConfirmButton("确定", it -> {
                            batteryDialog.dismiss();
                            if (null == mBenzBean) {
                                return;
                            }
                            // An empty choice stores -1. Otherwise the title is turned into its
                            // 1-based array position, so picking the second battery entry stores
                            // 2.
                            if (it.isEmpty()) {
                                tv_battery.setText("请选择");
                                mBenzBean.setBatteryCheck(-1);
                            } else {
                                String title = it.get(0).getTitle();
                                mBenzBean.setBatteryCheck(getBatteryPackIndex(title));
                                tv_battery.setText(title);
                            }
                        }).build();
            });

            // The yes button maps to "1". Any other checked id maps to "2", including the no
            // button and -1 when the group is cleared.
            structural_damage_rg.setOnCheckedChangeListener((group, checkedId) -> {
                if (null == mBenzBean) {
                    return;
                }
                if (checkedId == R.id.structural_damage_yes_rb) {
                    mBenzBean.setBenzExistStructuralDamage("1");
                } else {
                    mBenzBean.setBenzExistStructuralDamage("2");
                }
            });

            // Uses the same "1"/"2" coding as structural damage and also does nothing while no
            // bean is attached.
            leaking_oil_rg.setOnCheckedChangeListener((group, checkedId) -> {
                if (null == mBenzBean) {
                    return;
                }
                if (checkedId == R.id.leaking_oil_yes_rb) {
                    mBenzBean.setBenzIsEngineOilLeakage("1");
                } else {
                    mBenzBean.setBenzIsEngineOilLeakage("2");
                }
            });
        }

        /**
         * Disables each child so the answer can no longer be changed. recoverData applies it to
         * the structural damage group.
         */
        public void disableRadioGroup(RadioGroup radioGroup) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setEnabled(false);
            }
        }

        @Override
        public boolean isFas() {
            boolean boo;
            // The battery counts as answered only when its label is neither empty nor the
            // placeholder text.
            if (TextUtils.isEmpty(tv_battery.getText()) || "请选择".equals(tv_battery.getText().toString())) {
                boo = false;
            } else {
                boo = true;
            }
            // Both radio groups need a checked button. The bumper field is not part of this check.
            // On failure a toast asks the user to finish the form.
            if (structural_damage_rg.getCheckedRadioButtonId() == -1 || !boo || leaking_oil_rg.getCheckedRadioButtonId() == -1) {
                ToastUtils.showShort("请完成信息填写");
                return false;
            }
            return true;
        }


        @Override
        public void init(IBenzController controller) {

        }

        @Override
        public void recoverData(BenzDataBean benzDataBean) {
            if (null == benzDataBean) {
                return;
            }
            // The bean is stored before any setChecked call, so the check listeners fired by those
            // calls find it and write the same code back.
            this.mBenzBean = benzDataBean;
            // A stored "1" or "2" checks the matching button and locks the group. Any other value
            // leaves the group unchecked and editable.
            if ("1".equals(mBenzBean.getBenzExistStructuralDamage())) {
                structural_damage_yes_rb.setChecked(true);
                disableRadioGroup(structural_damage_rg);
            } else {
                if ("2".equals(mBenzBean.getBenzExistStructuralDamage())) {
                    structural_damage_no_rb.setChecked(true);
                    disableRadioGroup(structural_damage_rg);
                }
            }
            // The stored bumper title is handed to initSelection together with the list the dialog
            // uses, and it is shown as the label. An empty title shows the placeholder.
            if (!TextUtils.isEmpty(mBenzBean.getBenzBumperDamageStrip())) {
                MultipleSelectionDialog.initSelection(benzBumper, mBenzBean.getBenzBumperDamageStrip());
                bumpers_scratch_strips_spinner.setText(mBenzBean.getBenzBumperDamageStrip());
            } else {
                bumpers_scratch_strips_spinner.setText("请选择");
            }

            int batteryCheck = mBenzBean.getBatteryCheck();
            // Only positive indexes are looked up, so -1 and 0 show the placeholder. An index with
            // no map entry makes getBatteryPackName return null.
            if (batteryCheck > 0) {
                MultipleSelectionDialog.initSelection(benzBattery, getBatteryPackName(batteryCheck));
                tv_battery.setText(getBatteryPackName(batteryCheck));
            } else {
                tv_battery.setText("请选择");
            }

            // Oil leakage is restored the same way but the group stays editable.
            if ("1".equals(mBenzBean.getBenzIsEngineOilLeakage())) {
                leaking_oil_yes_rb.setChecked(true);
            } else {
                if ("2".equals(mBenzBean.getBenzIsEngineOilLeakage())) {
                    leaking_oil_no_rb.setChecked(true);
                }
            }
        }

        @Override
        public View getDecorView() {
            return this;
        }

        /**
         * Scans the map for an entry whose value equals the title. An empty or null name, or a
         * title not in the array, gives -1. HashMap iteration order is not fixed, so if two array
         * entries repeat a title, which key is returned is not fixed either.
         */
        private int getBatteryPackIndex(String name) {
            if (TextUtils.isEmpty(name)) {
                return -1;
            }
            Map<Integer, String> benzBattery = getBenzBattery();
            for (Map.Entry<Integer, String> it : benzBattery.entrySet()) {
                if (it.getValue().equals(name)) {
                    return it.getKey();
                }
            }
            return -1;
        }

        /**
         * Reverse of getBatteryPackIndex. It returns null for any index outside 1 to the array
         * length.
         */
        private String getBatteryPackName(int index) {
            Map<Integer, String> benzBattery = getBenzBattery();
            return benzBattery.get(index);
        }

        /**
         * Filled once on first use. Keys are array positions plus one, so a three-entry array
         * gives keys 1, 2 and 3.
         */
        private Map<Integer, String> getBenzBattery() {
            if (this.mBenzBattery.isEmpty()) {
                String[] strings = getResources().getStringArray(R.array.benz_battery);
                for (int i = 0; i < strings.length; i++) {
                    this.mBenzBattery.put(i + 1, strings[i]);
                }
            }
            return mBenzBattery;
        }
    }
}
