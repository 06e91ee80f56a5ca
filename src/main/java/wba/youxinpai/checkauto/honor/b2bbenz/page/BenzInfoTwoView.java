/*
 * Builds the second Benz inspection page, which has four yes/no radio groups and two tappable text
 * fields that open multiple-choice dialogs for tools and accessories. The option lists are built
 * from string arrays before the layout is inflated, and then the listeners are attached. Nothing
 * is written until recoverData attaches a BenzDataBean. After that, radio changes store "1" or
 * "2", and dialog confirmations store the chosen titles joined by commas. recoverData also
 * restores the widgets and locks the fire and blister groups once they hold an answer. isFas
 * requires every group to be checked and both lists to be chosen.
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
import java.util.List;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzDataBean;
import wba.youxinpai.checkauto.honor.base.widget.dialog.selection.MultipleSelectionBean;
import wba.youxinpai.checkauto.honor.base.widget.dialog.selection.MultipleSelectionDialog;

/**
 * Page wrapper whose build hands the base class a new InnerView for this page.
 */
public class BenzInfoTwoView extends AbstractBenzView {
    public BenzInfoTwoView(Context context, IBenzController controller) {
        super(context, controller);
    }

    @Override
    public IBenzDetectionView build(Context context) {
        return new InnerView(context);
    }

    /**
     * The page view itself. It inflates its own layout and returns itself from getDecorView.
     */
    private static class InnerView extends FrameLayout implements IBenzDetectionView {
        private RadioGroup annual_insurance_rg,
                owner_manual_rg,
                fire_car_rg,
                blister_car_rg;

        private RadioButton annual_insurance_yes_rb,
                annual_insurance_no_rb,

        owner_manual_yes_rb,
                owner_manual_no_rb,

        fire_car_yes_rb,
                fire_car_no_rb,

        blister_car_yes_rb,
                blister_car_no_rb;
        /**
         * Text fields that act as dropdowns. Their text is either the placeholder or the
         * comma-joined choice, and isFas reads that text.
         */
        private TextView tool_check_spinner, accessories_spinner;

        /**
         * Option lists handed to each new dialog. They are filled once by create() and are also
         * the lists passed to initSelection when data is restored.
         */
        private final List<MultipleSelectionBean<Object>> benzTools = new ArrayList<>();
        private final List<MultipleSelectionBean<Object>> benzAccessories = new ArrayList<>();

        /**
         * Null until recoverData. Every listener checks it first and writes through it.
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
            // create() only needs resources, so it can run before inflation. initView must run
            // before initListener because the listeners attach to the found views.
            create();
            initView(context);
            initListener(context);
        }

        private void initView(Context context) {
            // Inflates into this view so the lookups below find the page's children.
            View view = inflate(context, R.layout.condition_act_b2b_benz_info_2, this);
            annual_insurance_rg = view.findViewById(R.id.annual_insurance_rg);
            annual_insurance_yes_rb = view.findViewById(R.id.annual_insurance_yes_rb);
            annual_insurance_no_rb = view.findViewById(R.id.annual_insurance_no_rb);
            owner_manual_rg = view.findViewById(R.id.owner_manual_rg);
            owner_manual_yes_rb = view.findViewById(R.id.owner_manual_yes_rb);
            owner_manual_no_rb = view.findViewById(R.id.owner_manual_no_rb);
            tool_check_spinner = view.findViewById(R.id.tool_check_spinner);
            accessories_spinner = view.findViewById(R.id.accessories_spinner);
            fire_car_rg = view.findViewById(R.id.fire_car_rg);
            fire_car_yes_rb = view.findViewById(R.id.fire_car_yes_rb);
            fire_car_no_rb = view.findViewById(R.id.fire_car_no_rb);
            blister_car_rg = view.findViewById(R.id.blister_car_rg);
            blister_car_yes_rb = view.findViewById(R.id.blister_car_yes_rb);
            blister_car_no_rb = view.findViewById(R.id.blister_car_no_rb);
        }

        /**
         * Kept so a repeated tap can dismiss a showing dialog, and so each confirm lambda can
         * close its own dialog.
         */
        private MultipleSelectionDialog benzToolDialog, accessoriesDialog;

        // Joins the selected titles with commas
        private String contact(List<MultipleSelectionBean<Object>> selections) {
            // A null or empty list gives "". Otherwise the titles are joined by commas with no
            // spaces and no trailing comma, so titles A, B and C give "A,B,C".
            if (null == selections || selections.isEmpty()) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < selections.size(); i++) {
                MultipleSelectionBean<Object> it = selections.get(i);
                builder.append(it.getTitle());
                if (i != selections.size() - 1) {
                    builder.append(",");
                }
            }
            return builder.toString();
        }

