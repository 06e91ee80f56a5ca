/*
 * Validates the procedure section of a LicenseInfoB2BBean and writes each selection from
 * NewCarProcedureView straight into that bean. The view calls a save method on every change, and
 * checkDataIntegrity gates completion.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;

public class NewCarProcedurePresenter extends BaseB2BPresenter<NewCarProcedureView, LicenseInfoB2BBean> {

    public NewCarProcedurePresenter(Context context, NewCarProcedureView view, LicenseInfoB2BBean bean) {
        super(context, view, bean);
    }

    @Override
    protected boolean checkDataIntegrity(LicenseInfoB2BBean bean) {
        // The checks run in order, and the first failure shows its toast and returns false. A
        // value of 0 or below counts as unselected. Specification, maintenance manual and remark
        // are not checked.
        if (bean.getCertificate() <= 0) { // 合格证
            view.showToast("请选择合格证");
            return false;
        }
        if (bean.getFactory_billiton_code() <= 0) { // 出厂拓码
            view.showToast("请选择出厂拓码");
            return false;
        }
        if (bean.getCar_out_photo() <= 0) { // 新车出厂照片
            view.showToast("请选择新车出厂照片");
            return false;
        }
        return true;
    }

    protected void saveCertificate(int id){
        bean.setCertificate(id);
    }

    /**
     * The view reads this to skip the confirmation dialog when the tapped certificate is already
     * the chosen one.
     */
    protected int getCertificate(){
        return bean.getCertificate();
    }

    protected void saveFactoryBillitonCode(int id){
        bean.setFactory_billiton_code(id);
    }

    protected void saveCarOutPhoto(int id){
        bean.setCar_out_photo(id);
    }

    protected void saveSpecification(int id){
        bean.setSpecification(id);
    }

    protected void saveMaintenanceInstruction(int id){
        bean.setMaintenance_instruction(id);
    }

    protected void saveFormalitiesRemark(String id){
        bean.setFormalities_remark(id);
    }
}
