/*
 * Builds a request that PUTs a whole file as an application/octet-stream body to the builder's
 * url, copying the tag and any headers set on the builder. file() has to be called before build().
 */
package wba.youxinpai.checkauto.honor.upload.task.request;

import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * description : 把一个文件整体 PUT 到取得的上传地址（对象存储的预签名地址）
 */
public class GetFileBuilder extends OkHttpRequestBuilder<GetFileBuilder> {

    private File file;

    public GetFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    @Override
    public RequestCall build() {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .tag(tag)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // header() replaces rather than adds, so only one value per header name is sent.
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        return new RequestCall(builder.build());
    }
}
