/*
 * Stand-in for the Baidu BOS Android SDK (com.baidubce, bce-android-sdk), which is not served on Maven
 * Central; the served bce-java-sdk has another API (no services.bos.callback.BosProgressCallback,
 * no ObjectMetadata.getCrc32()), so it cannot build the app's BaiduYunUploader. This client keeps the
 * objects on this machine instead of in BOS: <root>/<bucket>/<key>, root being the system property
 * "bos.storage.dir" or <tmp>/bos-storage; multipart parts wait under <root>/.uploads/<uploadId>/ until
 * completed. ETags are the parts' MD5 (hex), as BOS answers. Requests without credentials are refused.
 */
package com.baidubce.services.bos;

import com.baidubce.BceClientException;
import com.baidubce.BceServiceException;
import com.baidubce.http.BceHttpClient;
import com.baidubce.services.bos.model.AbortMultipartUploadRequest;
import com.baidubce.services.bos.model.CompleteMultipartUploadRequest;
import com.baidubce.services.bos.model.CompleteMultipartUploadResponse;
import com.baidubce.services.bos.model.InitiateMultipartUploadRequest;
import com.baidubce.services.bos.model.InitiateMultipartUploadResponse;
import com.baidubce.services.bos.model.ListPartsRequest;
import com.baidubce.services.bos.model.ListPartsResponse;
import com.baidubce.services.bos.model.ObjectMetadata;
import com.baidubce.services.bos.model.PartETag;
import com.baidubce.services.bos.model.PartSummary;
import com.baidubce.services.bos.model.UploadPartRequest;
import com.baidubce.services.bos.model.UploadPartResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;

public class BosClient {
    private BosClientConfiguration config;

    public BosClient(BosClientConfiguration config) {
        this.config = config;
    }

    public void setClient(BceHttpClient client) {
        this.config = client.getConfig();
    }

    private static File root() {
        return new File(System.getProperty("bos.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "bos-storage").getPath()));
    }

    private void checkCredentials() {
        if (config == null || config.getCredentials() == null || config.getCredentials().getAccessKeyId() == null
                || config.getCredentials().getAccessKeyId().isEmpty()) {
            throw new BceServiceException("AccessDenied", "no credentials");
        }
    }

    private static File uploadDir(String uploadId) {
        File dir = new File(new File(root(), ".uploads"), uploadId);
        if (!dir.isDirectory()) {
            throw new BceServiceException("NoSuchUpload", "upload " + uploadId + " does not exist");
        }
        return dir;
    }

    private static File object(String bucket, String key) {
        return new File(new File(root(), bucket), key);
    }

    public InitiateMultipartUploadResponse initiateMultipartUpload(InitiateMultipartUploadRequest request) {
        checkCredentials();
        // The request's bucket and key are not recorded with the upload, so later calls find the
        // parts by uploadId alone. BOS ties each upload to its bucket and key.
        String uploadId = UUID.randomUUID().toString().replace("-", "");
        new File(new File(root(), ".uploads"), uploadId).mkdirs();
        return new InitiateMultipartUploadResponse(uploadId);
    }

    public UploadPartResponse uploadPart(UploadPartRequest request) {
        checkCredentials();
        File dir = uploadDir(request.getUploadId());
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = request.getInputStream();
            byte[] buffer = new byte[64 * 1024];
            int read;
            long written = 0;
            while (written < request.getPartSize() && (read = in.read(buffer, 0,
                    (int) Math.min(buffer.length, request.getPartSize() - written))) != -1) {
                bytes.write(buffer, 0, read);
                written += read;
                if (request.getProgressCallback() != null) {
                    request.getProgressCallback().onProgress(request, written, request.getPartSize());
                }
            }
            byte[] data = bytes.toByteArray();
            Files.write(new File(dir, String.valueOf(request.getPartNumber())).toPath(), data);
            return new UploadPartResponse(new PartETag(request.getPartNumber(), md5(data)));
        } catch (IOException e) {
            throw new BceClientException("upload part failed", e);
        }
    }

    public CompleteMultipartUploadResponse completeMultipartUpload(CompleteMultipartUploadRequest request) {
        checkCredentials();
        File dir = uploadDir(request.getUploadId());
        File target = object(request.getBucketName(), request.getKey());
        target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            // Parts are matched by part number only. Each PartETag's ETag is not compared with the
            // stored part, unlike BOS, which rejects a part whose ETag does not match.
            for (PartETag part : request.getPartETags()) {
                File partFile = new File(dir, String.valueOf(part.getPartNumber()));
                if (!partFile.isFile()) {
                    throw new BceServiceException("InvalidPart", "part " + part.getPartNumber() + " is missing");
                }
                out.write(Files.readAllBytes(partFile.toPath()));
            }
        } catch (IOException e) {
            throw new BceClientException("complete failed", e);
        }
        deleteDir(dir);
        // The ETag returned is the decimal CRC32 of the whole object, which is not the ETag that
        // BOS computes for a multipart object.
        return new CompleteMultipartUploadResponse(request.getBucketName(), request.getKey(),
                target.toURI().toString(), String.valueOf(crc32(target)));
    }

    public ObjectMetadata getObjectMetadata(String bucketName, String key) {
        checkCredentials();
        File file = object(bucketName, key);
        if (!file.isFile()) {
            throw new BceServiceException("NoSuchKey", key + " does not exist");
        }
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentLength(file.length());
        metadata.setCrc32(crc32(file));
        return metadata;
    }

    /**
     * The expiration is ignored, and a plain local file URL is returned without any signing or
     * credentials check, unlike BOS, which gives a signed HTTP URL that stops working after the
     * given number of seconds.
     */
    public URL generatePresignedUrl(String bucketName, String key, int expirationInSeconds) {
        try {
            return object(bucketName, key).toURI().toURL();
        } catch (MalformedURLException e) {
            throw new BceClientException("bad url", e);
        }
    }

    public ListPartsResponse listParts(ListPartsRequest request) {
        checkCredentials();
        File dir = uploadDir(request.getUploadId());
        List<PartSummary> parts = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                try {
                    parts.add(new PartSummary(Integer.parseInt(f.getName()), md5(Files.readAllBytes(f.toPath())), f.length()));
                } catch (IOException e) {
                    throw new BceClientException("list parts failed", e);
                }
            }
        }
        parts.sort((a, b) -> Integer.compare(a.getPartNumber(), b.getPartNumber()));
        return new ListPartsResponse(parts);
    }

    public void abortMultipartUpload(AbortMultipartUploadRequest request) {
        checkCredentials();
        deleteDir(uploadDir(request.getUploadId()));
    }

    public void deleteObject(String bucketName, String key) {
        checkCredentials();
        object(bucketName, key).delete();
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }

    private static long crc32(File file) {
        try {
            CRC32 crc = new CRC32();
            crc.update(Files.readAllBytes(file.toPath()));
            return crc.getValue();
        } catch (IOException e) {
            throw new BceClientException("read failed", e);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new BceClientException("md5 failed", e);
        }
    }
}
