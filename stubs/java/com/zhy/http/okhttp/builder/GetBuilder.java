/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which is not served on Maven Central; only the calls
 * the app makes. It hands on to OkHttp 3 (okhttp3, served), which does the requests.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * A GET request; the parameters go into the query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return new RequestCall(newRequestBuilder().url(urlBuilder.build()).get().build());
    }
}
