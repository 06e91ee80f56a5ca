/*
 * Holds a response with an integer code, a message and a nested data object, exposed through plain
 * getters and setters that do no checking.
 */
package wba.youxinpai.checkauto.honor.upload.wos;

import java.io.Serializable;

public class UploadRespBean implements Serializable {

    /**
     * Stays 0 until setCode is called; message and data stay null until set.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All seven fields are strings, so numeric-looking values such as slice_size, offset and
     * datalen must be parsed by whoever reads them. Any field that was never set stays null.
     */
    public static class DataBean {

        private String session;
        private String slice_size;
        private String offset;
        private String datalen;
        private String url;
        /**
         * access_url is kept apart from url, with its own accessors.
         */
        private String access_url;
        private String allhit;

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public String getSlice_size() {
            return slice_size;
        }

        public void setSlice_size(String slice_size) {
            this.slice_size = slice_size;
        }

        public String getOffset() {
            return offset;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public String getDatalen() {
            return datalen;
        }

        public void setDatalen(String datalen) {
            this.datalen = datalen;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAccess_url() {
            return access_url;
        }

        public void setAccess_url(String access_url) {
            this.access_url = access_url;
        }

        public String getAllhit() {
            return allhit;
        }

        public void setAllhit(String allhit) {
            this.allhit = allhit;
        }
    }
}
