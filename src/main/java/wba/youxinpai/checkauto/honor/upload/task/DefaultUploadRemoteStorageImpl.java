/*
 * Hands out pre-issued upload URLs from a queue shared by all instances, and refills it from the
 * server when the queue is empty, older than eight minutes, or flagged for reload.
 * getUploadRemoteUrl chooses the source, and reacquire clears and refills the queue through
 * batchAcquisition. The callback receives one URL bean, or null on failure. The queue and its fill
 * time are static, while each instance has its own reload flag.
 */
package wba.youxinpai.checkauto.honor.upload.task;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;

import okhttp3.Response;

import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.util.RxjavaTransformUtil;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

/**
 * description : 默认图片储存简单实现
 */
public class DefaultUploadRemoteStorageImpl implements IUploadRemoteStorage {
    private final String TAG = "StorageImpl";
    /**
     * Read with poll, so each URL is handed out at most once; the concurrent deque allows offers
     * and polls from different threads.
     */
    private static final Deque<UploadUrlBean> remoteUrls = new ConcurrentLinkedDeque<>();
    private volatile boolean needReload = false;
    /**
     * Time of the last refill that queued at least one URL; zero means no batch yet, which
     * checkEffectiveTime treats as expired.
     */
    private static volatile long lastTime = 0;
    /*有效时间 8 分钟*/
    private final static long EFFECTIVE_TIME = 8 * 60 * 1000;

    /**
     * Synchronized, and the network request inside reacquire is a blocking execute, so concurrent
     * callers wait here instead of clearing and refilling the queue at the same time.
     */
    @Override
    public synchronized void getUploadRemoteUrl(Object parameter, UploadCallback.SingleCallback<UploadUrlBean> callback) {
        UploadUrlBean uploadUrlBean = null;
        Log.d(TAG, "needReload" + needReload);
        // The flag is cleared first, so one markReload(true) causes one refetch.
        if (needReload || !checkEffectiveTime()) {
            resetReloadStatus();
            reacquire(callback);
        } else {
            for (int i = 0; i < remoteUrls.size(); i++) {
                uploadUrlBean = remoteUrls.poll();
                if (uploadUrlBean != null && !TextUtils.isEmpty(uploadUrlBean.getUrl())) {
                    break;
                }
            }
            if (uploadUrlBean != null) {
                callback.callback(uploadUrlBean);
            } else {
                reacquire(callback);
            }
        }
    }

    @Override
    public synchronized void markReload(boolean needReload) {
        this.needReload = needReload;
    }

    /**
     * The queue is cleared before the fetch, so old URLs are dropped even when the fetch fails.
     */
    private void reacquire(UploadCallback.SingleCallback<UploadUrlBean> callback) {

        remoteUrls.clear();
        batchAcquisition(new UploadCallback.DoubleCallback<List<UploadUrlBean>, Boolean>() {
            @Override
            public void first(List<UploadUrlBean> list) {

                // Entries without a URL are skipped; the caller gets the first usable URL and the
                // rest stay queued, or null if none was usable.
                for (UploadUrlBean item : list) {
                    if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                        remoteUrls.offer(item);

                    }
                }
                // An empty batch does not restart the eight-minute window.
                if (!remoteUrls.isEmpty()) {
                    lastTime = System.currentTimeMillis();
                }
                callback.callback(remoteUrls.poll());
            }

            @Override
            public void second(Boolean aBoolean) {

                // onNext calls second(true) before first, so true only means the response was
                // parsed and first will deliver the result; false is the failure path and answers
                // the caller with null.
                if(aBoolean){
                    return;
                }
                callback.callback(null);
            }
        });
    }

    /**
     * 批量获取网络路径
     */
    private void batchAcquisition(UploadCallback.DoubleCallback<List<UploadUrlBean>, Boolean> result) {

        Map<String, String> params = new HashMap<>();
        // Requests 100 jpg upload slots per batch; commonParamsInterceptor adds the shared request
        // parameters.
        params.put("quantity","100");
        params.put("file_suffix","jpg");

        Observer observer = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

                try {
                    BaseResponseVo<List<UploadUrlBean>> res
                            = (BaseResponseVo<List<UploadUrlBean>>) o;
                    List<UploadUrlBean> uploadUrlBeans = res.getRes_data();
                    result.second(true);
                    result.first(uploadUrlBeans);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.second(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                result.second(false);
            }

            @Override
            public void onComplete() {

            }
        };

        try {
            Response response
                    = OkHttpUtils.post()
                    .url(C.taskUrl.UPLOAD_GET_REMOTE_URL)
                    .params(RxjavaTransformUtil.getInstances().commonParamsInterceptor(params, null))
                    .build().execute();
            // A non-2xx status, an exception during the call, or a failed cast in onNext each end
            // in second(false).
            if (response.isSuccessful()) {
                String body = response.body().string();
                BaseResponseVo baseVo = new Gson().fromJson(body, BaseResponseVo.class);
                RxjavaTransformUtil.getInstances()
                        .flatResponse(baseVo, null, new TypeToken<BaseResponseVo<List<UploadUrlBean>>>() {
                        })
                        .subscribe(observer);
            } else {
                result.second(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            result.second(false);
        }
    }

    /**
     * 检查时效
     */
    private boolean checkEffectiveTime() {

        boolean result;
        long currentTime = System.currentTimeMillis();
        // Valid only if a batch was loaded and no more than 480000 ms have passed. A refill at
        // time T serves requests until T+8 min and triggers a refetch after that; abs also treats
        // a clock moved back by more than eight minutes as expired.
        result = lastTime > 0 && Math.abs(currentTime - lastTime) <= EFFECTIVE_TIME;
        Log.d(TAG, "lastTime_currentTime_result" + lastTime + " - " + currentTime + " - " + result);
        return result;
    }

    /**
     * 重置重获取状态
     */
    private void resetReloadStatus() {
        needReload = false;
    }


    public static class UploadUrlBean implements Serializable {
        private String url;
        private String fileName;
        private String fileSuffix;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileSuffix() {
            return fileSuffix;
        }

        public void setFileSuffix(String fileSuffix) {
            this.fileSuffix = fileSuffix;
        }
    }
}
