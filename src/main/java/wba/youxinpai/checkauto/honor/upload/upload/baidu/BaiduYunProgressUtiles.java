/*
 * Persists the state of unfinished multipart uploads so they can be resumed. Each entry holds the
 * object key, bucket, upload id and the parts already uploaded with their sizes. All entries live
 * as one Gson-serialized JSON array in SPUtils under KEY. Every method reads the whole array,
 * changes it in memory and writes it back. Entries are matched by object key plus bucket name
 * only.
 */
package wba.youxinpai.checkauto.honor.upload.upload.baidu;

import android.text.TextUtils;

import com.baidubce.services.bos.model.PartETag;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import wba.youxinpai.chake.library.utils.SPUtils;

class BaiduYunProgressUtiles {
    /**
     * Single preference key; every saved upload shares this one JSON array, so each write replaces
     * the whole list.
     */
    static final String KEY = "baidu_save";

    public static class BaiduYunSaveBean {
        private String objectKey;
        private String bucketName;
        private String uploadId;
        private List<SizePartETag> partETags;

        public BaiduYunSaveBean(String objectKey, String bucketName, String uploadId) {
            this.objectKey = objectKey;
            this.bucketName = bucketName;
            this.uploadId = uploadId;
        }

        /**
         * Equality ignores uploadId and partETags, so list.remove in setBaiduYunSaveBean and
         * removeBaiduYunSaveBean(obj) drops any entry for the same object and bucket, whatever its
         * upload id.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof BaiduYunSaveBean)) return false;
            BaiduYunSaveBean that = (BaiduYunSaveBean) o;
            return TextUtils.equals(this.objectKey, that.objectKey) && TextUtils.equals(bucketName, that.bucketName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(objectKey, bucketName);
        }

        public String getObjectKey() {
            return objectKey;
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getUploadId() {
            return uploadId;
        }

        public List<SizePartETag> getPartETags() {
            return partETags;
        }

        public void setPartETags(List<SizePartETag> partETags) {
            this.partETags = partETags;
        }

        /**
         * The list is created lazily because a new bean, or one read back by Gson without parts,
         * has null partETags.
         */
        public void addPartETag(PartETag partETag, long partSize) {
            if (partETags == null) {
                partETags = new ArrayList<>(1);
            }
            partETags.add(new SizePartETag(partETag, partSize));
        }
    }

    /**
     * Adds the byte length of each part to the part number and ETag, so a saved part records how
     * much of the file it covered.
     */
    public static class SizePartETag extends PartETag {

        private long partSize;

        public SizePartETag(PartETag tag, long length) {
            super(tag.getPartNumber(), tag.getETag());
            partSize = length;
        }

        public long getPartSize() {
            return partSize;
        }

        public void setPartSize(long partSize) {
            this.partSize = partSize;
        }
    }


    /**
     * Returns null when nothing is stored, the JSON cannot be parsed or no entry matches.
     */
    public static String getUploadIdByObjectKey(String objectKey, String bucketName) {
        BaiduYunSaveBean bean = getBaiduYunSaveBean(objectKey, bucketName);
        if (bean == null) {
            return null;
        }
        return bean.getUploadId();
    }

    public static List<SizePartETag> getPartETags(String objectKey, String bucketName) {
        BaiduYunSaveBean bean = getBaiduYunSaveBean(objectKey, bucketName);
        if (bean == null) {
            return null;
        }
        return bean.getPartETags();
    }

    /**
     * Compares with objectKey.equals and bucketName.equals, so both arguments must be non-null or
     * a NullPointerException is thrown. A syntax error in the stored JSON is printed and treated
     * as no entry.
     */
    public static BaiduYunSaveBean getBaiduYunSaveBean(String objectKey, String bucketName) {
        final SPUtils spUtils = SPUtils.getInstance();
        String json = spUtils.getString(KEY, null);
        try {
            if (!TextUtils.isEmpty(json)) {
                Gson gCon = new Gson();
                ArrayList<BaiduYunSaveBean> list = gCon.fromJson(json, new TypeToken<ArrayList<BaiduYunSaveBean>>() {
                }.getType());
                for (BaiduYunSaveBean save : list) {
                    if (objectKey.equals(save.objectKey) && bucketName.equals(save.bucketName)) return save;
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void removeBaiduYunSaveBean(String objectKey, String bucketName) {
        final SPUtils spUtils = SPUtils.getInstance();
        String json = spUtils.getString(KEY, null);
        try {
            if (!TextUtils.isEmpty(json)) {
                Gson gCon = new Gson();
                ArrayList<BaiduYunSaveBean> list = gCon.fromJson(json, new TypeToken<ArrayList<BaiduYunSaveBean>>() {
                }.getType());
                for (BaiduYunSaveBean save : list) {
                    if (objectKey.equals(save.objectKey) && bucketName.equals(save.bucketName)) {
                        // Removing while iterating is only safe because of the break straight
                        // after; continuing the loop would make the iterator fail on the changed
                        // list.
                        list.remove(save);
                        json = gCon.toJson(list);
                        spUtils.put(KEY, json);
                        break;
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    public static void removeBaiduYunSaveBean(BaiduYunSaveBean obj) {
        final SPUtils spUtils = SPUtils.getInstance();
        String json = spUtils.getString(KEY, null);
        try {
            if (!TextUtils.isEmpty(json)) {
                Gson gCon = new Gson();
                ArrayList<BaiduYunSaveBean> list = gCon.fromJson(json, new TypeToken<ArrayList<BaiduYunSaveBean>>() {
                }.getType());
                // Removes only the first entry equal by object key and bucket, then rewrites the
                // list even when nothing was removed.
                list.remove(obj);
                json = gCon.toJson(list);
                spUtils.put(KEY, json);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other methods, a JsonSyntaxException from the stored JSON is not caught here and
     * reaches the caller.
     */
    public static void setBaiduYunSaveBean(BaiduYunSaveBean baiduYunSaveBean) {
        final SPUtils spUtils = SPUtils.getInstance();
        String json = spUtils.getString(KEY, null);
        Gson gCon = new Gson();
        ArrayList<BaiduYunSaveBean> baiduYunSaveBeanList;
        if (!TextUtils.isEmpty(json)) {
            // 删除重复 task,避免重复上传
            baiduYunSaveBeanList = gCon.fromJson(json, new TypeToken<ArrayList<BaiduYunSaveBean>>() {
            }.getType());
            // Dropping the equal entry before appending keeps one entry per object and bucket,
            // with the newest state at the end of the list.
            baiduYunSaveBeanList.remove(baiduYunSaveBean);
        } else {
            baiduYunSaveBeanList = new ArrayList<>(1);
        }
        baiduYunSaveBeanList.add(baiduYunSaveBean);
        json = gCon.toJson(baiduYunSaveBeanList);
        spUtils.put(KEY, json);
    }

}
