/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which is not served on Maven Central; only the calls
 * the app makes. It hands on to OkHttp 3 (okhttp3, served), which does the requests.
 */
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Hears the answer of a request run in the background, on the main thread: onResponse with the
 * answer read by parseNetworkResponse (on the background thread), or onError for no answer, an HTTP
 * error status, or an answer that couldn't be read; inProgress while a body is read.
 */
public abstract class Callback<T> {

    public static final Callback<Object> NONE = new Callback<Object>() {
        @Override
        public Object parseNetworkResponse(Response response, int id) {
            response.close();
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(Object response, int id) {
        }
    };

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Progress of reading the answer's body (0 to 1 of total bytes). */
    public void inProgress(float progress, long total, int id) {
    }

    public void enqueue(final Call call, final int id) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(call, e, id);
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (call.isCanceled()) {
                    response.close();
                    deliverError(call, new IOException("Canceled!"), id);
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(call, new IOException("request failed , reponse's code is : " + response.code()), id);
                    return;
                }
                try {
                    final T result = parseNetworkResponse(response, id);
                    OkHttpUtils.getInstance().runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            Callback.this.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    deliverError(call, e, id);
                }
            }
        });
    }

    protected void postProgress(final float progress, final long total, final int id) {
        OkHttpUtils.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                inProgress(progress, total, id);
            }
        });
    }

    private void deliverError(final Call call, final Exception e, final int id) {
        OkHttpUtils.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                onError(call, e, id);
            }
        });
    }
}
