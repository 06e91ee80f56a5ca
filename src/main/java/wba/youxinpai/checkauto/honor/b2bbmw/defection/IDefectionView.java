/*
 * Contract for a built section view: its Android view, an integrity check, and saving and
 * restoring form data.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection;

import android.view.View;

import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;

public interface IDefectionView {

    View getView();

    boolean checkDataIntegrity();

    BMWCommonData getFormData();

    void recoverData(BMWCommonData data);

}
