package com.dortefen.authenticator.opensdk.core;

import com.dortefen.authenticator.opensdk.AuthCallback;
import com.dortefen.authenticator.opensdk.Error;
import com.dortefen.authenticator.opensdk.OAuth2;

import org.json.JSONObject;

/**
 * Holds the callback of the authorisation in progress (OpenSdk.auth) until AgentActivity reports
 * its outcome; each outcome is delivered once and releases the callback.
 */
public class AuthCallbacks {

    private static AuthCallback<OAuth2> callback;

    public static synchronized void setCallback(AuthCallback<OAuth2> authCallback) {
        callback = authCallback;
    }

    public static void notifyResult(JSONObject json) {
        AuthCallback<OAuth2> c = take();
        if (c != null) {
            c.onComplete(OAuth2.parse(json));
        }
    }

    public static void notifyError(Error error) {
        AuthCallback<OAuth2> c = take();
        if (c != null) {
            c.onError(error);
        }
    }

    public static void notifyCancel() {
        AuthCallback<OAuth2> c = take();
        if (c != null) {
            c.onCancel();
        }
    }

    private static synchronized AuthCallback<OAuth2> take() {
        AuthCallback<OAuth2> c = callback;
        callback = null;
        return c;
    }
}
