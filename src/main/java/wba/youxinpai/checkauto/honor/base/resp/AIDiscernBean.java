/*
 * Read-only holder of the fields recognised from a driving licence photo, such as plate number,
 * VIN, engine number and dates. All values are strings, including the dates. It has no setters or
 * constructor, so its fields are filled only by reflection, such as a JSON parser.
 */
package wba.youxinpai.checkauto.honor.base.resp;

/**
 * 行驶证照片的识别结果
 */
public class AIDiscernBean {

    private String car_no;
    private String vin;
    private String use_character;
    private String vehicle_type;
    private String engine_num;
    private String register_date;
    private String car_original_color;
    private String fuel_type;
    private String factory_date;

    public String getCar_no() {
        return car_no;
    }

    public String getVin() {
        return vin;
    }

    public String getUse_character() {
        return use_character;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public String getEngine_num() {
        return engine_num;
    }

    public String getRegister_date() {
        return register_date;
    }

    public String getCar_original_color() {
        return car_original_color;
    }

    public String getFuel_type() {
        return fuel_type;
    }

    public String getFactory_date() {
        return factory_date;
    }
}
