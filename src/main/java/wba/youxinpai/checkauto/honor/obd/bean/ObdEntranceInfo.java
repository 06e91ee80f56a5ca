/*
 * Plain data holder for the OBD check entry information that the entrance requests ask for as
 * BaseResponseVo<ObdEntranceInfo>, with one getter and setter per field and no logic. Gson fills
 * the fields by reflection, so under its default naming a renamed field would no longer match its
 * JSON key.
 */
package wba.youxinpai.checkauto.honor.obd.bean;

/**
 * Description: OBD 检测进入入口信息  映射实体
 **/
public class ObdEntranceInfo {

    private String record_id;//检测记录Id
    private String vin;//车VIN码

    private String car_name;//车名称
    private String serial_number;//流水号

    /**
     * Status and prompt text are kept as raw strings; nothing in this class checks or interprets
     * their values.
     */
    private String record_status;//检测单状态
    private String record_val;//提示文字

    /**
     * Stored as given, with no check that it is a well-formed address.
     */
    private String obd_url;//报告地址

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getRecord_status() {
        return record_status;
    }

    public void setRecord_status(String record_status) {
        this.record_status = record_status;
    }

    public String getRecord_val() {
        return record_val;
    }

    public void setRecord_val(String record_val) {
        this.record_val = record_val;
    }

    public String getObd_url() {
        return obd_url;
    }

    public void setObd_url(String obd_url) {
        this.obd_url = obd_url;
    }
}
