/*
 * Inspects responses from two report endpoints. When the JSON body has code 50500, it shows
 * BrokenVehicleDialog with the task_id taken from req_data. Reading an OkHttp body consumes it, so
 * the text is read once and then wrapped in a new body, and the caller still receives the same
 * content.
 */
package wba.youxinpai.checkauto.honor.data.remote.retrofit.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import wba.youxinpai.checkauto.honor.dialog.BrokenVehicleDialog;

/**
 * 包    名：wba.youxinpai.checkauto.honor.data.remote.retrofit.interceptor ;
 * 简    述：BrokenVehicleInterceptor 断车拦截器
 */

public class BrokenVehicleInterceptor implements Interceptor {

    /**
     * Matched against the end of the request path, so any prefix before these segments also
     * matches.
     */
    private final String url1 = "report/submit_module_line";
    private final String url2 = "report/confirm";


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = null;
        Response response = null;
        request = chain.request();
        response = chain.proceed(request);
        boolean flag = false;
        try {
            // Only the path is compared, so query parameters never affect matching.
            String fullurl = request.url().url().getPath();
            if (fullurl.endsWith(url1) || fullurl.endsWith(url2)) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (flag) {
            response = response.newBuilder()
                    .build();

            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                String content = responseBody.string();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // toString makes both a numeric 50500 and the string "50500" match. A missing
                    // code or req_data throws a JSONException, which is caught, and no dialog is
                    // shown.
                    if ("50500".equals(jsonObject.get("code").toString())) {
                        String task_id = jsonObject.getJSONObject("req_data").getString("task_id");

                        // Runs on the thread that executes the OkHttp chain, before the caller
                        // sees the response.
                        BrokenVehicleDialog.show(task_id);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // 响应体已被读取，重新封装后返回
                MediaType mediaType = responseBody.contentType();
                if (mediaType != null) {

                    // Rebuilt from the string already read, with the original media type.
                    responseBody = ResponseBody.create(mediaType, content);
                    response = response.newBuilder()
                            .body(responseBody)
                            .build();
                }
            }
        }
        return response;

    }

}
