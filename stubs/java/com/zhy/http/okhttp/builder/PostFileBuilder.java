/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which is not served on Maven Central; only the calls
 * the app makes. It hands on to OkHttp 3 (okhttp3, served), which does the requests.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A POST whose body is one whole file.
 */
public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {

    private File file;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return new RequestCall(newRequestBuilder().url(url).post(body).build());
    }
}
