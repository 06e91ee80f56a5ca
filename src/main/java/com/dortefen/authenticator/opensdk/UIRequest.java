/*
 * Pairs an ApiCall with the type its reply should become. execute enqueues the call and sends the
 * listener's events to an AuthCallback. A code-0 reply is turned into T by reflection, and any
 * other code becomes an Error. cancel sets a flag and cancels the call, so a reply that arrives
 * afterwards is reported as a cancel.
 */
package com.dortefen.authenticator.opensdk;

import com.dortefen.authenticator.opensdk.net.ApiCall;
import com.dortefen.authenticator.opensdk.net.ApiResponse;
import com.dortefen.authenticator.opensdk.net.ResponseListener;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class UIRequest<T> {

    private AtomicBoolean cancelled = new AtomicBoolean();
    private final ApiCall request;
    private Type type;
    private AuthCallback<T> callback;

    public UIRequest(ApiCall request, Type type) {
        this.request = request;
        this.type = type;
    }

    /**
     * type must be a ParameterizedType such as UIRequest<Login>. Its first type argument is
     * searched for a public method taking a JSONObject, which is then invoked with no receiver;
     * for Login that is Login.parse(json). If an invocation throws, the search continues, and null
     * is returned when no method succeeds.
     */
    private T parseResult(JSONObject json) {
        Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
        Class clazz = (Class) arguments[0];
        Method[] methods = clazz.getMethods();
        for (Method method : methods) {
            Class<?>[] parameterTypes = method.getParameterTypes();
            for (Class<?> type : parameterTypes) {
                if (type == JSONObject.class) {
                    try {
                        return (T) method.invoke(null, json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    void execute(AuthCallback<T> callback) {
        this.callback = callback;
        // A null call, such as the one from checkLogin's early return, only records the callback.
        if (request == null) {
            return;
        }
        request.enqueue(new ResponseListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Without a callback the reply is dropped.
                if (UIRequest.this.callback == null) {
                    return;
                }
                if (cancelled.get()) {
                    UIRequest.this.callback.onCancel();
                    return;
                }
                JSONObject json = response.body;
                // A code of 0, or a missing code, counts as success. Any other code becomes an
                // Error carrying the "mes" text.
                if (json.optInt("code") == 0) {
                    UIRequest.this.callback.onComplete(parseResult(json));
                } else {
                    UIRequest.this.callback.onError(new Error(json.optInt("code"), json.optString("mes")));
                }
            }

            @Override
            public void onFailed(Exception e) {
                if (UIRequest.this.callback == null) {
                    return;
                }
                // Every transport failure is reported as error 901, whatever the exception.
                UIRequest.this.callback.onError(new Error(901, "请检查网络是否通畅"));
            }

            @Override
            public void onCancel() {
                if (UIRequest.this.callback == null) {
                    return;
                }
                UIRequest.this.callback.onCancel();
            }
        });

    }

    public void cancel() {
        cancelled.set(true);
        if (request != null) {
            request.cancel(true);
        }
    }

}
