/*
 * Stand-in for the WOS upload SDK (com.dortefen.wos), a closed cloud-storage SDK that is not
 * served on Maven Central and whose storage service can't be reached here. Instead of sending the file
 * to WOS, uploadAsync copies it, on a worker thread and in slices with progress, into a storage folder
 * on this machine: <root>/<bucket>/<fileId>, root being the system property "wos.storage.dir" or
 * <tmp>/wos-storage. The answer's addresses are the stored file's: url "/<bucket>/<fileId>" and
 * accessUrl its file: URI. A missing token or file fails the upload, as the service would. The
 * listeners are called on the main thread.
 */
package com.dortefen.wos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class WUploadManager {

    public interface OnUploadListener {
        void onUploadSuccess(String taskId, WosUrl wosUrl);

        void onUploadFailed(String taskId, WError wError);
    }

    public interface OnUploadProgressListener {
        void onUploadProgress(String taskId, long uploaded, long total);
    }

    public static class WosUrl {
        private final String url;
        private final String accessUrl;

        public WosUrl(String url, String accessUrl) {
            this.url = url;
            this.accessUrl = accessUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getAccessUrl() {
            return accessUrl;
        }

        @Override
        public String toString() {
            return "WosUrl{url='" + url + "', accessUrl='" + accessUrl + "'}";
        }
    }

    private static final int SLICE = 512 * 1024;
    private static final WUploadManager INSTANCE = new WUploadManager();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();

    public static WUploadManager get() {
        return INSTANCE;
    }

    public WUploadManager init(Context context, boolean debug) {
        return this;
    }

    public static File storageRoot() {
        return new File(System.getProperty("wos.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "wos-storage").getPath()));
    }

    public String uploadAsync(final WFilePathInfo info, final OnUploadListener listener,
                              final OnUploadProgressListener progressListener) {
        final String taskId = UUID.randomUUID().toString();
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final WError error = upload(taskId, info, progressListener);
                    if (listener == null) {
                        return;
                    }
                    File stored = new File(new File(storageRoot(), info.getBucket()), info.getFileId());
                    final WosUrl url = new WosUrl("/" + info.getBucket() + "/" + info.getFileId(), stored.toURI().toString());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (error != null) {
                                listener.onUploadFailed(taskId, error);
                            } else {
                                listener.onUploadSuccess(taskId, url);
                            }
                        }
                    });
                } finally {
                    tasks.remove(taskId);
                }
            }
        });
        tasks.put(taskId, future);
        return taskId;
    }

    private WError upload(String taskId, WFilePathInfo info, OnUploadProgressListener progressListener) {
        if (TextUtils.isEmpty(info.getToken())) {
            return new WError(-20, "token 无效");
        }
        if (TextUtils.isEmpty(info.getBucket()) || TextUtils.isEmpty(info.getFileId())) {
            return new WError(-2001, "bucket 或 fileId 为空");
        }
        File source = new File(info.getFilePath() == null ? "" : info.getFilePath());
        if (!source.isFile()) {
            return new WError(-2000, "文件不存在");
        }
        File dir = new File(storageRoot(), info.getBucket());
        dir.mkdirs();
        File target = new File(dir, info.getFileId());
        final long total = source.length();
        long done = 0;
        byte[] buffer = new byte[SLICE];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    out.close();
                    target.delete();
                    return new WError(-1002, "上传任务已取消");
                }
                out.write(buffer, 0, read);
                done += read;
                if (progressListener != null) {
                    final long uploaded = done;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            progressListener.onUploadProgress(taskId, uploaded, total);
                        }
                    });
                }
            }
        } catch (Exception e) {
            target.delete();
            return new WError(-2003, String.valueOf(e.getMessage()));
        }
        return null;
    }

    public void cancelUploader(String taskId) {
        if (taskId == null) {
            return;
        }
        Future<?> future = tasks.remove(taskId);
        if (future != null) {
            future.cancel(true);
        }
    }

    public void cancelAll() {
        for (String taskId : tasks.keySet()) {
            cancelUploader(taskId);
        }
    }
}
