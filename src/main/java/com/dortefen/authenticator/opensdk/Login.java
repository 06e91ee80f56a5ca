/*
 * Holds the session cookies, st token and device ID from a login reply. parse reads them from the
 * nested data object, and each missing key becomes an empty string.
 */
package com.dortefen.authenticator.opensdk;

import org.json.JSONObject;

public class Login {

    public final String ssoCookie;
    public final String dunCookie;
    public final String st;
    public final String deviceId;

    private Login(String ssoCookie, String dunCookie, String st, String deviceId) {
        this.ssoCookie = ssoCookie;
        this.dunCookie = dunCookie;
        this.st = st;
        this.deviceId = deviceId;
    }

    public static Login parse(JSONObject json) {
        // parse requires a data object in the reply, because optJSONObject yields null when it is
        // missing.
        json = json.optJSONObject("data");
        return new Login(json.optString("ssoCookie"), json.optString("dunCookie"),
                json.optString("st"), json.optString("deviceId"));
    }

}
