/*
 * Uploads local files to Baidu Object Storage as multipart uploads that can resume after an
 * interruption. A shared instance is set up with initBosClient. uploadFile then splits a file into
 * 5 MB parts, reuses any parts that BaiduYunProgressUtiles has recorded for the same key and
 * bucket, uploads the rest, completes the upload and compares CRC32 checksums. Progress, stop,
 * success and error are reported through the callback. The volatile isStop flag lets another
 * thread end an upload between parts. uploadingFile maps each active file path to its upload id,
 * which abortCurrentMultipartUpload uses to cancel it.
 */
package wba.youxinpai.checkauto.honor.upload.upload.baidu;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.baidubce.BceClientException;
import com.baidubce.BceServiceException;
import com.baidubce.Protocol;
import com.baidubce.auth.BceV1Signer;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.http.BceHttpClient;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.callback.BosProgressCallback;
import com.baidubce.services.bos.model.AbortMultipartUploadRequest;
import com.baidubce.services.bos.model.CompleteMultipartUploadRequest;
import com.baidubce.services.bos.model.CompleteMultipartUploadResponse;
import com.baidubce.services.bos.model.InitiateMultipartUploadRequest;
import com.baidubce.services.bos.model.InitiateMultipartUploadResponse;
import com.baidubce.services.bos.model.ListPartsRequest;
import com.baidubce.services.bos.model.ListPartsResponse;
import com.baidubce.services.bos.model.PartETag;
import com.baidubce.services.bos.model.PartSummary;
import com.baidubce.services.bos.model.UploadPartRequest;
import com.baidubce.services.bos.model.UploadPartResponse;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.CRC32;

import wba.youxinpai.chake.library.utils.MD5;

public class BaiduYunUploader {
    /**
     * Part size in bytes: 5 × 1024 × 1024 = 5,242,880.
     */
    private final long PARTSIZE = 1024 * 1024 * 5; // 分块的大小
    private BosClient client;
    private String mBucketName;
    private String mSavePath;
    private BaiduUploadCallBack baiduUploadCallBack;
    /**
     * The upload loop reads this flag between parts, so a part that is already being sent is not
     * interrupted.
     */
    private volatile boolean isStop;
    /**
     * Maps a local file path to its upload id. An entry is added once the upload id is known and
     * removed only when uploadFile reaches its end, so an upload that returned early because of a
     * stop keeps its entry.
     */
    private volatile ArrayMap<String, String> uploadingFile =new ArrayMap<>();

    /**
     * Returns the map's key view rather than a copy, so it shows later additions and removals.
     */
    public Collection<String> getCurrentFilePath(){
        return uploadingFile.keySet();
    }

    public boolean isStop() {
        return isStop;
    }

    /**
     * uploadFile clears this flag when it starts, so calling stop before an upload begins does not
     * affect that upload.
     */
    public void stop() {
        this.isStop = true;
    }

    /**
     * mSavePath is kept. Until initBosClient is called again, uploadFile returns null at once and
     * getFileUrl would throw on the null client; the other client methods catch that failure.
     */
    public void reset(){
        stop();
        client = null;
        mBucketName = null;
        baiduUploadCallBack = null;
    }

    public BaiduYunUploader setBaiduUploadCallBack(BaiduUploadCallBack baiduUploadCallBack){
        this.baiduUploadCallBack = baiduUploadCallBack;
        return this;
    }

    /**
     * AK, SK and token together form session credentials. The callback given here replaces one set
     * earlier with setBaiduUploadCallBack. savePath is joined directly to file names, so it must
     * carry its own trailing separator if one is wanted.
     */
    public BaiduYunUploader initBosClient(String AK, String SK, String token, String region, String endpoint, String savePath ,String bucketName,BaiduUploadCallBack callBack) {
        this.baiduUploadCallBack = callBack;

        // 初始化一个BosClient
        BosClientConfiguration config = new BosClientConfiguration();
        DefaultBceSessionCredentials defaultBceSessionCredentials =
                new DefaultBceSessionCredentials(AK,
                        SK,
                        token);
        config.setCredentials(defaultBceSessionCredentials);

        config.setEndpoint(endpoint);
        config.setProtocol(Protocol.HTTPS);
        // This client is used only when a client already exists; the first call builds the client
        // straight from config instead.
        BceHttpClient bceHttpClient = new BceHttpClient(config, new BceV1Signer());

        if (client == null) {
            client = new BosClient(config);
        } else {
            client.setClient(bceHttpClient);
        }
        mSavePath = savePath;
        mBucketName = bucketName;
        return this;
    }

