/*
 * Declares four service endpoints as proxy methods for ApiClient: login check, user info, login
 * and cookie update. Each @Field value is the form key sent for that argument, in declaration
 * order. Each return type is passed to UIRequest as the type of its result.
 */
package com.dortefen.authenticator.opensdk.net;

import com.dortefen.authenticator.opensdk.IsValid;
import com.dortefen.authenticator.opensdk.Login;
import com.dortefen.authenticator.opensdk.UIRequest;
import com.dortefen.authenticator.opensdk.UserInfo;

/**
 * The 58dun sign-in service's calls, as OpenSdk makes them.
 */
public interface DunApi {

    /**
     * Sends three fields, sso, dun and xxzl, and its answer is typed as IsValid.
     */
    @ApiClient.Post("/api/checklogin")
    UIRequest<IsValid> checkLogin(@ApiClient.Field("sso") String sso, @ApiClient.Field("dun") String dun,
                                  @ApiClient.Field("xxzl") String xxzl);

    @ApiClient.Post("/api/userinfo")
    UIRequest<UserInfo> getUserInfo(@ApiClient.Field("key") String key, @ApiClient.Field("st") String st,
                                    @ApiClient.Field("xxzl") String xxzl);

    /**
     * Sends ten fields in this order. Only the Field values reach the service, so renaming one
     * changes the key it receives, while the Java parameter names play no part.
     */
    @ApiClient.Post("/api/login")
    UIRequest<Login> login(@ApiClient.Field("xxzl") String xxzl, @ApiClient.Field("deviceid") String deviceId,
                           @ApiClient.Field("pkg") String packageName, @ApiClient.Field("appkey") String appKey,
                           @ApiClient.Field("pwd") String password, @ApiClient.Field("captchaid") String captchaId,
                           @ApiClient.Field("user") String user, @ApiClient.Field("sign") String sign,
                           @ApiClient.Field("type") String type, @ApiClient.Field("key") String key);

    /**
     * Shares checkLogin's result type and sends otp as its last field.
     */
    @ApiClient.Post("/api/updatecookie")
    UIRequest<IsValid> updateCookie(@ApiClient.Field("xxzl") String xxzl, @ApiClient.Field("pkg") String packageName,
                                    @ApiClient.Field("appkey") String appKey, @ApiClient.Field("sign") String sign,
                                    @ApiClient.Field("type") String type, @ApiClient.Field("key") String key,
                                    @ApiClient.Field("user") String user, @ApiClient.Field("otp") String otp);
}
