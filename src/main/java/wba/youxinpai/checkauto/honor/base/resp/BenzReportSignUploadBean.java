/*
 * Models a list of picture entries for Gson, each pairing a file name and integer type with two
 * path strings. The JSON keys come from @SerializedName, so FileName and FileType keep their
 * capital letters while the Java fields do not. Each entry can also hold a local path that is left
 * out of serialization, so a caller can keep that path beside the data without it reaching JSON.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BenzReportSignUploadBean implements Serializable {
    @SerializedName("pic")
    private List<PicDTO> pic;

    public List<PicDTO> getPic() {
        return pic;
    }

    public void setPic(List<PicDTO> pic) {
        this.pic = pic;
    }


    public static class PicDTO implements Serializable {
        /**
         * Serialized under the capitalised key FileName, unlike the lower-case Java field.
         */
        @SerializedName("FileName")
        private String fileName;
        @SerializedName("FileType")
        private Integer fileType;
        @SerializedName("compositionfilepath")
        private String compositionfilepath;
        @SerializedName("originalfilepath")
        private String originalfilepath;
        /**
         * transient makes both Gson and Java serialization skip this field, so it never appears in
         * JSON and is null on any entry rebuilt by deserialization.
         */
        private transient String localPath;

        /**
         * No-argument constructor, which Gson can use to create entries while parsing.
         */
        public PicDTO() {
        }

        /**
         * Sets only the name, type and local path; compositionfilepath and originalfilepath stay
         * null until their setters are called.
         */
        public PicDTO(String fileName, Integer fileType, String localPath) {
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
