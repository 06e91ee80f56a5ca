/*
 * Carries one car inspection record as a flat set of fields whose names serve as the JSON keys
 * when Gson reads or writes it, since no @SerializedName is used. Identifiers, states and flags
 * are ints, text and timestamps stay strings, and GPS data and earlier flaws come as nested
 * CarGpsBean and DefectspotBean objects. No setter checks or derives anything; each writes one
 * field, and toJson turns the whole object back into JSON with a fresh Gson instance.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.db.resp.CarGpsBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;

public class CheckCarInfo implements Serializable {
    /**
     * Has no access modifier, so classes in this package can read or write it directly, bypassing
     * the setter; Gson still includes it because it ignores visibility.
     */
    String business_type;
    private int level;
    private String weibao_url;
    private String uniqid;

    /**
     * Gson reads these ids as int, so a JSON number outside int range or with a fraction makes
     * parsing fail rather than wrap; an absent key leaves 0.
     */
    private int reportid;
    private int car_id;
    private int task_id;
    private int tfid;

    private String car_name;
    private String license_car;
    private String vin;
    private String master_pic;

    private String proxy_tva_name;
    private String dealer_name;
    private String dealer_address;
    /**
     * Status flags are plain ints with no range check here; a missing key reads as 0, which cannot
     * be told apart from a sent 0.
     */
    private int video_ok;
    private int gps_video_ok;
    private String video_audit_status;
    private int fusing_status;

    private String fusing_status_val;
    private String reason;
    private String fusing_reason;
    private String gps_reason;
    /**
     * The explicit 0 equals Java's default, so an absent msg_type and a sent 0 look the same.
     */
    private int msg_type = 0;

    /**
     * Start as empty strings rather than null, so their getters return "" until set; Gson keeps
     * this through the implicit no-argument constructor, but a JSON null for either key still
     * overwrites it with null.
     */
    private String news_url = "";
    private String title = "";

    private int obd_state;

    private int userid;
    private int source_type;

    /**
     * Nested object read from the gps_info key; it stays null when that key is absent, so callers
     * must check it before use.
     */
    private CarGpsBean gps_info;
    private int gps_status;
    /**
     * 卖家
     */
    private String seller;
    /**
     * 卖家电话
     */
    private String seller_mobile;
    /**
     * 创建时间
     */
    private String create_time;

    /**
     * 车辆状态
     */
    private int status;

    /**
     * 评审状态
     */
    private int review_status;

    private int have_gps;

    private int source_id;

    private String audit_reason;

    private String audit_content;

    private int code;

    private String obd_img;

    private int is_new;

    private int is_modify;

    /**
     * 车位编号
     */

    private String parking_no;
    /**
     * 熔断模块key值
     */
    private String fusing_module_key;
    /**
     * 维保历史
     */
    private String weibao_history_url;

    /**
     * Stays null, not an empty list, when old_flaws is absent from the JSON.
     */
    private List<DefectspotBean> old_flaws;
    private int customer_type;
    private String scm_label;

    /**
     * Kept as raw text, like create_time; nothing here parses or checks its format.
     */
    private String bmw_pre_inspection_time;

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public List<DefectspotBean> getOld_flaws() {
        return old_flaws;
    }

    public void setOld_flaws(List<DefectspotBean> old_flaws) {
        this.old_flaws = old_flaws;
    }

    public int getReview_status() {
        return review_status;
    }

    public void setReview_status(int review_status) {
        this.review_status = review_status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getWeibao_url() {
        return weibao_url;
    }

    public void setWeibao_url(String weibao_url) {
        this.weibao_url = weibao_url;
    }

    public String getUniqid() {
        return uniqid;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public int getReportid() {
        return reportid;
    }

    public void setReportid(int reportid) {
        this.reportid = reportid;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getTfid() {
        return tfid;
    }

    public void setTfid(int tfid) {
        this.tfid = tfid;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getLicense_car() {
        return license_car;
    }

    public void setLicense_car(String license_car) {
        this.license_car = license_car;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getMaster_pic() {
        return master_pic;
    }

    public void setMaster_pic(String master_pic) {
        this.master_pic = master_pic;
    }

    public String getProxy_tva_name() {
        return proxy_tva_name;
    }

    public void setProxy_tva_name(String proxy_tva_name) {
        this.proxy_tva_name = proxy_tva_name;
    }

    public String getDealer_name() {
        return dealer_name;
    }

    public void setDealer_name(String dealer_name) {
        this.dealer_name = dealer_name;
    }

    public String getDealer_address() {
        return dealer_address;
    }

    public void setDealer_address(String dealer_address) {
        this.dealer_address = dealer_address;
    }

    public int getVideo_ok() {
        return video_ok;
    }

    public int getGps_video_ok() {
        return gps_video_ok;
    }

    public void setGps_video_ok(int gps_video_ok) {
        this.gps_video_ok = gps_video_ok;
    }

    /**
     * video_audit_status has a getter but no setter, so only deserialization or reflection gives
     * it a value; otherwise it stays null.
     */
    public String getVideo_audit_status() {
        return video_audit_status;
    }

    /**
     * Writes only video_ok; gps_video_ok has its own setter and is left untouched.
     */
    public void setVideo_ok(int video_ok) {
        this.video_ok = video_ok;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGps_reason() {
        return gps_reason;
    }

    public void setGps_reason(String gps_reason) {
        this.gps_reason = gps_reason;
    }

    public int getFusing_status() {
        return fusing_status;
    }

    /**
     * Writes only fusing_status; nothing here ties it to fusing_status_val, so the two are set
     * independently.
     */
    public void setFusing_status(int fusing_status) {
        this.fusing_status = fusing_status;
    }

    public String getFusing_status_val() {
        return fusing_status_val;
    }

    public void setFusing_status_val(String fusing_status_val) {
        this.fusing_status_val = fusing_status_val;
    }

    public String getFusing_reason() {
        return fusing_reason;
    }

    public void setFusing_reason(String fusing_reason) {
        this.fusing_reason = fusing_reason;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getNews_url() {
        return news_url;
    }

    public void setNews_url(String news_url) {
        this.news_url = news_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getObd_state() {
        return obd_state;
    }

    public void setObd_state(int obd_state) {
        this.obd_state = obd_state;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public CarGpsBean getGps_info() {
        return gps_info;
    }

    public void setGps_info(CarGpsBean gps_info) {
        this.gps_info = gps_info;
    }

    public int getGps_status() {
        return gps_status;
    }

    public void setGps_status(int gps_status) {
        this.gps_status = gps_status;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getSeller_mobile() {
        return seller_mobile;
    }

    public void setSeller_mobile(String seller_mobile) {
        this.seller_mobile = seller_mobile;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getHave_gps() {
        return have_gps;
    }

    public void setHave_gps(int have_gps) {
        this.have_gps = have_gps;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public String getAudit_reason() {
        return audit_reason;
    }

    public void setAudit_reason(String audit_reason) {
        this.audit_reason = audit_reason;
    }

    public String getAudit_content() {
        return audit_content;
    }

    public void setAudit_content(String audit_content) {
        this.audit_content = audit_content;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getObd_img() {
        return obd_img;
    }

    public void setObd_img(String obd_img) {
        this.obd_img = obd_img;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getIs_modify() {
        return is_modify;
    }

    public void setIs_modify(int is_modify) {
        this.is_modify = is_modify;
    }

    public String getParking_no() {
        return parking_no;
    }

    public void setParking_no(String parking_no) {
        this.parking_no = parking_no;
    }

    public String getFusing_module_key() {
        return fusing_module_key;
    }

    public void setFusing_module_key(String fusing_module_key) {
        this.fusing_module_key = fusing_module_key;
    }

    public String getWeibao_history_url() {
        return weibao_history_url;
    }

    public void setWeibao_history_url(String weibao_history_url) {
        this.weibao_history_url = weibao_history_url;
    }

    /**
     * Builds a new Gson on each call and serializes every non-static, non-transient field,
     * including the package-private business_type; under Gson's defaults null fields such as an
     * unset vin are left out, while news_url and title appear as "" unless set to null.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public int getCustomer_type() {
        return customer_type;
    }

    public void setCustomer_type(int customer_type) {
        this.customer_type = customer_type;
    }

    /**
     * Same value as getScm_label: both read scm_label, and the JSON key stays scm_label, not
     * label.
     */
    public String getLabel() {
        return scm_label;
    }

    /**
     * Writes the same field as setScm_label, so whichever of the two is called last wins.
     */
    public void setLabel(String label) {
        this.scm_label = label;
    }

    public String getScm_label() {
        return scm_label;
    }

    public void setScm_label(String scm_label) {
        this.scm_label = scm_label;
    }

    public String getBmw_pre_inspection_time() {
        return bmw_pre_inspection_time;
    }

    public void setBmw_pre_inspection_time(String bmw_pre_inspection_time) {
        this.bmw_pre_inspection_time = bmw_pre_inspection_time;
    }
}