    public String uploadFile(String filePath) {
        if (client == null) {
            return null;
        }

        // A missing file is reported through onError, but a missing client returns null without
        // any callback.
        if (filePath == null || !new File(filePath).exists()) {
            if (baiduUploadCallBack != null) {
                baiduUploadCallBack.onError(filePath, new FileNotFoundException(filePath + "文件不存在"));
            }
            return null;
        }

        // Clears any earlier stop request so that this upload can run.
        isStop = false;
        // 1. 构造InitiateMultipartUploadRequest对象
        File file = new File(filePath);
        // The key is savePath plus the bare file name. Two files with the same name in different
        // folders therefore map to the same key and share the same saved progress.
        String key = mSavePath + file.getName();
        String uploadId = null;
        // This is non-null when an earlier run for the same key and bucket left saved progress; in
        // that case its upload id is reused instead of starting a new upload.
        BaiduYunProgressUtiles.BaiduYunSaveBean saveBean = BaiduYunProgressUtiles.getBaiduYunSaveBean(key, mBucketName);
        try {
            if (saveBean == null) {
                // 2. 开始分块上传
                InitiateMultipartUploadRequest initRequest = new InitiateMultipartUploadRequest(mBucketName, key);
                // 设置其他参数
                initRequest.getObjectMetadata().setContentType("video/mp4");
                InitiateMultipartUploadResponse initResponse = client.initiateMultipartUpload(initRequest);
                uploadId = initResponse.getUploadId();

                saveBean = new BaiduYunProgressUtiles.BaiduYunSaveBean(key, mBucketName, uploadId);
                // Progress is saved right after initiation so that an interruption before any part
                // finishes can still resume with this upload id.
                BaiduYunProgressUtiles.setBaiduYunSaveBean(saveBean);
            } else {
                uploadId = saveBean.getUploadId();
            }
            uploadingFile.put(filePath, uploadId);

            List<BaiduYunProgressUtiles.SizePartETag> saveETags = new ArrayList<>(); //保留的分块
            List<BaiduYunProgressUtiles.SizePartETag> sizePartETags = saveBean.getPartETags(); // 增加已经保存的分块
            if (sizePartETags != null) {
                saveETags.addAll(saveBean.getPartETags());
            }

            // Starts at the total size of the saved parts, so the first progress report counts
            // resumed bytes as done. Example: two saved 5 MB parts give 10,485,760.
            long curLength = 0; //从头开始累积计算的分块0~curLength length
            StringBuilder logs = new StringBuilder("保存的SizePartETag:\n");
            for (BaiduYunProgressUtiles.SizePartETag saveETag : saveETags) {
                curLength += saveETag.getPartSize();
                logs.append("partNumber=" + saveETag.getPartNumber());
                logs.append(";partSize=" + saveETag.getPartSize());
                logs.append(";eTag=" + saveETag.getETag());
            }

            long length = file.length();
            if (baiduUploadCallBack != null) {
                baiduUploadCallBack.onProgress(filePath, curLength, length);
            }

            // 存储每个上传分块的ETag
            List<PartETag> partETags = new ArrayList<PartETag>();
            InputStream input = null;
            // 3. 上传分块
            try {
                // Ceiling division. For a 12 MB file, 12,582,912 / 5,242,880 is 2 with a
                // remainder, so there are 3 parts and the last one is 2 MB. An empty file gives 0
                // parts and the loop does not run.
                int partNumber = (int) (length / PARTSIZE);
                if (length % PARTSIZE != 0) {
                    ++partNumber;
                }

                input = new FileInputStream(file);
                for (int i = 0, increment = 0; i < partNumber; i++) {
                    // Checked before each part. It returns the upload id without removing the
                    // uploadingFile entry or the saved progress, so a later call can resume.
                    if (isStop) {
                        if (baiduUploadCallBack != null) {
                            baiduUploadCallBack.onStop(filePath);
                        }
                        return uploadId;
                    }

                    boolean same = false;
                    // A part saved earlier is reused: its ETag goes into the completion list and
                    // the stream skips its bytes so that the next read lines up with the next
                    // part. Removing the match shortens later searches, and the break right after
                    // keeps the removal from disturbing this loop.
                    for (BaiduYunProgressUtiles.SizePartETag saveETag : saveETags) {
                        if (saveETag.getPartNumber() == i + 1) {
                            partETags.add(new PartETag(saveETag.getPartNumber(), saveETag.getETag()));
                            input.skip(saveETag.getPartSize());
                            same = true;
                            saveETags.remove(saveETag);
                            break;
                        }
                    }

                    if (same) {
                        continue;
                    }

                    // 构造UploadPartRequest对象
                    long partSize = length - (i) * PARTSIZE;
                    partSize = partSize > PARTSIZE ? PARTSIZE : partSize;

                    // 先把分块读入到内存，然后再创建一个ByteArrayInputStream给uploadPartRequest使用
                    ByteArrayInputStream byteArrayInputStream;
                    byte[] bytes = new byte[(int) partSize];
                    // A single read may return fewer bytes than asked for, so this loops until the
                    // buffer is full or the stream ends.
                    for (int k = 0; ; ) {
                        int read = input.read(bytes, k, (int) partSize - k);
                        k += read;
                        if (read < 0 || k >= partSize) {
                            break;
                        }
                    }
                    byteArrayInputStream = new ByteArrayInputStream(bytes);
                    UploadPartRequest uploadPartRequest = new UploadPartRequest();
                    uploadPartRequest.setBucketName(mBucketName);
                    uploadPartRequest.setKey(key);
                    uploadPartRequest.setUploadId(uploadId);
                    uploadPartRequest.setInputStream(byteArrayInputStream);
                    uploadPartRequest.setPartSize(partSize);
                    uploadPartRequest.setPartNumber(i + 1);

                    // Copied to a local because the anonymous callback can only capture
                    // effectively final values. Reported progress is this part's starting offset
                    // plus the bytes sent so far.
                    long mCurLength = curLength;
                    uploadPartRequest.setProgressCallback(new BosProgressCallback<UploadPartRequest>() {
                        @Override
                        public void onProgress(UploadPartRequest request, long bytesWritten, long bytesTotal) {
                            if (baiduUploadCallBack != null) {
                                baiduUploadCallBack.onProgress(filePath, mCurLength + bytesWritten, length);
                            }
                        }
                    });

                    // 上传分块
                    UploadPartResponse uploadPartResponse = client.uploadPart(uploadPartRequest);

                    // 校验分块的MD5，不一致时重传该分块
                    String md5 = MD5.getMD5FromByteArray(bytes);//本地文件
                    PartETag partETag = uploadPartResponse.getPartETag();//上传成功返回BOS计算的MD5
                    // The returned ETag is compared with the MD5 of the bytes sent. increment
                    // counts retries of the current part. Each of the values 0 to 3 leads to a
                    // retry, so a mismatch with increment at 4 throws, which the generic catch
                    // reports through onError.
                    if (!TextUtils.equals(partETag.getETag(), md5)) {
                        if (increment > 3) {
                            throw new Exception("重试了4次依然md5校验不通过:" + partETag.toString());
                        } else {
                            // Decrementing i and stepping the stream back by partSize makes the
                            // next pass reread and resend the same part.
                            --i;
                            input.skip(-partSize);
                            ++increment;
                            byteArrayInputStream.close();
                            continue;
                        }
                    }

                    partETags.add(partETag);
                    // Each confirmed part is saved at once, so an interruption loses at most the
                    // part in progress.
                    saveBean.addPartETag(partETag, partSize);
                    BaiduYunProgressUtiles.setBaiduYunSaveBean(saveBean);

                    curLength += partSize;
                    // Reset so that each part gets its own set of retries.
                    increment = 0;
                    // 释放内存
                    byteArrayInputStream.close();
                }

            } finally {
                // 关闭文件流
                if (input != null) {
                    input.close();
                }
            }

            //判断是否被暂停
            if (isStop){
                // A stop requested while the last part was uploading is caught here, before the
                // upload is completed.
                if (baiduUploadCallBack != null) {
                    baiduUploadCallBack.onStop(filePath);
                }
                return uploadId;
            }

            // 4.完成分块上传
            final String bucketName = mBucketName;
            CompleteMultipartUploadRequest completeMultipartUploadRequest =
                    new CompleteMultipartUploadRequest(bucketName, key, uploadId, partETags);
            CompleteMultipartUploadResponse completeMultipartUploadResponse = client.completeMultipartUpload(completeMultipartUploadRequest);
            // Saved progress is dropped as soon as completion succeeds, before the checksum is
            // checked, so a CRC mismatch cannot be resumed and needs a new upload.
            BaiduYunProgressUtiles.removeBaiduYunSaveBean(saveBean);

            //校验上传文件
            long remoteCRC32 = client.getObjectMetadata(mBucketName, completeMultipartUploadResponse.getKey()).getCrc32();//远程文件
            // Reads the whole file again to compute its CRC32, which is compared with the value in
            // the uploaded object's metadata.
            long localCRC32 = checksumBufferedInputStream(file);
            if (localCRC32 == remoteCRC32) {
                if (baiduUploadCallBack != null) {
                    baiduUploadCallBack.onSuccess(filePath, completeMultipartUploadResponse);
                }
            } else {
                if (baiduUploadCallBack != null) {
                    baiduUploadCallBack.onError(filePath, new Exception("CTRC32不相等:\nlocalCRC32 = " + localCRC32 + "\nremoteCRC32 = " + remoteCRC32));
                }
            }
        } catch (BceServiceException e) {
            // 服务端异常
            if ("NoSuchUpload".equals(e.getErrorCode())) {
                //uploadId无效或者已经不存在，删除本地保存的进度
                BaiduYunProgressUtiles.removeBaiduYunSaveBean(saveBean);
            }

            // For NoSuchUpload the saved progress has just been removed, so the next call starts a
            // new upload instead of reusing the dead upload id.
            if (baiduUploadCallBack != null) {
                baiduUploadCallBack.onError(filePath, e);
            }
        } catch (BceClientException e) {
            // Client异常
            if (baiduUploadCallBack != null) {
                baiduUploadCallBack.onError(filePath, e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (baiduUploadCallBack != null) {
                baiduUploadCallBack.onError(filePath, e);
            }
        }
        // Reached after success, error or a checksum mismatch, but not after a stop, which returns
        // earlier.
        uploadingFile.remove(filePath);
        return uploadId;
    }

    /**
     * Reads the file through a buffered stream in 1 KB chunks and feeds each chunk into the
     * checksum.
     */
    private long checksumBufferedInputStream(File localFile) throws IOException {
        //crc32校验工具
        InputStream inputStream = new BufferedInputStream(new FileInputStream(localFile));
        final CRC32 crc32 = new CRC32();
        final byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            crc32.update(buffer, 0, bytesRead);
        }
        inputStream.close();
        return crc32.getValue();
    }

    public URL getFileUrl(String key) {
        // The presigned URL stays valid for 4000 seconds.
        int expirationInSeconds = 4000;
        return client.generatePresignedUrl(mBucketName, key, expirationInSeconds);
    }

    /**
     * Any failure, including a null client, is printed and returned as null, so callers must
     * handle a null result.
     */
    public List<PartSummary> listParts(String key, String uploadId) {
        try {
            ListPartsRequest listPartsRequest = new ListPartsRequest(mBucketName, key, uploadId);
            ListPartsResponse listPartsResponse = client.listParts(listPartsRequest);
            return listPartsResponse.getParts();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This works only for a path that has an uploadingFile entry, meaning an upload that is
     * running or was stopped. The key is built the same way as in uploadFile. Local progress is
     * removed before the remote abort, so it is gone even if the abort fails. The uploadingFile
     * entry is left in place.
     */
    public void abortCurrentMultipartUpload(String filePath){
        try {
            String uploadId = uploadingFile.get(filePath);
            if (uploadId == null || uploadId.length() <= 0)
                return;
            File file = new File(filePath);
            String key = mSavePath + file.getName();
            BaiduYunProgressUtiles.removeBaiduYunSaveBean(key, mBucketName);

            AbortMultipartUploadRequest abortMultipartUploadRequest = new AbortMultipartUploadRequest(mBucketName, key, uploadId);
            client.abortMultipartUpload(abortMultipartUploadRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Local progress is removed after the attempt, whether or not the remote abort succeeded.
     */
    public void abortMultipartUpload(String key, String uploadId) {
        try {
            AbortMultipartUploadRequest abortMultipartUploadRequest = new AbortMultipartUploadRequest(mBucketName, key, uploadId);
            client.abortMultipartUpload(abortMultipartUploadRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaiduYunProgressUtiles.removeBaiduYunSaveBean(key, mBucketName);
    }

    /**
     * Failures are only printed, so the caller gets no signal that the delete failed.
     */
    public void deleteObject(String key) {
        try {
            client.deleteObject(mBucketName, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The holder class is loaded, and the single instance created, on the first call to
     * getInstance.
     */
    private static class Holder {
        static BaiduYunUploader manager = new BaiduYunUploader();
    }

    public static BaiduYunUploader getInstance() {
        return Holder.manager;
    }

    private BaiduYunUploader() {

    }
}
