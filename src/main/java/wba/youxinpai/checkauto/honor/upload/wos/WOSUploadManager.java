/*
 * Uploads a local file to the WOS service over HTTP and reports progress, success or failure to
 * caller-supplied listeners on the Android main thread. uploadAsync picks a path by file size.
 * Files up to 4 MiB go through simpleUpload, which first asks uploadPrecheck whether the content
 * is already stored and otherwise posts the whole file. Larger files run initMultiplyUpload, one
 * multiplyUpload2 call per slice, then stopUpload. Both paths emit String arrays that a single
 * subscriber turns into listener calls, and every request is tagged with the task id so
 * cancelUploader and cancelAll can cancel by that tag.
 */
package wba.youxinpai.checkauto.honor.upload.wos;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

import wba.youxinpai.checkauto.honor.upload.util.FileDigestUtil;
import wba.youxinpai.checkauto.honor.upload.util.WosUploadUtil;

/**
 * @ClassName WOSUploadManager
 * @Description WOS上传管理器
 **/
public class WOSUploadManager {

    /**
     * Byte sizes built from 512 KiB: kb512 is 524288, mb1 1048576, mb2 2097152, mb3 3145728 and
     * mb4 4194304. Of these, only mb4 is used by the methods here, both as the slice size and as
     * the threshold for single uploads.
     */
    public static final int kb512 = 512 * 1024;
    public static final int mb1 = kb512 * 2;
    public static final int mb2 = mb1 * 2;
    public static final int mb3 = mb1 * 3;
    public static final int mb4 = mb1 * 4;
    /**
     * HEADER_HOST goes into the Host header of every request. UPLOAD_HOST is the base that
     * uploadAsync joins with the app key, bucket and file id to form the one URL that all requests
     * for a task post to.
     */
    public static final String HEADER_HOST = "wos.58.com";
    public static final String UPLOAD_HOST = "https://wos.58.com";


    /**
     * Volatile so the double-checked locking in get() never hands out a reference to a partly
     * constructed instance.
     */
    private volatile static WOSUploadManager mWOSUploadManager;

    /**
     * Maps each task id handed out by uploadAsync to its request parameters; cancelAll walks these
     * keys.
     */
    private ConcurrentHashMap<String, WosWFilePathInfo> uploadTaskIds = new ConcurrentHashMap<>();

