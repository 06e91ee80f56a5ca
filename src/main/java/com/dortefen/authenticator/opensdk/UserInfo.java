/*
 * Holds the profile fields from a user-info reply. parse reads all ten as strings from the nested
 * data object, and a missing key gives an empty string.
 */
package com.dortefen.authenticator.opensdk;

import org.json.JSONObject;

public class UserInfo {

    public final String id;
    public final String realname;
    public final String org_id;
    public final String email;
    public final String mobile;
    public final String gender;
    public final String leaders;
    public final String cityid;
    public final String employid;
    public final String location;

    private UserInfo(String id, String realname, String org_id, String email,
                     String mobile, String gender, String leaders, String cityid,
                     String employid, String location) {
        this.id = id;
        this.realname = realname;
        this.org_id = org_id;
        this.email = email;
        this.mobile = mobile;
        this.gender = gender;
        this.leaders = leaders;
        this.cityid = cityid;
        this.employid = employid;
        this.location = location;
    }

    public static UserInfo parse(JSONObject json) {
        // Requires a data object in the reply, because optJSONObject returns null when it is
        // absent.
        json = json.optJSONObject("data");
        return new UserInfo(json.optString("id"), json.optString("realname"), json.optString("org_id"),
                json.optString("email"), json.optString("mobile"), json.optString("gender"),
                json.optString("leaders"), json.optString("cityid"), json.optString("employid"), json.optString("location"));
    }

}
