/*
 * Serializable model of a signature record: the dealer's and customer's signer names plus a list
 * of PicBean picture entries. Gson maps PicBean fields to the JSON keys given in @SerializedName.
 * The outer fields have no such annotation, so their JSON keys are the field names as written, and
 * renaming a field changes its key. localPath is transient, so both Gson and Java serialization
 * skip it, and it is lost when the object is serialized.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.signature;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BMWSignatureBean implements Serializable {

    private String bmw_sign_dealer_name; //经销商签字姓名
    private String bmw_sign_customer_name; //客户签字姓名

    /**
     * May be null until set, since nothing here creates the list.
     */
    private List<PicBean> pic; //经销商和客户签字照片

    public String getBmw_sign_dealer_name() {
        return bmw_sign_dealer_name;
    }

    public void setBmw_sign_dealer_name(String bmw_sign_dealer_name) {
        this.bmw_sign_dealer_name = bmw_sign_dealer_name;
    }

    public String getBmw_sign_customer_name() {
        return bmw_sign_customer_name;
    }

    public void setBmw_sign_customer_name(String bmw_sign_customer_name) {
        this.bmw_sign_customer_name = bmw_sign_customer_name;
    }

    public List<PicBean> getPic() {
        return pic;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }

    /**
     * Must be Serializable as well, because Java serialization of the outer bean writes each list
     * element.
     */
    public static class PicBean implements Serializable{

        //照片名称
        @SerializedName(value = "FileName")
        private String fileName;

        //文件类型
        @SerializedName(value = "FileType")
        private Integer fileType;

        //展示用路径
        @SerializedName(value = "compositionfilepath")
        private String compositionfilepath;

        //原图路径
        @SerializedName(value = "originalfilepath")
        private String originalfilepath;

        //本地展示路径
        transient private String localPath;

        /**
         * No-argument constructor for Gson and other reflective creation; all fields start null.
         */
        public PicBean(){}

        /**
         * Fills only the name, type and local path. compositionfilepath and originalfilepath stay
         * null until set.
         */
        public PicBean(String fileName, Integer fileType,String localPath) {
            this.fileName = fileName;
            this.fileType = fileType;
            this.localPath = localPath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public Integer getFileType() {
            return fileType;
        }

        public void setFileType(Integer fileType) {
            this.fileType = fileType;
        }

        public String getCompositionfilepath() {
            return compositionfilepath;
        }

        public void setCompositionfilepath(String compositionfilepath) {
            this.compositionfilepath = compositionfilepath;
        }

        public String getOriginalfilepath() {
            return originalfilepath;
        }

        public void setOriginalfilepath(String originalfilepath) {
            this.originalfilepath = originalfilepath;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }
    }

}
