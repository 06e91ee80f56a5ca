/*
 * Groups the detection screen's presenter, view and model types under one generic binding. The
 * view only needs to show a title from a scan record and a VIN.
 */
package wba.youxinpai.checkauto.honor.carcheck;

import wba.youxinpai.checkauto.honor.carcheck.base.BaseModel;
import wba.youxinpai.checkauto.honor.carcheck.base.BasePresenter;
import wba.youxinpai.checkauto.honor.carcheck.base.BaseView;

public class DetectContract {
    public static abstract class Presenter extends BasePresenter<View, Model> {
    }
    
    public interface View extends BaseView {
        void showTitle(String scanRecord, String vin);
    }
    
    public interface Model extends BaseModel {
    }
}
