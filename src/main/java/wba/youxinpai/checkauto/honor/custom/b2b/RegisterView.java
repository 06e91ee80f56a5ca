/*
 * Backs a vehicle-license registration form by binding the fields of a LicenseInfoB2BBean to text
 * views, radio groups and an edit box, and writing each user change back through
 * RegisterPresenter. The first-registration radio group switches between two sets of fields:
 * buying receipt and original price for a first-registered car, and transfer ticket, transfer
 * count, last transfer date and inheritance for any other car. Switching clears the hidden set
 * both on screen and in the bean. Values picked in dialogs are stored as codes from resource value
 * arrays, and the matching label array supplies the displayed text by the same index. The
 * constructor fills the widgets before any listener is attached, so the first fill saves nothing.
 * Later calls to refreshData run the same fill while listeners are live, so they can save into the
 * bean.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import wba.youxinpai.chake.library.utils.SimpleTextWatcher;
import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.widget.dialog.SingleChoiceDialog;
import wba.youxinpai.checkauto.honor.base.widget.dialog.SingleChoiceListener;
import wba.youxinpai.checkauto.honor.custom.b2b.callback.ViewChangedCallback;

/**
 * Form view that relies on BaseLicenseView for the context field, the presenter field,
 * findArrayPosition, showColorDialog and showDateTimeDialog, and handles its own click events.
 */
public class RegisterView extends BaseLicenseView<LicenseInfoB2BBean, RegisterPresenter> implements View.OnClickListener {

    private TextView mBodyColorTv,  mFuelTypeTv, mProductionDateTv, mBuyingReceiptTv1, mBuyingReceiptTv2, mBuyingReceiptTv3,
            mTransferTimesTv, mLastTransferDateTv;
    private RadioGroup mFirstCarRg, mTransferTicketRg,rg_inherit;
    private RelativeLayout mBuyingReceiptRl, mOriginalPriceRl, mTransferTimesRl, mLastTransferDateRl;
    private EditText mOriginalPriceEt;
    private LinearLayout mTransferTicketLl,ll_inherit;

    private int mBodyColorPosition, mBuyingReceiptPosition,mTransferTimesPosition, mFuelTypePosition;
    private SingleChoiceDialog mDialog;

    /**
     * Chooses between the regular and the electric-vehicle fuel arrays. It is set only in
     * initData, from the stored car record.
     */
    private boolean isElectricTyp = false;//有true 说明是新能源车
    private int informationId;

    /**
     * Order matters here: the views must exist before initData fills them, and the presenter must
     * exist before initData and the listeners call it. Listeners are attached last, so the check()
     * calls made during this first fill save nothing.
     */
    public RegisterView(Context context, LicenseInfoB2BBean bean, ViewChangedCallback callback, int informationId) {
        super(context, callback);
        this.informationId = informationId;
        initViews(context);
        presenter = new RegisterPresenter(context, this, bean);
        initData(bean);
        initListener();
    }

    @Override
    protected void initViews(Context context) {
        // Keeps the context in the inherited field, which the color and string-array lookups below
        // read.
        this.context = context;
        // Inflates the layout and attaches it to this view, so the findViewById calls that follow
        // search inside it.
        inflate(context, R.layout.condition_act_b2b_license_register, this);
        mBodyColorTv = findViewById(R.id.body_color_tv);
        mFuelTypeTv = findViewById(R.id.fuel_type_tv);//燃油类型
        mProductionDateTv = findViewById(R.id.production_date_tv);
        mFirstCarRg = findViewById(R.id.first_car_rg);//是否是首登车
        mBuyingReceiptRl = findViewById(R.id.buying_receipt_rl);//购车票据
        mBuyingReceiptTv1 = findViewById(R.id.buying_receipt_tv1);//购车票据1
        mBuyingReceiptTv2 = findViewById(R.id.buying_receipt_tv2);//购车票据2
        mBuyingReceiptTv3 = findViewById(R.id.buying_receipt_tv3);//购车票据3
        mOriginalPriceRl = findViewById(R.id.original_price_rl);//购车原价
        mOriginalPriceEt = findViewById(R.id.original_price_et);//购车原价
        mTransferTicketRg = findViewById(R.id.transfer_ticket_rg);//过户票是否齐全
        rg_inherit = findViewById(R.id.rg_inherit);//是否需要继承
        mTransferTicketLl = findViewById(R.id.transfer_ticket_ll);
        mTransferTimesTv = findViewById(R.id.transfer_times_tv);
        mTransferTimesRl = findViewById(R.id.transfer_times_rl);
        ll_inherit = findViewById(R.id.ll_inherit);//是否继承的显隐
        mLastTransferDateTv = findViewById(R.id.last_transfer_date_tv);
        mLastTransferDateRl = findViewById(R.id.last_transfer_date_rl);
    }

