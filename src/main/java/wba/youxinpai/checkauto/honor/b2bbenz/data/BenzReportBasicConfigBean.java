/*
 * Gson-mapped vehicle report section: int flags for documents and damage, a list of maintenance
 * records and a record count. Nested records carry their values as strings, and the class
 * implements Serializable so it can pass through Java serialization.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BenzReportBasicConfigBean implements Serializable {

    /**
     * The JSON key and the field name are the same here. Gson keeps the default 0 when the key is
     * absent, because the field is a primitive int.
     */
    @SerializedName("benz_exist_driving_license")
    private int benz_exist_driving_license;
    @SerializedName("benz_exist_purchase_tax")
    private int benz_exist_purchase_tax;

    /**
     * 气囊爆炸： （包含 “标签已撕裂”）
     */
    @SerializedName("benz_is_bubble_car")
    private int benzIsBubbleCar;
    /**
     * 此车曾经烧毁
     */
    @SerializedName("benz_is_burning_car")
    private int benzIsBurningCar;
    /**
     * 此车曾发生过碰撞和大修
     */
    @SerializedName("benz_exist_structural_damage")
    private int benzExistStructuralDamage;

    /**
     * This is an int flag like the others, and it reads as 0 when the key is missing from the
     * JSON.
     */
    @SerializedName("benz_exist_compulsory_insurance")
    private int benzExistCompulsoryInsurance;

    /**
     * 保养记录
     */
    @SerializedName("benz_maintainance_record")
    private List<BenzMaintainanceRecordDTO> benzMaintainanceRecord;
    /**
     * The count is a boxed Integer, unlike the int flags, so it stays null rather than 0 when the
     * key is absent.
     */
    @SerializedName("benz_maintainance_times")
    private Integer benzMaintainanceTimes;

    public int getBenzIsBubbleCar() {
        return benzIsBubbleCar;
    }

    public void setBenzIsBubbleCar(int benzIsBubbleCar) {
        this.benzIsBubbleCar = benzIsBubbleCar;
    }

    public int getBenzIsBurningCar() {
        return benzIsBurningCar;
    }

    public void setBenzIsBurningCar(int benzIsBurningCar) {
        this.benzIsBurningCar = benzIsBurningCar;
    }

    public int getBenzExistStructuralDamage() {
        return benzExistStructuralDamage;
    }

    public void setBenzExistStructuralDamage(int benzExistStructuralDamage) {
        this.benzExistStructuralDamage = benzExistStructuralDamage;
    }

    public int getBenzExistCompulsoryInsurance() {
        return benzExistCompulsoryInsurance;
    }

    public void setBenzExistCompulsoryInsurance(int benzExistCompulsoryInsurance) {
        this.benzExistCompulsoryInsurance = benzExistCompulsoryInsurance;
    }

    /**
     * This can return null when the JSON had no record list. Callers must check for that before
     * building rows from it.
     */
    public List<BenzMaintainanceRecordDTO> getBenzMaintainanceRecord() {
        return benzMaintainanceRecord;
    }

    public void setBenzMaintainanceRecord(List<BenzMaintainanceRecordDTO> benzMaintainanceRecord) {
        this.benzMaintainanceRecord = benzMaintainanceRecord;
    }


    /**
     * The getter and setter names copy the underscored field name, so the accessor pair is
     * getBenz_exist_driving_license and setBenz_exist_driving_license.
     */
    public int getBenz_exist_driving_license() {
        return benz_exist_driving_license;
    }

    public void setBenz_exist_driving_license(int benz_exist_driving_license) {
        this.benz_exist_driving_license = benz_exist_driving_license;
    }

    public int getBenz_exist_purchase_tax() {
        return benz_exist_purchase_tax;
    }

    public void setBenz_exist_purchase_tax(int benz_exist_purchase_tax) {
        this.benz_exist_purchase_tax = benz_exist_purchase_tax;
    }

    /**
     * This may return null. Unboxing the result into an int without a check throws a
     * NullPointerException.
     */
    public Integer getBenzMaintainanceTimes() {
        return benzMaintainanceTimes;
    }

    /**
     * The setter takes a primitive int and boxes it, so it can never put the field back to null.
     */
    public void setBenzMaintainanceTimes(int benzMaintainanceTimes) {
        this.benzMaintainanceTimes = benzMaintainanceTimes;
    }

    /**
     * One maintenance entry, read from JSON keys that start with a capital letter. Mileage and
     * date are kept as raw strings and are not parsed, and RecordAdapter joins these strings into
     * a single line of text.
     */
    public static class BenzMaintainanceRecordDTO implements Serializable {
        /**
         * 保养类型
         */
        @SerializedName("Type")
        private String type;
        /**
         * 保养描述
         */
        @SerializedName("Description")
        private String description;
        /**
         * 保养里程
         */
        @SerializedName("Mileage")
        private String mileage;
        /**
         * 保养日期
         */
        @SerializedName("DateOfService")
        private String dateOfService;
        /**
         * 保养细节
         */
        @SerializedName("ServiceDetail")
        private String serviceDetail;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getDateOfService() {
            return dateOfService;
        }

        public void setDateOfService(String dateOfService) {
            this.dateOfService = dateOfService;
        }

        public String getServiceDetail() {
            return serviceDetail;
        }

        public void setServiceDetail(String serviceDetail) {
            this.serviceDetail = serviceDetail;
        }
    }
}
