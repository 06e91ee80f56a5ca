package com.dortefen.authenticator.opensdk.net;

/**
 * Outcome of an {@link ApiCall}, delivered on the main thread: exactly one of these is called.
 */
public interface ResponseListener {

    void onResponse(ApiResponse response);

    void onFailed(Exception e);

    void onCancel();
}
