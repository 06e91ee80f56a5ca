/*
 * Stand-in for the listener of the device-id SDK (com.dortefen.xxzl.deviceid), a closed cloud SDK
 * that is not served on Maven Central: told when the SDK has a device id.
 */
package com.dortefen.xxzl.deviceid;

public interface UpdateListener {

    void onUpdate(String id, String extra);
}
