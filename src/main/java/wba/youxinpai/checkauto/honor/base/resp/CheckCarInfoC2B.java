/*
 * Carries one flat record of car, dealer, inspection, payment and deal fields that Gson maps to
 * and from JSON, with a getter and setter pair for each field. Most JSON keys equal the Java field
 * names; three fields are renamed with @SerializedName, so their keys differ from their names.
 * getParking_name is the only getter that changes what it returns, putting placeholder text in
 * place of a null or empty value. toJson writes the current state back out as JSON, and clone
 * copies every field into a new object.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Implements Cloneable so that the clone override at the end can call Object.clone without it
 * throwing CloneNotSupportedException.
 */
public class CheckCarInfoC2B implements Cloneable {
    /**
     * Stored as a String, unlike the int ids car_id, reportid and task_id, so toJson writes it as
     * a JSON string rather than a number.
     */
    private String car_insert_id;
    /**
     * 工单编号
     */
    private String uniqid;
    /**
     * Like the other int fields, this stays 0 when Gson builds an instance from JSON that lacks
     * the key, because Gson leaves absent fields at their Java default.
     */
    private int tfid;
    /**
     * 记录id
     */
    private int car_id;
    /**
     * 质检报告id
     */
    private int reportid;
    /**
     * 车源类型
     */
    private int source_type;
    /**
     * 客户类型
     */
    private int customer_type;
    /**
     * 证照对比状态
     */
    private int check_status;
    /**
     * 对应证照对比的结果
     */
    private String check_status_val;
    /**
     * 车型名称
     */
    private String car_name;
    /**
     * 车源等级
     */
    private String level;
    /**
     * 质检订阅时间
     */
    private String subscribe_time;
    /**
     * 拍卖状态
     */
    private int auction_status;
    /**
     * 支付状态值
     */
    private String payment_status_val;
    /**
     * 订单状态
     */
    private int deal_status;
    private String deal_url;
    /**
     * 心检状态
     */
    private int cardiac_status;
    /**
     * 心检链接
     */
    private String cardiac_url;
    /**
     * status and is_new are plain ints with no range check; any value that arrives from JSON or a
     * setter is stored unchanged.
     */
    private int status;
    private int is_new;
    /**
     * 是否有视讯 1 已有视讯
     */
    private int video_ok;
    /**
     * 维保链接
     */
    private String weibao_url;

    /**
     * payment_status, payment_status_val and payment_status_color are set independently, so
     * nothing in this class keeps the three consistent with each other.
     */
    private int payment_status;
    private String offer_price;
    private int task_id;

    /**
     * A plain non-transient field, so toJson includes it under the key isRemarkEllipsis; its
     * accessors are named isRemarkEllipsis and setRemarkEllipsis.
     */
    private boolean isRemarkEllipsis;


    private String parking_name;

    private String business_type;
    
    private String last_transfer_date;

    private String detection_time;

    /**
     * Maps the JSON key device onto lastDeviceId; renaming the Java field keeps that key, while
     * editing the annotation changes which key is read and written.
     */
    @SerializedName("device")
    private String lastDeviceId;

    private String check_fuel_type;
    private int payment_status_color;
    private String last_stop_time;

    /**
     * Boolean, so its getter is isEdit_report, and it reads false when the JSON leaves it out.
     */
    private boolean edit_report;
    private String parking_no;//停车场编号
    private String weibao_history_url;
    /**
     * Starts at 1, not 0: when Gson creates an instance through the implicit no-arg constructor,
     * this initializer runs, so the value stays 1 if the JSON has no gk_edit key.
     */
    private int gk_edit = 1;
    private String personal;
    private String fellow_name;
    private String fellow_mobile;
    /**
     * The JSON key scm_label is read and written through label.
     */
    @SerializedName("scm_label")
    private String label;

    /**
     * The JSON key scm_remark is read and written through remark.
     */
    @SerializedName("scm_remark")
    private String remark;
    private String signature_status;
    private String bmw_pre_inspection_time;
    private String video_audit_status;
    private int support_cancel;

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getLast_transfer_date() {
        return last_transfer_date;
    }

    public void setLast_transfer_date(String last_transfer_date) {
        this.last_transfer_date = last_transfer_date;
    }

    public String getDetection_time() {
        return detection_time;
    }

    public void setDetection_time(String detection_time) {
        this.detection_time = detection_time;
    }

