/*
 * Holds a response with a URL, a status, a history URL and a list of WeibaoBean entries, each
 * entry being string fields for one module and detail with repair time, type, info and item. All
 * state is plain fields set and read through paired accessors. getWeibao_url and getDetail_item
 * return an empty string in place of null, while every other getter can return null.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import java.util.List;

public class WeibaoListBean {

    private String weibao_url;
    private String weibao_status;
    private String weibao_history_url;
    /**
     * Stays null until set; getWeibao does not substitute an empty list.
     */
    private List<WeibaoBean> weibao;

    public List<WeibaoBean> getWeibao() {
        return weibao;
    }

    public void setWeibao(List<WeibaoBean> weibao) {
        this.weibao = weibao;
    }

    /**
     * Null maps to "" so callers can concatenate or compare without a check; the setter still
     * stores null as given.
     */
    public String getWeibao_url() {
        return weibao_url == null ? "" : weibao_url;
    }

    public void setWeibao_url(String weibao_url) {
        this.weibao_url = weibao_url;
    }

    public String getWeibao_status() {
        return weibao_status;
    }

    public void setWeibao_status(String weibao_status) {
        this.weibao_status = weibao_status;
    }

    public String getWeibao_history_url() {
        return weibao_history_url;
    }

    public void setWeibao_history_url(String weibao_history_url) {
        this.weibao_history_url = weibao_history_url;
    }

    /**
     * Static, so entries can be built without an enclosing WeibaoListBean instance.
     */
    public static class WeibaoBean {

        private String module_name;
        private String detail_name;
        private String repair_time;
        private String repair_type;
        private String repair_info;
        private String repair_item;
        private String detail_item;

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }

        public String getDetail_name() {
            return detail_name;
        }

        public void setDetail_name(String detail_name) {
            this.detail_name = detail_name;
        }

        public String getRepair_time() {
            return repair_time;
        }

        public void setRepair_time(String repair_time) {
            this.repair_time = repair_time;
        }

        public String getRepair_type() {
            return repair_type;
        }

        public void setRepair_type(String repair_type) {
            this.repair_type = repair_type;
        }

        public String getRepair_info() {
            return repair_info;
        }

        public void setRepair_info(String repair_info) {
            this.repair_info = repair_info;
        }

        public String getRepair_item() {
            return repair_item;
        }

        public void setRepair_item(String repair_item) {
            this.repair_item = repair_item;
        }

        /**
         * Same null-to-empty rule as getWeibao_url; the other entry getters return null unchanged.
         */
        public String getDetail_item() {
            return detail_item == null ? "" : detail_item;
        }

        public void setDetail_item(String detail_item) {
            this.detail_item = detail_item;
        }
    }
}
