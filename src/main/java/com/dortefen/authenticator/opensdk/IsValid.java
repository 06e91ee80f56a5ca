/*
 * Reduces a reply to a flag that is true when code is 0 or missing, plus the text under the "mes"
 * key.
 */
package com.dortefen.authenticator.opensdk;

import org.json.JSONObject;

public class IsValid {

    public final boolean isValid;
    public final String msg;

    private IsValid(boolean valid, String msg) {
        isValid = valid;
        this.msg = msg;
    }

    public static IsValid parse(JSONObject json) {
        return new IsValid(json.optInt("code") == 0, json.optString("mes"));
    }

}