    /**
     * Lazily creates the shared instance. The second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static WOSUploadManager get() {

        if (mWOSUploadManager == null) {
            synchronized (WOSUploadManager.class) {
                if (mWOSUploadManager == null) {
                    mWOSUploadManager = new WOSUploadManager();
                }
            }
        }
        return mWOSUploadManager;
    }

    /**
     * Starts the upload and returns its task id at once, before any request is sent; that id is
     * passed to every listener callback and is accepted by cancelUploader. The lock covers only
     * this setup, since the network work runs later on an io thread.
     */
    public synchronized String uploadAsync(final WosWFilePathInfo pathInfo, final IUploadListener.OnUploadListener uploadListener, final IUploadListener.OnUploadProgressListener progressListener) {
        final String taskId = UUID.randomUUID().toString();
        // A null pathInfo fails at once on the calling thread with code -1. The returned "-1" is
        // not the random id given to the listener, and cancelUploader ignores it.
        if (pathInfo == null) {
            WosWError error = new WosWError(-1, "参数不能为空");
            if (uploadListener != null) {
                uploadListener.onUploadFailed(taskId, error);
            }
            return "-1";
        }


        final File uploadFile = new File(pathInfo.getFilePath());
        final String initSpliceUrl = UPLOAD_HOST + "/" + pathInfo.getWosAppKey() + "/" + pathInfo.getBucketId() + "/" + pathInfo.getFileId();
        // File.length() returns 0 for a missing file, so such a file takes the single-upload path,
        // where the existence check reports it.
        final long size = uploadFile.length();

        // Slice count comes from WosUploadUtil for 4 MiB slices; only the multi-slice branch reads
        // it.
        final long totalUploadCount = WosUploadUtil.getSliceCount(size, WOSUploadManager.mb4);//分片数量


        (size > WOSUploadManager.mb4 ? Observable.create(new ObservableOnSubscribe<String[]>() {

            // Chosen only when size exceeds 4194304 bytes, so a file of exactly 4 MiB still goes
            // through simpleUpload.
            @Override
            public void subscribe(ObservableEmitter<String[]> emitter) throws Exception {
                try {
                    // Skips every request if the subscriber was disposed before this ran on the io
                    // thread.
                    if (emitter.isDisposed()) {
                        return;
                    }
                    //表名多片上传
                    String[] sizes = new String[4];
                    UploadRespBean.DataBean mDataBean;
                    UploadRespBean upload = initMultiplyUpload(taskId, pathInfo, String.valueOf(size), initSpliceUrl);
                    // The session from the init response is sent with every slice and with the
                    // finish request.
                    String session = upload.getData().getSession();
                    upload.getData().getSlice_size();

                    // Slices go out one after another on this thread. A failure in any request
                    // throws out of the loop into the catch, so later slices and the finish call
                    // are skipped.
                    for (long i = 0; i < totalUploadCount; i++) {
                        // The offset field is filled with WosUploadUtil.getSingleSliceSize for the
                        // 1-based slice number.
                        multiplyUpload2(taskId, pathInfo.getWosAppKey(), session,
                                "" + WosUploadUtil.getSingleSliceSize(i + 1, size, WOSUploadManager.mb4), pathInfo.getFileId(), uploadFile, initSpliceUrl);
                        // After the last slice the finish call yields the URLs and the stream
                        // completes; each earlier slice emits an uploading status carrying the
                        // total size.
                        if ((i + 1) == totalUploadCount) {
                            //结束分片上传
                            mDataBean = stopUpload(taskId, pathInfo.getWosAppKey(), initSpliceUrl, session, "" + size);
                            // Array layout shared with simpleUpload and read by the subscriber:
                            // status, file size as text, access URL, URL.
                            sizes[0] = "completed";
                            sizes[1] = "" + size;
                            sizes[2] = mDataBean.getAccess_url();
                            sizes[3] = mDataBean.getUrl();
                            emitter.onNext(sizes);
                            emitter.onComplete();

                        } else {
                            sizes[0] = "uploading";
                            sizes[1] = "" + size;
                            emitter.onNext(sizes);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions, including the IOException from a cancelled OkHttp call, reach
                    // the error consumer through onError.
                    emitter.onError(e);
                }

            }


        }) : simpleUpload(initSpliceUrl, taskId, pathInfo)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<String[]>() {
            @Override
            public void accept(String[] s) throws Exception {
                // Runs on the main thread because of observeOn. A completed status becomes a
                // WosWosUrl for onUploadSuccess; any other status is reported as progress, with
                // the parsed size measured against the file size.
                String status = s[0];
                String uploadSize = s[1];
                String accessUrl = s[2];
                String url = s[3];
                if ("completed".equals(status)) {
                    if (uploadListener == null) {
                        return;
                    }
                    WosWosUrl jdWosUrl = new WosWosUrl();
                    jdWosUrl.setAccessUrl(accessUrl);
                    jdWosUrl.setUrl(url);
                    uploadListener.onUploadSuccess(taskId, jdWosUrl);
                } else {
                    if (progressListener == null) {
                        return;
                    }
                    progressListener.onUploadProgress(taskId, Long.parseLong(uploadSize), size);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (uploadListener == null) {
                    return;
                }
                // Errors built by createUploadException keep their code and message. Any other
                // throwable, such as an IOException from a failed or cancelled request, becomes
                // code -1.
                if (throwable instanceof UploadException) {
                    WosWError error = new WosWError(((UploadException) throwable).getErrCode(), ((UploadException) throwable).getErrMsg());
                    uploadListener.onUploadFailed(taskId, error);
                } else {
                    WosWError error = new WosWError(-1, "未知异常！");
                    uploadListener.onUploadFailed(taskId, error);
                }

            }
        });
        // Recorded so cancelAll can reach this task later.
        uploadTaskIds.put(taskId, pathInfo);
        return taskId;
    }

    /**
     * 分片上传
     */
    private UploadRespBean.DataBean multiplyUpload2(String taskId, String wosAppKey, String session, String offset,
                                                                 String fileId, File uploadFile, String url) throws Exception {
        // This method does not take the manager lock, so cancelUploader and cancelAll do not wait
        // for the request in flight.
        Map<String, String> params = new HashMap<>();
        // Sends one slice as a multipart form: the whole uploadFile is attached under filecontent
        // and named by fileId, and Content-Length is set to the file length.
        params.put("op", "upload_slice_data");
        params.put("session", String.valueOf(session));
        params.put("offset", offset);

        Response response = OkHttpUtils.post().url(url).tag(taskId)
                .headers(getUploadHeaders(wosAppKey, uploadFile.length() + "")).addFile("filecontent", fileId, uploadFile)
                .params(params).build().execute();
        // Server codes 0 and 1 both count as success. A missing data block becomes -1, any other
        // server code keeps the server's code and message, and a non-2xx HTTP reply uses the HTTP
        // status.
        if (response.isSuccessful() && response.body() != null) {
            UploadRespBean upload = new Gson().fromJson(response.body().string(), UploadRespBean.class);
            if (upload.getCode() == 0 || upload.getCode() == 1) {
                UploadRespBean.DataBean dataBean = upload.getData();
                if (dataBean != null) {
                    return dataBean;
                } else {
                    throw createUploadException(-1, "分片上传数据data返回为空");
                }
            } else {
                throw createUploadException(upload.getCode(), upload.getMessage());
            }
        } else {
            throw createUploadException(response.code(), response.message());
        }
    }


    /**
     * 初始化分片上传
     */
    private UploadRespBean initMultiplyUpload(String taskId, WosWFilePathInfo filePathInfo, String fileSize, String url) throws Exception {
        // Opens a slice session for fileSize bytes, with slices of 4194304 bytes.
        Map<String, String> params = new HashMap<>();
        params.put("op", "upload_slice_init");
        params.put("filesize", String.valueOf(fileSize));
        params.put("slice_size", String.valueOf(mb4));

        Response response = OkHttpUtils.post().url(url).tag(taskId)
                .headers(getUploadHeaders(filePathInfo.getWosAppKey(), fileSize)).params(params).build().execute();
        // A non-2xx reply throws with the HTTP status. A null parse result throws its own -1
        // error, and a missing or empty body ends at the -1 error below.
        if (!response.isSuccessful()) {
            throw createUploadException(response.code(), response.message());
        }
        if (response.body() != null) {
            String result = response.body().string();
            if (!TextUtils.isEmpty(result)) {
                UploadRespBean uploadRespBean = new Gson().fromJson(result, UploadRespBean.class);
                if (uploadRespBean != null) {
                    return uploadRespBean;
                } else {
                    throw createUploadException(-1, "分片上传初始化参数返回值转换失败");
                }
            }
        }
        throw createUploadException(-1, "分片上传初始化参数返回值为空");
    }

    /**
     * 小文件上传
     */
    private synchronized Observable<String[]> simpleUpload(final String simpleUrl, final String taskId, final WosWFilePathInfo info) {
        // Builds a cold Observable: nothing runs until uploadAsync subscribes, and then it runs on
        // the io thread. RxJava delivers anything thrown inside subscribe to onError.
        return Observable.create(new ObservableOnSubscribe<String[]>() {
            @Override
            public void subscribe(ObservableEmitter<String[]> emitter) throws Exception {
                UploadException exception = null;
                File jdFile = new File(info.getFilePath());
                WosWError error = new WosWError(-1, "");
                // A missing file fails before any request is made.
                if (!jdFile.exists()) {
                    exception = createUploadException(-1, "文件不存在");
                    throw exception;
                }
                long dataLen = jdFile.length();
                // The SHA-1 digest lets the server match content it already holds. If
                // FileDigestUtil returns an empty value, datasha is left out.
                String dataSha = FileDigestUtil.getFileSignature(jdFile, FileDigestUtil.TypeEnum.SHA1);
                Map<String, String> params = new HashMap<>();
                params.put("op", "upload");
                params.put("insertOnly", "1");
                final String[] sizes = new String[4];
                Map<String, String> sliceMap = new HashMap<>();
                sliceMap.put("offset", "0");
                sliceMap.put("datalen", String.valueOf(dataLen));
                if (!TextUtils.isEmpty(dataSha)) {
                    sliceMap.put("datasha", dataSha);
                }

                // The precheck receives this single slice as JSON; for a 2048-byte file that is
                // one object with offset "0", datalen "2048" and datasha, in no fixed key order.
                ArrayList<Map<String, String>> uploadSlice = new ArrayList<>();
                uploadSlice.add(sliceMap);

                // Authorization here and in the post below is the WOS token, while the slice path
                // sends the app key.
                UploadRespBean uploadRespBean = uploadPrecheck(taskId, simpleUrl, info.getWosToken(), dataLen, 0,
                        new Gson().toJson(uploadSlice));
                // A null precheck result or missing data does not fail the upload; it just falls
                // through to posting the file.
                if (uploadRespBean != null) {
                    UploadRespBean.DataBean resultData = uploadRespBean.getData();
                    if (resultData != null) {
                        String accessUrl = resultData.getAccess_url();
                        String url = resultData.getUrl();
                        // allhit "1" means the server already holds this content, so the URLs from
                        // the precheck complete the task without sending the file.
                        if ("1".equals(resultData.getAllhit())) {
                            sizes[0] = "completed";
                            sizes[1] = "" + dataLen;
                            sizes[2] = accessUrl;
                            sizes[3] = url;
                            emitter.onNext(sizes);
                            emitter.onComplete();
                            return;
                        }
                    }
                }
                Response response = OkHttpUtils.post().url(simpleUrl).tag(taskId).headers(getUploadHeaders(info.getWosToken(), dataLen + ""))
                        .params(params)
                        .addFile("filecontent", info.getFileId(), jdFile).build().execute();
                // Any non-2xx reply becomes -1 here, whereas the slice path passes on the HTTP
                // status.
                if (!response.isSuccessful()) {
                    throw createUploadException(-1, "小文件上传报错！");
                }
                if (response.body() != null) {
                    String result = response.body().string();
                    if (!TextUtils.isEmpty(result)) {
                        UploadRespBean jdRespBean = new Gson().fromJson(result, UploadRespBean.class);
                        UploadRespBean.DataBean dataBean = jdRespBean.getData();
                        if (dataBean != null) {
                            sizes[0] = "completed";
                            sizes[1] = "" + dataLen;
                            sizes[2] = dataBean.getAccess_url();
                            sizes[3] = dataBean.getUrl();
                            emitter.onNext(sizes);
                            emitter.onComplete();
                            return;
                        } else {
                            throw createUploadException(-1, "小文件上传返回结果data为空！");
                        }
                    }
                }

                // Reached when the body is absent or empty; it uses the same message as a missing
                // data block.
                throw createUploadException(-1, "小文件上传返回结果data为空！");
            }
        });
    }

    /**
     * Content-Length is whatever the caller passes, and every caller here passes the file size.
     */
    private Map<String, String> getUploadHeaders(String authorization, String contentLength) {
        Map<String, String> map = new HashMap<>(16);
        map.put("Host", HEADER_HOST);
        map.put("Authorization", authorization);
        map.put("Content-Type", "multipart/form-data");
        map.put("Content-Length", contentLength);
        return map;
    }

    /**
     * Wraps a code and message in UploadException so the error consumer in uploadAsync can pass
     * them to onUploadFailed unchanged.
     */
    private UploadException createUploadException(int code, String msg) {
        UploadException exception = new UploadException();
        exception.setErrCode(code);
        exception.setErrMsg(msg);
        return exception;
    }

    /**
     * 结束分片上传
     *
     * @param taskId
     * @param wosAppKey  Authorization
     * @param url        url
     * @param session    session
     * @param dataLength total Length
     */
    private UploadRespBean.DataBean stopUpload(String taskId, String wosAppKey, String url, String session, String dataLength) throws Exception {
        // Closes the slice session and returns the parsed data block holding the final URLs. A
        // non-2xx reply or a missing body becomes -1.
        Map<String, String> params = new HashMap<>();
        params.put("op", "upload_slice_finish");
        params.put("session", session);
        params.put("filesize", dataLength);

        Response response = OkHttpUtils.post().tag(taskId).headers(getUploadHeaders(wosAppKey, dataLength)).url(url).params(params).build().execute();
        if (response.isSuccessful() && response.body() != null) {
            UploadRespBean upload = new Gson().fromJson(response.body().string(), UploadRespBean.class);
            return upload.getData();
        } else {
            throw createUploadException(-1, "结束上传网络报错");
        }
    }


    public synchronized void cancelAll() {
        // Cancels each recorded task id through cancelUploader; holding the lock keeps uploadAsync
        // from adding tasks meanwhile.
        Set<String> keys = uploadTaskIds.keySet();
        for (String id : keys) {
            cancelUploader(id);
        }
    }

    public synchronized void cancelUploader(String taskId) {
        // "-1" is skipped because it marks a rejected null pathInfo; taskId must not be null.
        if (taskId.equals("-1")) {
            return;
        }
        // Every request this class sends for a task carries the task id as its tag. A call
        // cancelled this way throws, which reaches the listener as onUploadFailed with -1.
        OkHttpUtils.getInstance().cancelTag(taskId);
    }


    /**
     * 上传预检测
     *
     * @param taskId
     * @param url
     * @param authorization
     * @param fileLength
     * @param sliceSize
     * @param uploadParts
     * @throws IOException
     */
    private UploadRespBean uploadPrecheck(String taskId, String url, String authorization, long fileLength, long sliceSize, String
            uploadParts) throws IOException {
        // Asks whether the described parts already exist; simpleUpload passes 0 as the slice size.
        // A non-2xx or empty reply returns null instead of throwing, so the caller can fall back
        // to a normal upload, while IO errors from the request still propagate.
        Map<String, String> params = new HashMap<>();
        params.put("op", "upload_precheck");
        params.put("filesize", String.valueOf(fileLength));
        params.put("slice_size", String.valueOf(sliceSize));

        params.put("uploadparts", uploadParts);

        Response response = OkHttpUtils.post().tag(taskId).headers(getUploadHeaders(authorization, String.valueOf(fileLength))).url(url).params(params).build().execute();
        if (response.isSuccessful() && response.body() != null) {
            String result = response.body().string();
            if (!TextUtils.isEmpty(result)) {
                return new Gson().fromJson(result, UploadRespBean.class);
            }
        }
        return null;
    }

}
