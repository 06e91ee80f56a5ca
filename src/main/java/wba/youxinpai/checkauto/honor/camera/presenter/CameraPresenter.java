/*
 * Presenter for ICameraView that adds nothing to BasePresenter; its protected constructor limits
 * creation to subclasses and same-package classes.
 */
package wba.youxinpai.checkauto.honor.camera.presenter;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.camera.view.ICameraView;

public class CameraPresenter extends BasePresenter<ICameraView> {
    protected CameraPresenter(Context context, ICameraView iView) {
        super(context, iView);
    }
}
