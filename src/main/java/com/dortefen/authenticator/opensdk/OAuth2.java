/*
 * Carries the credentials returned by the authenticator app. Unlike Login, parse reads the
 * top-level object directly, mapping the "sso" and "dun" keys to ssoCookie and dunCookie.
 */
package com.dortefen.authenticator.opensdk;

import org.json.JSONObject;

public class OAuth2 {

    public final String ssoCookie;
    public final String dunCookie;
    public final String st;
    public final String user;

    private OAuth2(String ssoCookie, String dunCookie, String st, String user) {
        this.ssoCookie = ssoCookie;
        this.dunCookie = dunCookie;
        this.st = st;
        this.user = user;
    }

    public static OAuth2 parse(JSONObject json) {
        return new OAuth2(json.optString("sso"), json.optString("dun"), json.optString("st"), json.optString("user"));
    }

}
