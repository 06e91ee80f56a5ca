/*
 * Entry point for host apps. createInstance builds a singleton holding a DunApi client whose TLS
 * uses a pinning trust manager, and it initializes SdkConfig and the device-ID SDK. It must
 * therefore run before the other methods, which read SdkConfig's context and keys. auth stores the
 * callback in AuthCallbacks and starts AgentActivity. The remaining methods build requests through
 * DunApi, start them with UIRequest.execute, and return the request so the caller can cancel it.
 */
package com.dortefen.authenticator.opensdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dortefen.authenticator.opensdk.core.AuthCallbacks;
import com.dortefen.authenticator.opensdk.core.SdkConfig;
import com.dortefen.authenticator.opensdk.net.ApiClient;
import com.dortefen.authenticator.opensdk.net.DunApi;
import com.dortefen.authenticator.opensdk.net.PinningTrustManager;
import com.dortefen.authenticator.opensdk.crypto.CipherUtils;
import com.dortefen.authenticator.opensdk.crypto.DesEncryptor;
import com.dortefen.authenticator.opensdk.crypto.DeviceIds;
import com.dortefen.authenticator.opensdk.totp.Totp;
import com.dortefen.xxzl.deviceid.DeviceIdSDK;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class OpenSdk {

    private DunApi api;
    private static OpenSdk instance;

    private OpenSdk() {
        api = buildApi();
    }

    /**
     * If TLS setup throws, the exception is printed and the builder receives a null socket
     * factory.
     */
    private static DunApi buildApi() {
        SSLSocketFactory socketFactory = null;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            ArrayList<PinningTrustManager.Pin> pins = new ArrayList<>();
            // Certificates for hosts matching this wildcard are checked against this SHA-256 pin.
            pins.add(new PinningTrustManager.Pin("*.example", "sha256/IQBnNBEiFuhj+8x6X8XLgh01V9Ic5/V3IRQLNFFc7v4="));
            context.init(null, new TrustManager[]{new PinningTrustManager(pins)}, null);
            socketFactory = context.getSocketFactory();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return new ApiClient.ApiBuilder().baseUrl("https://api.example")
                .sslSocketFactory(socketFactory)
                .build()
                .create(DunApi.class);
    }

    /**
     * The instance is created only once, but SdkConfig and the device-ID SDK are initialized on
     * every call. SdkConfig receives the application context rather than the caller's context.
     */
    public static OpenSdk createInstance(Context context) {
        if (instance == null) {
            instance = new OpenSdk();
        }
        SdkConfig.init(context.getApplicationContext());
        DeviceIdSDK.init(context, "YOUR_APP_ID", ""); //授权信息
        return instance;
    }

    /**
     * The callback is registered before the activity starts because AgentActivity reports through
     * AuthCallbacks and is given no callback itself.
     */
    public void auth(Context context, AuthCallback<OAuth2> callback) {
        AuthCallbacks.setCallback(callback);
        context.startActivity(new Intent(context, AgentActivity.class));
    }

    public UIRequest<IsValid> checkLogin(String sso, String dun, final AuthCallback<IsValid> callback) {
        Context context = SdkConfig.getContext();
        // If either cookie is empty, no network call is made. The callback gets error 1 (not
        // logged in) synchronously, and the returned UIRequest wraps no call, so cancelling it
        // only sets its flag.
        if (TextUtils.isEmpty(sso) || TextUtils.isEmpty(dun)) {
            if (callback != null) {
                callback.onError(new Error(1, "未登录"));
            }
            return new UIRequest<>(null, null);
        }
        UIRequest<IsValid> request = api.checkLogin(sso, dun, DeviceIdSDK.getXxxzlSId(context));
        request.execute(callback);
        return request;
    }

    public UIRequest<UserInfo> getUserInfo(String st, AuthCallback<UserInfo> callback) {
        Context context = SdkConfig.getContext();
        UIRequest<UserInfo> request = api.getUserInfo(SdkConfig.getKey(), st, DeviceIdSDK.getXxxzlSId(context));
        request.execute(callback);
        return request;
    }

    public UIRequest<Login> login(String user, String pwd, String captchaId, AuthCallback<Login> callback) {
        Context context = SdkConfig.getContext();
        String xxxzl = DeviceIdSDK.getXxxzlSId(context);
        String key = SdkConfig.getKey();
        String secret = SdkConfig.getSecret();
        String deviceId = DeviceIds.getDeviceId(context);
        // The device ID and password are DES-encrypted. The signature is the MD5 hex of key,
        // secret and user joined together; for example, key "k", secret "s" and user "u" hash the
        // string "ksu".
        UIRequest<Login> request = api.login(xxxzl, DesEncryptor.encrypt(deviceId), context.getPackageName(),
                SdkConfig.getAppKey(), DesEncryptor.encrypt(pwd), captchaId, user,
                CipherUtils.md5Hex((key + secret + user).getBytes()), "1", key);
        request.execute(callback);
        return request;
    }

    public UIRequest<IsValid> updateCookie(String user, AuthCallback<IsValid> callback) {
        Context context = SdkConfig.getContext();
        String xxxzl = DeviceIdSDK.getXxxzlSId(context);
        String key = SdkConfig.getKey();
        String secret = SdkConfig.getSecret();
        String deviceId = DeviceIds.getDeviceId(context);
        // Renews cookies without a password. It sends a TOTP code derived from the device ID and
        // the current time, with the same MD5 signature as login.
        UIRequest<IsValid> request = api.updateCookie(xxxzl, context.getPackageName(), SdkConfig.getAppKey(),
                CipherUtils.md5Hex((key + secret + user).getBytes()), "1", key,
                user, Totp.generateCode(deviceId, System.currentTimeMillis()));
        request.execute(callback);
        return request;
    }

}
