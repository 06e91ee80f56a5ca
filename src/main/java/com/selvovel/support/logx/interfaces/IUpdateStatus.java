/*
 * Receives whether an action finished successfully, so status can be updated.
 */
package com.selvovel.support.logx.interfaces;

public interface IUpdateStatus {

    void updateStatusWhenActionDone(boolean success);
}
