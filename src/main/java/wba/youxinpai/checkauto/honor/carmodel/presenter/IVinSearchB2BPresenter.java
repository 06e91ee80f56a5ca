package wba.youxinpai.checkauto.honor.carmodel.presenter;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.carmodel.view.IVinSearchB2BView;

/**
 * Presenter of the VIN match picker; the picker filters the matches it was handed and asks
 * nothing of the server.
 */
public class IVinSearchB2BPresenter extends BasePresenter<IVinSearchB2BView> {

    public IVinSearchB2BPresenter(Context mContext, IVinSearchB2BView mBaseView) {
        super(mContext, mBaseView);
    }
}
