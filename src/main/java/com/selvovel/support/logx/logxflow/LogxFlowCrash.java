/*
 * Declares one static, argument-free handleCrashLog method that returns nothing.
 */
package com.selvovel.support.logx.logxflow;

public class LogxFlowCrash {

    public static void handleCrashLog() {
    }
}