        private void initListener(Context context) {
            // Each tap builds a new MULTIPLE-type dialog over the shared benzTools list.
            tool_check_spinner.setOnClickListener(v -> {
                if (null != benzToolDialog && benzToolDialog.isShowing()) {
                    benzToolDialog.dismiss();
                }
                MultipleSelectionDialog.Builder<Object> builder = new MultipleSelectionDialog.Builder<>();
                builder.createDialog(context, MultipleSelectionDialog.Type.MULTIPLE);
                builder.setSelections(benzTools);
                builder.setCancelable(true);
                builder.setCancelBtnVisblity(false);
                // The confirm lambda reads benzToolDialog, which build() has assigned before the
                // user can press the button.
                benzToolDialog = builder.setTitle("请选择")
                        .setSelections(null)
                        .setConfirmButton("确定", it -> {
                            benzToolDialog.dismiss();
                            if (null == mBenzBean) {
                                return;
                            }
                            // An empty choice stores "" and shows the placeholder, so isFas still
                            // treats the field as unanswered.
                            if (it.isEmpty()) {
                                mBenzBean.setBenzToolInspection("");
                                tool_check_spinner.setText("请选择");
                            } else {
                                // The same joined string is both stored and displayed. recoverData
                                // later passes it back to initSelection.
                                String contact = contact(it);
                                mBenzBean.setBenzToolInspection(contact);
                                tool_check_spinner.setText(contact);
                            }
                        }).build();
            });

            // Same flow as the tool dialog, over benzAccessories, storing into the accessories
            // field of the bean.
            accessories_spinner.setOnClickListener(v -> {
                if (null != accessoriesDialog && accessoriesDialog.isShowing()) {
                    accessoriesDialog.dismiss();
                }
                MultipleSelectionDialog.Builder<Object> builder = new MultipleSelectionDialog.Builder<>();
                builder.createDialog(context, MultipleSelectionDialog.Type.MULTIPLE);
                builder.setSelections(benzAccessories);
                builder.setCancelable(true);
                builder.setCancelBtnVisblity(false);
                accessoriesDialog = builder.setTitle("请选择")
                        .setSelections(null)
                        .setConfirmButton("确定", it -> {
                            accessoriesDialog.dismiss();
                            if (null == mBenzBean) {
                                return;
                            }
                            if (it.isEmpty()) {
                                mBenzBean.setBenzMobileAccessories("");
                                accessories_spinner.setText("请选择");
                            } else {
                                String contact = contact(it);
                                mBenzBean.setBenzMobileAccessories(contact);
                                accessories_spinner.setText(contact);
                            }
                        }).build();
            });

            // Yes maps to "1". Any other id maps to "2", including -1 from a cleared group.
            annual_insurance_rg.setOnCheckedChangeListener((group, checkedId) -> {
                if (null == mBenzBean) {
                    return;
                }
                if (checkedId == R.id.annual_insurance_yes_rb) {
                    // 有
                    mBenzBean.setBenzExistInspectAnnually("1");
                } else {
                    mBenzBean.setBenzExistInspectAnnually("2");
                }
            });

            // Same "1"/"2" coding, for the owner's manual answer.
            owner_manual_rg.setOnCheckedChangeListener((group, checkedId) -> {
                if (null == mBenzBean) {
                    return;
                }
                if (checkedId == R.id.owner_manual_yes_rb) {
                    mBenzBean.setBenzExistVehicleUserManual("1");
                } else {
                    mBenzBean.setBenzExistVehicleUserManual("2");
                }
            });

            // Same coding, for the fire car answer. recoverData locks this group once it holds a
            // value.
            fire_car_rg.setOnCheckedChangeListener((group, checkedId) -> {
                if (null == mBenzBean) {
                    return;
                }
                if (checkedId == R.id.fire_car_yes_rb) {
                    mBenzBean.setBenzIsBurningCar("1");
                } else {
                    mBenzBean.setBenzIsBurningCar("2");
                }
            });

            // Same coding, for the blister car answer, which is also locked after restore.
            blister_car_rg.setOnCheckedChangeListener((group, checkedId) -> {
                if (null == mBenzBean) {
                    return;
                }
                if (checkedId == R.id.blister_car_yes_rb) {
                    mBenzBean.setBenzIsBubbleCar("1");
                } else {
                    mBenzBean.setBenzIsBubbleCar("2");
                }
            });
        }

