package com.dortefen.authenticator.opensdk.net;

import org.json.JSONObject;

/**
 * A service answer: the HTTP status and the JSON body ({"code": 0, ...} on success, else "mes").
 */
public class ApiResponse {

    public final int status;
    public final JSONObject body;

    public ApiResponse(int status, JSONObject body) {
        this.status = status;
        this.body = body;
    }
}
