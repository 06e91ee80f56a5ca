/*
 * Reports a result as a success flag, a message and a license bean.
 */
package wba.youxinpai.checkauto.honor.custom.b2b.callback;

import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoBean;

public interface DataSaveCallback {
    void onResult(boolean result, String msg, LicenseInfoBean bean);
}
