/*
 * Adds recoverData, which restores state from a BenzDataBean, on top of the isFas check.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.page;

import wba.youxinpai.checkauto.honor.base.db.resp.BenzDataBean;

public interface Recover extends IDataIntegrity{
    void recoverData(BenzDataBean data);
}