    @Override
    protected void initListener() {
        mBodyColorTv.setOnClickListener(this);
        mFuelTypeTv.setOnClickListener(this);
        mProductionDateTv.setOnClickListener(this);
        mBuyingReceiptTv1.setOnClickListener(this);
        mBuyingReceiptTv2.setOnClickListener(this);
        mBuyingReceiptTv3.setOnClickListener(this);
        mTransferTimesTv.setOnClickListener(this);
        mLastTransferDateTv.setOnClickListener(this);
        // Checking the first button stores 1 and shows the first-registration fields; checking the
        // second stores 2 and shows the transfer fields. Each switch also resets the data of the
        // hidden group.
        mFirstCarRg.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.first_car_rb) {
                presenter.saveIsYsc(1);
                showFirstCarComponents(true);
            } else if (i == R.id.first_car_rb2) {
                presenter.saveIsYsc(2);
                showFirstCarComponents(false);
            }
        });
        mTransferTicketRg.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.transfer_ticket_rb) {
                presenter.saveTransferInvoice(1);
            } else if (i == R.id.transfer_ticket_rb2) {
                presenter.saveTransferInvoice(2);
            }
        });
        // Only two states are stored here. A cleared group (id -1) matches neither branch and
        // saves nothing.
        rg_inherit.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rb_inherit_y) {
                presenter.saveInheritedStatus(true);
            } else if (i == R.id.rb_inherit_n) {
                presenter.saveInheritedStatus(false);
            }
        });
        // Cleans the typed price and saves it as a double after each edit. Any edit made inside
        // afterTextChanged calls it again, so the corrected text goes through the same rules.
        mOriginalPriceEt.addTextChangedListener(new SimpleTextWatcher() {
            private final int digits = 2;

            @Override
            public void afterTextChanged(Editable editable) {
                // A leading dot is replaced. For example, "." becomes "0." and 0 is saved at once.
                if (editable.toString().startsWith(".")) {
                    editable.clear();
                    String zero = "0";
                    editable.append(zero).append(".");
                    presenter.saveOriginalPrice(0d);
                    return;
                }
                // Removes redundant leading zeros. "00" loses its second character and becomes
                // "0". "05" loses its first and becomes "5". "0." is left alone and parses as 0.
                if (editable.toString().startsWith("0") && editable.length() > 1) {
                    if (editable.toString().substring(1, 2).equals("0")) {
                        editable.delete(1, 2);
                        presenter.saveOriginalPrice(Double.parseDouble(editable.toString()));
                        return;
                    } else if (!editable.toString().substring(1, 2).equals(".")) {
                        editable.delete(0, 1);
                        presenter.saveOriginalPrice(Double.parseDouble(editable.toString()));
                        return;
                    }
                }
                int index = editable.toString().indexOf(".");
                // Keeps at most two decimal places. For "12.345", the dot is at index 2 and three
                // digits follow, so everything from index 5 is deleted, leaving "12.34".
                if (index != -1 && (editable.length() - 1 - index) > digits) {
                    editable.delete(index + digits + 1, editable.length());
                    presenter.saveOriginalPrice(Double.parseDouble(editable.toString()));
                } else {
                    // An empty field, for example after setText(""), saves 0 rather than trying to
                    // parse an empty string.
                    if (editable.toString().length() > 0)
                        presenter.saveOriginalPrice(Double.parseDouble(editable.toString()));
                    else
                        presenter.saveOriginalPrice(0d);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.body_color_tv) {
            // The dialog returns both the color code and its name. Both are saved, and initData
            // later shows the saved name rather than looking it up again.
            showColorDialog("证件车身颜色", mBodyColorPosition, R.array.base_condition_exterior_color, R.array.base_condition_exterior_color_value,
                    (position, colorValue, colorName) -> {
                        mBodyColorPosition = position;
                        mBodyColorTv.setText(colorName);
                        mBodyColorTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
                        presenter.saveBodyColor(colorValue);
                        presenter.saveOtherBodyColor(colorName);
                    });
        } else if (id == R.id.fuel_type_tv) {
            showFuelTypeDialog();
        } else if (id == R.id.production_date_tv) {
            // The current text is passed to the dialog and may be the placeholder "请选择". The
            // chosen date string is saved as the registration date.
            showDateTimeDialog("请选择出厂日期", mProductionDateTv.getText().toString(), true, new Date().getTime(),
                    date -> {
                        mProductionDateTv.setText(date);
                        mProductionDateTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
                        presenter.saveRegistrationDate(date);
                    });
        } else if (id == R.id.buying_receipt_tv1) {
            chooseBuyingReceipt(1);
        } else if (id == R.id.buying_receipt_tv2) {
            chooseBuyingReceipt(2);
        } else if (id == R.id.buying_receipt_tv3) {
            chooseBuyingReceipt(3);
        } else if (id == R.id.transfer_times_tv) {
            showTransferTimesDialog();
        } else if (id == R.id.last_transfer_date_tv) {
            // Works like the production date picker, but the result is saved as the transfer date.
            showDateTimeDialog("请选择上次过户日期", mLastTransferDateTv.getText().toString(), true, new Date().getTime(),
                    date -> {
                        mLastTransferDateTv.setText(date);
                        mLastTransferDateTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
                        presenter.saveTransferDate(date);
                    });
        }
    }

    //选择购车发票
    private void chooseBuyingReceipt(int receipt) {

        // Only receipts 1 to 3 are handled. Any other value, such as the 0 saved when switching to
        // a non-first car, changes neither the selection nor the bean.
        if (receipt == 1) {
            mBuyingReceiptTv1.setSelected(true);
            mBuyingReceiptTv2.setSelected(false);
            mBuyingReceiptTv3.setSelected(false);
            presenter.saveBuyingReceipt(receipt);
        } else if (receipt == 2) {
            mBuyingReceiptTv1.setSelected(false);
            mBuyingReceiptTv2.setSelected(true);
            mBuyingReceiptTv3.setSelected(false);
            presenter.saveBuyingReceipt(receipt);
        } else if (receipt == 3) {
            mBuyingReceiptTv1.setSelected(false);
            mBuyingReceiptTv2.setSelected(false);
            mBuyingReceiptTv3.setSelected(true);
            presenter.saveBuyingReceipt(receipt);
        }
    }

    @Override
    protected void initData(LicenseInfoB2BBean bean) {
        // Maps the stored color code to its index in the value array. A negative code means no
        // color was chosen, so the grey placeholder is shown.
        mBodyColorPosition = findArrayPosition(R.array.base_condition_exterior_color_value, bean.getCar_body_color());
        if (bean.getCar_body_color() < 0) {
            mBodyColorTv.setText("请选择");
            mBodyColorTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
        } else {
            mBodyColorTv.setText(bean.getOther_car_body_color());
            mBodyColorTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
        }

        // Looks up the stored car record by the master id and this view's informationId.
        isElectricTyp = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId).getCheckFuelType() == 2;// 判断是否是新能源车 字典表 2为电车
        int fuelType = bean.getFuel_type();
        if (!isElectricTyp && fuelType == 3) {// 不是电车却返回了3（电车），置为未选择
            fuelType = -1;

        }
        // Writes the normalized fuel type back into the bean. A code of 3 on a car that is not
        // electric is therefore not kept as a valid choice.
        bean.setFuel_type(fuelType);
        mFuelTypePosition = findArrayPosition(R.array.base_condition_fule_type_value, fuelType);

        if (fuelType < 0) {
            mFuelTypeTv.setText("请选择");
            mFuelTypeTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
        } else {
            String[] fuelTypes;
            if (!isElectricTyp){//说明不是新能源车
                mFuelTypePosition = findArrayPosition(R.array.base_condition_fule_type_value, fuelType);
                fuelTypes = context.getResources().getStringArray(R.array.base_condition_fule_type);
            }else{
                mFuelTypePosition = findArrayPosition(R.array.base_condition_fule_type_value_ev, fuelType);
                fuelTypes = context.getResources().getStringArray(R.array.base_condition_fule_type_ev);
            }
            // The position comes from whichever value array matches isElectricTyp, so it indexes
            // the label array of the same kind.
            mFuelTypeTv.setText(fuelTypes[mFuelTypePosition]);
            mFuelTypeTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
        }
        // 是否首登车：1-首登、2-非首登
        // The inherit choice is read before check(), since the first-car listener may save into
        // the same bean.
        int inheritCheckId = 0;
        // An inheritance choice is restored only for a car that is not first-registered and whose
        // inherited status is 1 or 2. Otherwise inheritCheckId stays 0 and nothing is checked.
        if (1 != bean.getIs_ysc() && (1 == bean.getIs_InheritedStatus() || 2 == bean.getIs_InheritedStatus())) {
            inheritCheckId = bean.getIs_inherited() ? R.id.rb_inherit_y : R.id.rb_inherit_n;
        }
        // Any value other than 1, including 0, selects the second button. During refreshData this
        // fires the listener, which resets the opposite field group in the bean.
        mFirstCarRg.check(1 == bean.getIs_ysc() ? R.id.first_car_rb : R.id.first_car_rb2);
        if (1 == bean.getIs_ysc()) {
            chooseBuyingReceipt(bean.getBuying_receipt());
            if (bean.getOrginal_price() < 0) {
                mOriginalPriceEt.setText("");
            } else {
                // The stored price is shown with String.valueOf. This edit passes through the text
                // watcher once listeners are attached.
                mOriginalPriceEt.setText(String.valueOf(bean.getOrginal_price()));
            }
            mBuyingReceiptRl.setVisibility(VISIBLE);
            mOriginalPriceRl.setVisibility(VISIBLE);
            mTransferTicketLl.setVisibility(GONE);
            mLastTransferDateRl.setVisibility(GONE);
            mTransferTimesRl.setVisibility(GONE);
            ll_inherit.setVisibility(GONE);
        } else {
            if (bean.getTransfer_invoice() == 1) {
                mTransferTicketRg.check(R.id.transfer_ticket_rb);
            } else if (bean.getTransfer_invoice() == 2) {
                mTransferTicketRg.check(R.id.transfer_ticket_rb2);
            }
            // The transfer count is stored starting at 1 and the dialog position starting at 0. A
            // count of 3 gives index 2, and a count of 0 gives -1, which means no preselection.
            mTransferTimesPosition = bean.getTransfer_count() - 1;
            if (bean.getTransfer_count() <= 0) {
                mTransferTimesTv.setText("请选择");
                mTransferTimesTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
            } else {
                String[] times = context.getResources().getStringArray(R.array.base_condition_transfer_times);
                mTransferTimesTv.setText(times[mTransferTimesPosition]);
                mTransferTimesTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
            }
            if (StringUtils.isEmpty(bean.getTransfer_date())) {
                mLastTransferDateTv.setText("请选择");
                mLastTransferDateTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
            } else {
                mLastTransferDateTv.setText(bean.getTransfer_date());
                mLastTransferDateTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
            }

            if (inheritCheckId != 0) {
                // Restored after the first-car check() so that the clearCheck run by that listener
                // does not erase it.
                rg_inherit.check(inheritCheckId);
            }

            mBuyingReceiptRl.setVisibility(GONE);
            mOriginalPriceRl.setVisibility(GONE);
            mTransferTicketLl.setVisibility(VISIBLE);
            mLastTransferDateRl.setVisibility(VISIBLE);
            mTransferTimesRl.setVisibility(VISIBLE);
            ll_inherit.setVisibility(VISIBLE);
        }
        if (StringUtils.isEmpty(bean.getRegistration_date())) {
            mProductionDateTv.setText("请选择");
            mProductionDateTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
        } else {
            mProductionDateTv.setText(bean.getRegistration_date());
            mProductionDateTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
        }
    }

    @Override
    public void refreshData() {
        // Re-runs the full fill from the presenter's current bean. Unlike the constructor's fill,
        // the listeners are attached now, so check() and setText calls save back into the bean.
        initData(presenter.getBean());
    }

    @Override
    public boolean checkDataIntegrity(LicenseInfoB2BBean bean) {
        // Delegates validation to the presenter, which decides which fields are required.
        return presenter.checkDataIntegrity(bean);
    }

    //显示首登车/非首登车组件
    private void showFirstCarComponents(boolean isFirst) {
        // Switching to a first-registered car blanks the transfer fields on screen and saves 0 or
        // empty values for them. This keeps the bean from holding data for fields that are no
        // longer visible.
        if (isFirst) {
            mBuyingReceiptRl.setVisibility(VISIBLE);
            mOriginalPriceRl.setVisibility(VISIBLE);
            mTransferTicketLl.setVisibility(GONE);
            mLastTransferDateRl.setVisibility(GONE);
            mTransferTimesRl.setVisibility(GONE);
            ll_inherit.setVisibility(GONE);
            // clearCheck reports id -1 to the listener, which matches neither branch, so the
            // explicit saveTransferInvoice(0) below is what clears the bean.
            mTransferTicketRg.clearCheck();
            mLastTransferDateTv.setText("请选择");
            mLastTransferDateTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
            mTransferTimesTv.setText("请选择");
            mTransferTimesTv.setTextColor(context.getResources().getColor(R.color.base_9b9b9b_color));
            presenter.saveTransferInvoice(0);
            presenter.saveTransferTimes(0);
            presenter.saveTransferDate("");

            rg_inherit.clearCheck();
            presenter.saveInheritedStatus(false);
            // A position of -1 opens the transfer-count dialog with nothing preselected.
            mTransferTimesPosition = -1;
        } else {
            mBuyingReceiptRl.setVisibility(GONE);
            mOriginalPriceRl.setVisibility(GONE);
            mTransferTicketLl.setVisibility(VISIBLE);
            mLastTransferDateRl.setVisibility(VISIBLE);
            mTransferTimesRl.setVisibility(VISIBLE);
            ll_inherit.setVisibility(VISIBLE);
            mBuyingReceiptTv1.setSelected(false);
            mBuyingReceiptTv2.setSelected(false);
            mBuyingReceiptTv3.setSelected(false);

            // Clearing the text also runs the price watcher, which saves 0. The explicit
            // saveOriginalPrice(0d) below stores the same value.
            mOriginalPriceEt.setText("");
            rg_inherit.clearCheck();
            presenter.saveInheritedStatus(false);
            presenter.saveBuyingReceipt(0);
            presenter.saveOriginalPrice(0d);
            mBuyingReceiptPosition = -1;

        }
    }

    //过户次数
    private void showTransferTimesDialog() {
        // The dialog preselects mTransferTimesPosition. The chosen position plus one is saved, so
        // the first entry stores a count of 1.
        mDialog = new SingleChoiceDialog.Builder(context)
                .setStrs(R.array.base_condition_transfer_times, mTransferTimesPosition, new SingleChoiceListener() {
                    @Override
                    public void selectedListener(String str, int position) {
                        mTransferTimesPosition = position;
                        mTransferTimesTv.setText(str);
                        mTransferTimesTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
                        presenter.saveTransferTimes(mTransferTimesPosition + 1);
                    }
                })
                .setTitle("过户次数")
                .create();
        mDialog.show();
    }

    //燃油类型
    private void showFuelTypeDialog() {
        // The label and value arrays are chosen together and are read in parallel by index, one
        // pair for electric cars and one for all others.
        int strRes;
        if (!isElectricTyp) {
            strRes = R.array.base_condition_fule_type_value;
        } else {
            strRes = R.array.base_condition_fule_type_value_ev;
        }
        // Read once and captured by the listener, so the fuel code saved matches the array the
        // dialog was built from.
        final int[] values = context.getResources().getIntArray(strRes);
        int strRes1;
        if (!isElectricTyp) {
            strRes1 = R.array.base_condition_fule_type;
        } else {
            strRes1 = R.array.base_condition_fule_type_ev;
        }
        mDialog = new SingleChoiceDialog.Builder(context)
                .setStrs(strRes1, mFuelTypePosition, new SingleChoiceListener() {
                    @Override
                    public void selectedListener(String str, int position) {
                        mFuelTypePosition = position;
                        mFuelTypeTv.setText(str);
                        mFuelTypeTv.setTextColor(context.getResources().getColor(R.color.base_222222_color));
                        // Saves the fuel code at the chosen index, not the position itself. The
                        // position is kept only to preselect the entry when the dialog opens
                        // again.
                        presenter.saveFuelType(values[position]);
                    }
                })
                .setTitle("燃油类型")
                .create();
        mDialog.show();

    }
}
