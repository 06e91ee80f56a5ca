/*
 * Serializable record for one OBD report in the all-car list: an id, report URL, VIN, three
 * vehicle description parts and a creation time, all strings. AllCarAdapter shows the time, VIN
 * and joined description parts and hands the URL to the presenter on a tap; the record id is
 * carried along but not read there.
 */
package wba.youxinpai.checkauto.honor.obd.bean;

import java.io.Serializable;

/**
 * Serializable lets whole records, or the ObdListBean that holds a list of them, be put into an
 * Intent or Bundle.
 */
public class ObdInfo implements Serializable {

    private String record_id;
    private String obd_url;
    private String vin;
    private String vehicle_series;
    private String models;
    private String model_years;
    private String create_time;

    /**
     * Takes every field in declaration order; Gson, which builds these through ObdListBean, does
     * not need a no-arg constructor and sets the fields directly.
     */
    public ObdInfo(String record_id, String obd_url, String vin, String vehicle_series, String models, String model_years, String create_time) {
        this.record_id = record_id;
        this.obd_url = obd_url;
        this.vin = vin;
        this.vehicle_series = vehicle_series;
        this.models = models;
        this.model_years = model_years;
        this.create_time = create_time;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getObd_url() {
        return obd_url;
    }

    public void setObd_url(String obd_url) {
        this.obd_url = obd_url;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVehicle_series() {
        return vehicle_series;
    }

    public void setVehicle_series(String vehicle_series) {
        this.vehicle_series = vehicle_series;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getModel_years() {
        return model_years;
    }

    public void setModel_years(String model_years) {
        this.model_years = model_years;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
