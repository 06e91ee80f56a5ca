/*
 * Extends the shared check presenter with B2B persistence. saveVideoState writes the has_video
 * flag onto the car info, updates its database row and logs the row count. uploadData hands the
 * car info to the B2B upload manager, tagged "JDJC".
 */
package wba.youxinpai.checkauto.honor.carjdmodule.b2b;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.carjdmodule.CommonJDPresenter;
import wba.youxinpai.checkauto.honor.carjdmodule.IJDView;

class B2BJDPresenter extends CommonJDPresenter {

    protected B2BJDPresenter(Context mContext, IJDView iView) {
        super(mContext, iView);
    }

    public void saveVideoState(int videoState) {
        CarInformationBean carInfomationBean = getCarInformationBean();
        // With no car info, nothing is updated or logged.
        if (carInfomationBean != null) {
            carInfomationBean.setHas_video(videoState);
            int rows = CarInformationHelper.getInstance().updateCarInfoHasVideo(carInfomationBean);
            // The updated row count goes into the task's car log, so a result of 0 rows shows up
            // there.
            FileUtils.saveCarLog(carInfomationBean.getTask_id(), "B2BJDPresenter --> saveVideoState(" + videoState + ") = " + rows);
        }
    }

    @Override
    public void uploadData(Context context, int havevideo) {
        Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(context, this.getCarInformationBean(), "JDJC");
    }
}
