/*
 * Callback surface a section view uses to reach its page. Through it the view registers check
 * functions, sends defects, toggles the left button, asks for car model data, deletes the
 * section's photos and asks whether the section's required photos are done.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection.base;

import wba.youxinpai.checkauto.honor.b2bbmw.IBMWCall;
import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWTireListBean;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWData;

public interface IDefectionViewController {

    void setLeftButtonEnabled(boolean enabled);

    void sendDefection(Object object);

    /**
     * In IDefectionViewControllerImpl this checks only the section itself; the BMWData overload
     * also runs a registered function check.
     */
    boolean isFas();

    boolean isFas(BMWData data);

    void deleteAllPic(IBMWCall.Action1<Boolean> call);

    void setTireTreadFunction(IDefectionViewFunction.ITireTreadFunction function);

    void setTireFunction(AbsTireFunction function);

    void getCarModel(Callback<BMWTireListBean> callback);

    void setIKeyCheckFunction(IDefectionViewFunction.IKeyCheckFunction function);

    void setILockCheckFunction(IDefectionViewFunction.ILockCheckFunction function);

    void setISIDFunction(IDefectionViewFunction.INormalCheckFunction function);

    void setMaintenanceHistoryFunction(IDefectionViewFunction.INormalCheckFunction function);

    void setVehicleConditionFunction(IDefectionViewFunction.INormalCheckFunction function);

    void setDashboardFunction(IDefectionViewFunction.INormalCheckFunction function);

    void setOnboardToolsFunction(IDefectionViewFunction.INormalCheckFunction function);

    /**
     * Single-method callback through which getCarModel delivers its result.
     */
    interface Callback<T> {
        void onCall(T data);
    }
}