        @Override
        public void init(IBenzController controller) {

        }

        @Override
        public void recoverData(BenzDataBean benzDataBean) {
            if (null == benzDataBean) {
                return;
            }
            // The bean is set before setChecked, so the listeners triggered by restoring write the
            // same codes back instead of returning early.
            this.mBenzBean = benzDataBean;
            // Values other than "1" or "2" leave the group unchecked. These two groups stay
            // editable after restore.
            if ("1".equals(mBenzBean.getBenzExistInspectAnnually())) {
                annual_insurance_yes_rb.setChecked(true);
            } else if ("2".equals(mBenzBean.getBenzExistInspectAnnually())) {
                annual_insurance_no_rb.setChecked(true);
            }

            if ("1".equals(mBenzBean.getBenzExistVehicleUserManual())) {
                owner_manual_yes_rb.setChecked(true);
            } else if ("2".equals(mBenzBean.getBenzExistVehicleUserManual())) {
                owner_manual_no_rb.setChecked(true);
            }

            // A non-empty stored string is passed with the option list to initSelection and shown
            // as the label. An empty one shows the placeholder.
            if (!TextUtils.isEmpty(mBenzBean.getBenzToolInspection())) {
                MultipleSelectionDialog.initSelection(benzTools, mBenzBean.getBenzToolInspection());
                tool_check_spinner.setText(mBenzBean.getBenzToolInspection());
            } else {
                tool_check_spinner.setText("请选择");
            }

            if (!TextUtils.isEmpty(mBenzBean.getBenzMobileAccessories())) {
                MultipleSelectionDialog.initSelection(benzAccessories, mBenzBean.getBenzMobileAccessories());
                accessories_spinner.setText(mBenzBean.getBenzMobileAccessories());
            } else {
                accessories_spinner.setText("请选择");
            }

            // A stored answer checks its button and disables the group. A missing or unknown value
            // keeps it open for input.
            if ("1".equals(mBenzBean.getBenzIsBurningCar())) {
                fire_car_yes_rb.setChecked(true);
                disableRadioGroup(fire_car_rg);
            } else {
                if ("2".equals(mBenzBean.getBenzIsBurningCar())) {
                    fire_car_no_rb.setChecked(true);
                    disableRadioGroup(fire_car_rg);
                }
            }

            if ("1".equals(mBenzBean.getBenzIsBubbleCar())) {
                blister_car_yes_rb.setChecked(true);
                disableRadioGroup(blister_car_rg);
            } else {
                if ("2".equals(mBenzBean.getBenzIsBubbleCar())) {
                    blister_car_no_rb.setChecked(true);
                    disableRadioGroup(blister_car_rg);
                }
            }
        }

        @Override
        public View getDecorView() {
            return this;
        }

        /**
         * Disables every child of the group, so the stored answer cannot be changed on this page.
         */
        public void disableRadioGroup(RadioGroup radioGroup) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setEnabled(false);
            }
        }

        @Override
        public boolean isFas() {
            // Any unchecked group, or a dropdown still showing the placeholder, fails the check
            // and shows a toast asking the user to finish the form.
            if (annual_insurance_rg.getCheckedRadioButtonId() == -1 ||
                    owner_manual_rg.getCheckedRadioButtonId() == -1 ||
                    "请选择".equals(tool_check_spinner.getText().toString()) ||
                    "请选择".equals(accessories_spinner.getText().toString()) ||
                    fire_car_rg.getCheckedRadioButtonId() == -1 ||
                    blister_car_rg.getCheckedRadioButtonId() == -1) {
                ToastUtils.showShort("请完成信息填写");
                return false;
            }
            return true;
        }

        private void create() {
            // Each string in benz_tool becomes one unselected option in benzTools, and each string
            // in benz_accessories becomes one in benzAccessories, in array order.
            String[] benzBumpers = getResources().getStringArray(R.array.benz_tool);
            for (String benzBumper : benzBumpers) {
                MultipleSelectionBean<Object> benzBumperBean = new MultipleSelectionBean<>(null, benzBumper, false);
                this.benzTools.add(benzBumperBean);
            }
            String[] benzBatteries = getResources().getStringArray(R.array.benz_accessories);
            for (String benzBattery : benzBatteries) {
                MultipleSelectionBean<Object> batteryBean = new MultipleSelectionBean<>(null, benzBattery, false);
                this.benzAccessories.add(batteryBean);
            }
        }
    }
}
