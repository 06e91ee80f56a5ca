/*
 * Gson-mapped upload payload holding a list of picture entries. Each entry has a file name, a
 * numeric file type and two server-side paths, plus a local path that is kept only in memory.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.data;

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
        @SerializedName("FileName")
        private String fileName;
        @SerializedName("FileType")
        private Integer fileType;
        @SerializedName("compositionfilepath")
        private String compositionfilepath;
        @SerializedName("originalfilepath")
        private String originalfilepath;
        /**
         * Because the field is transient, both Gson and Java serialization skip it. After a round
         * trip it is null, so it only holds a value set through the constructor or the setter.
         */
        private transient String localPath;

        /**
         * No-arg constructor: every field starts null and is filled by setters or by Gson.
         */
        public PicDTO() {
        }

        /**
         * This constructor sets only the name, the type and the local path. The two server path
         * fields stay null until set.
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