    public boolean isRemarkEllipsis() {
        return isRemarkEllipsis;
    }

    public void setRemarkEllipsis(boolean remarkEllipsis) {
        isRemarkEllipsis = remarkEllipsis;
    }


    /**
     * Declared among the accessors; where a field sits in the class does not change which JSON key
     * it maps to or whether clone copies it.
     */
    private int support_dealer_is_owner;

    /**
     * Never returns null: TextUtils.isEmpty is true for both null and "", so either one yields the
     * placeholder, while a blank " " comes back unchanged. toJson reads the raw field rather than
     * this getter, so a null name is left out of the JSON instead of being written as the
     * placeholder.
     */
    public String getParking_name() {
        return TextUtils.isEmpty(parking_name) ? "暂无地址" : parking_name;
    }

    public void setParking_name(String parking_name) {
        this.parking_name = parking_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getReportid(){
        return reportid;
    }
    public void setReportid(int reportid){
        this.reportid = reportid;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getDealer_address() {
        return dealer_address;
    }

    public void setDealer_address(String dealer_address) {
        this.dealer_address = dealer_address;
    }

    public String getDealer_name() {
        return dealer_name;
    }

    public void setDealer_name(String dealer_name) {
        this.dealer_name = dealer_name;
    }

    public String getDealer_number() {
        return dealer_number;
    }

    public void setDealer_number(String dealer_number) {
        this.dealer_number = dealer_number;
    }

    public String getDealer_number_zhe() {
        return dealer_number_zhe;
    }

    public void setDealer_number_zhe(String dealer_number_zhe) {
        this.dealer_number_zhe = dealer_number_zhe;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLicense_car() {
        return license_car;
    }

    public void setLicense_car(String license_car) {
        this.license_car = license_car;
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

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public String getSubscribe_time() {
        return subscribe_time;
    }

    public void setSubscribe_time(String subscribe_time) {
        this.subscribe_time = subscribe_time;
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

    public String getUniqid() {
        return uniqid;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }


    /**
     * 车商地址
     */
    private String dealer_address;
    /**
     * 车商名称
     */
    private String dealer_name;
    /**
     * 车商手机号
     */
    private String dealer_number;
    private String dealer_number_zhe;
    /**
     * 车牌号
     */
    private String license_car;
    /**
     * 主图
     */
    private String master_pic;
    private String proxy_tva_name;
    /**
     * vin码
     */
    private String vin;

    public String getWeibao_url() {
        return weibao_url;
    }

    public void setWeibao_url(String weibao_url) {
        this.weibao_url = weibao_url;
    }

    public int getVideo_ok() {
        return video_ok;
    }

    public void setVideo_ok(int video_ok) {
        this.video_ok = video_ok;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public String getCheck_status_val() {
        return check_status_val;
    }

    public void setCheck_status_val(String check_status_val) {
        this.check_status_val = check_status_val;
    }

    public String getCheck_reason() {
        return check_reason;
    }

    public void setCheck_reason(String check_reason) {
        this.check_reason = check_reason;
    }

    public int getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(int payment_status) {
        this.payment_status = payment_status;
    }

    public String getPayment_status_val() {
        return payment_status_val;
    }

    public void setPayment_status_val(String payment_status_val) {
        this.payment_status_val = payment_status_val;
    }

    public int getPayment_status_color() {
        return payment_status_color;
    }

    public void setPayment_status_color(int payment_status_color) {
        this.payment_status_color = payment_status_color;
    }

    private String check_reason;

    public String getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(String offer_price) {
        this.offer_price = offer_price;
    }

    public int getDeal_status() {
        return deal_status;
    }

    public void setDeal_status(int deal_status) {
        this.deal_status = deal_status;
    }

    public String getDeal_url() {
        return deal_url;
    }

    public void setDeal_url(String deal_url) {
        this.deal_url = deal_url;
    }

    public int getCardiac_status() {
        return cardiac_status;
    }

    public void setCardiac_status(int cardiac_status) {
        this.cardiac_status = cardiac_status;
    }

    public String getCardiac_url() {
        return cardiac_url;
    }

    public void setCardiac_url(String cardiac_url) {
        this.cardiac_url = cardiac_url;
    }

    /**
     * Creates a Gson with default settings on every call. As a result, null fields are omitted,
     * every non-transient field is written (isRemarkEllipsis included), and the three annotated
     * fields appear under device, scm_label and scm_remark.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public String getVideo_audit_status() {
        return video_audit_status;
    }

    public void setVideo_audit_status(String video_audit_status) {
        this.video_audit_status = video_audit_status;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLast_stop_time() {
        return last_stop_time;
    }

    public void setLast_stop_time(String last_stop_time) {
        this.last_stop_time = last_stop_time;
    }

    public int getAuction_status() {
        return auction_status;
    }

    public void setAuction_status(int auction_status) {
        this.auction_status = auction_status;
    }

    public boolean isEdit_report() {
        return edit_report;
    }

    public void setEdit_report(boolean edit_report) {
        this.edit_report = edit_report;
    }

    public String getCar_insert_id() {
        return car_insert_id;
    }

    public void setCar_insert_id(String car_insert_id) {
        this.car_insert_id = car_insert_id;
    }

    public String getParking_no() {
        return parking_no;
    }

    public void setParking_no(String parking_no) {
        this.parking_no = parking_no;
    }

    public String getWeibao_history_url() {
        return weibao_history_url;
    }

    public void setWeibao_history_url(String weibao_history_url) {
        this.weibao_history_url = weibao_history_url;
    }

    public int getGk_edit() {
        return gk_edit;
    }

    public void setGk_edit(int gk_edit) {
        this.gk_edit = gk_edit;
    }

    /**
     * Both getCheckFuelType/setCheckFuelType and getCheck_fuel_type/setCheck_fuel_type read and
     * write check_fuel_type, so a value set through one pair is seen through the other.
     */
    public String getCheckFuelType() {
        return check_fuel_type;
    }

    public void setCheckFuelType(String field_name) {
        this.check_fuel_type = field_name;
    }

    public String getPersonal() {
        return personal;
    }

    public void setPersonal(String personal) {
        this.personal = personal;
    }

    public String getFellow_name() {
        return fellow_name;
    }

    public void setFellow_name(String fellow_name) {
        this.fellow_name = fellow_name;
    }

    public String getFellow_mobile() {
        return fellow_mobile;
    }

    public void setFellow_mobile(String fellow_mobile) {
        this.fellow_mobile = fellow_mobile;
    }

    public int getCustomer_type() {
        return customer_type;
    }

    public void setCustomer_type(int customer_type) {
        this.customer_type = customer_type;
    }

    public String getCheck_fuel_type() {
        return check_fuel_type;
    }

    public void setCheck_fuel_type(String check_fuel_type) {
        this.check_fuel_type = check_fuel_type;
    }

    /**
     * Named after the Java field, not after the JSON key device.
     */
    public String getLastDeviceId() {
        return lastDeviceId;
    }

    public void setLastDeviceId(String lastDeviceId) {
        this.lastDeviceId = lastDeviceId;
    }

    public int getSupport_cancel() {
        return support_cancel;
    }

    public void setSupport_cancel(int support_cancel) {
        this.support_cancel = support_cancel;
    }

    public String getSignature_status() {
        return signature_status;
    }

    public void setSignature_status(String signature_status) {
        this.signature_status = signature_status;
    }

    public String getBmw_pre_inspection_time() {
        return bmw_pre_inspection_time;
    }

    public void setBmw_pre_inspection_time(String bmw_pre_inspection_time) {
        this.bmw_pre_inspection_time = bmw_pre_inspection_time;
    }

    public int getSupport_dealer_is_owner() {
        return support_dealer_is_owner;
    }

    public void setSupport_dealer_is_owner(int support_dealer_is_owner) {
        this.support_dealer_is_owner = support_dealer_is_owner;
    }

    public String getDealer_owned() {
        return dealer_owned;
    }

    public void setDealer_owned(String dealer_owned) {
        this.dealer_owned = dealer_owned;
    }

    /**
     * Declared last, yet mapped to the JSON key dealer_owned like the other unannotated fields.
     */
    private String dealer_owned;

    /**
     * Returns a shallow copy made by Object.clone. Because every field is a primitive or an
     * immutable String, the copy shares no mutable state with the original, and calling setters on
     * one leaves the other unchanged.
     */
    @Override
    public CheckCarInfoC2B clone() {
        try {
            return (CheckCarInfoC2B) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached while the class implements Cloneable; throwing the unchecked
            // AssertionError lets clone leave the checked exception out of its signature.
            throw new AssertionError();
        }
    }
}
