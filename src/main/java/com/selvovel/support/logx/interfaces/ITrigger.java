/*
 * A status updater that can also report whether its trigger condition holds.
 */
package com.selvovel.support.logx.interfaces;

public interface ITrigger extends IUpdateStatus{

    boolean checkTrigger();
}
