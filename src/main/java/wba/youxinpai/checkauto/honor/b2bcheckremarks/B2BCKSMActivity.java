/*
 * Edits and saves the free-text condition remark for one car record, keyed by the current user id
 * and the information_id from the launching intent. initData loads that record, sets its M28 field
 * to 4, stores the module status under "CKSM" and fills the text field from the record's
 * model_cksm JSON. Each edit writes the text back to the record as CKSMB2BBean JSON. The confirm
 * button checks the length, saves, uploads the record as the "CKSM" module and returns RESULT_OK
 * with "module_key" set to "CKSM".
 */
package wba.youxinpai.checkauto.honor.b2bcheckremarks;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import wba.youxinpai.chake.library.utils.SimpleTextWatcher;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.resp.CKSMB2BBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;

//B2B车况说明
public class B2BCKSMActivity extends BaseActivity<B2BRemarkPV.B2BRemarkView, B2BRemarkPV.B2BRemarkBasePresenter> implements B2BRemarkPV.B2BRemarkView {
    /**
     * Stays -1 until initData replaces it with the intent extra, which falls back to 0 when the
     * extra is absent.
     */
    private int information_id = -1;
    /**
     * Read once, when the activity object is built, so a later change of master id does not reach
     * this screen.
     */
    private int userid = Master.getMasterId();
    private B2BRemarkPV.B2BRemarkBasePresenter mB2BRemarkBasePresenter;
    private TextView topTitle;
    private EditText et_remark;
    private ImageView base_headback_btn;
    private LinearLayout nextButton;

    @Override
    public void initPresenter() {
        mB2BRemarkBasePresenter = new B2BRemarkPV.B2BRemarkBasePresenter(mContext, this);
    }

    @Override
    public void initViews() {
        topTitle = (TextView) findViewById(R.id.base_headtop_tv);
        nextButton = (LinearLayout) findViewById(R.id.base_normal_ll);
        et_remark = (EditText) findViewById(R.id.et_remark);
        base_headback_btn = (ImageView) findViewById(R.id.base_headback_btn);
        topTitle.setText("车况说明");
        // Length is checked first, so text over the limit shows a toast and is neither saved nor
        // uploaded by this click.
        nextButton.setOnClickListener(view -> {
            String s = et_remark.getText().toString();
            if (!checkRemark(s)) return;
            uploadRemark(s);

        });
        base_headback_btn.setOnClickListener(view -> {
            finish();
        });
        et_remark.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Saves on every change; each save queries the record again and does nothing when
                // there is none.
                saveRemarkToDB(et_remark.getText().toString());

            }
        });
    }

    /**
     * Any exception here is printed and the field keeps its current text. That includes a null or
     * malformed model_cksm, since Gson returns null for a null string and the getter call then
     * throws.
     */
    private void inflateInitData(CarInformationBean bean) {
        try {
            String model_cksm = bean.getModel_cksm();
            CKSMB2BBean remarkBean = new Gson().fromJson(model_cksm, CKSMB2BBean.class);
            et_remark.setText(remarkBean.getCar_condition_remark());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Object t, int action) {

    }

    /**
     * Returns null when no record matches userid and information_id. Otherwise it writes the
     * remark as JSON through updateCKSM_info and returns the record with M28 set to 1 after that
     * write.
     */
    private CarInformationBean saveRemarkToDB(String remarkString) {
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(userid, information_id);
        if (carInfo == null) return carInfo;
        {
            CKSMB2BBean remarkBean = new CKSMB2BBean();
            remarkBean.setCar_condition_remark(remarkString);
            carInfo.setModel_cksm(new Gson().toJson(remarkBean));
            CarInformationHelper.getInstance().updateCKSM_info(carInfo);
            remarkBean = new CKSMB2BBean();
            remarkBean.setCar_condition_remark(remarkString);
            carInfo.setModel_cksm(new Gson().toJson(remarkBean));
            carInfo.setM28(1);
            return carInfo;
        }
    }

    /**
     * Saves before uploading, so the upload carries the latest text. With no record, nothing is
     * uploaded and the screen stays open.
     */
    private void uploadRemark(String s) {

        CarInformationBean carInfo = saveRemarkToDB(s);
        if (carInfo == null) return;
        Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(mContext, carInfo, "CKSM");
        Intent intent = new Intent();
        intent.putExtra("module_key", "CKSM");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private boolean checkRemark(String s) {
        // String.length counts UTF-16 units, so 120 Chinese characters pass and 121 are rejected.
        if (s.length() > 120) {
            ToastUtils.showShort("车况说明不能超过120个字");
            return false;
        }
        return true;
    }

    @Override
    public void onError(String msg, int action) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onTokenInvalid() {

    }

    @Override
    public void initData() {
        information_id = getIntent().getIntExtra("information_id", 0);

        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(userid, information_id);
        if (carInfo == null) return;
        // The record is marked 4 and its module status stored before the field is filled.
        carInfo.setM28(4);
        CarInformationHelper.getInstance().updateCarInfoModuleStatus("CKSM", carInfo);
        inflateInitData(carInfo);
    }

    @Override
    public int getResId() {
        return R.layout.condition_act_b2_bremark;
    }


}
