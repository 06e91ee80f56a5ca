/*
 * Holds one VIN string, which Gson reads from and writes to the JSON key VIN.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import com.google.gson.annotations.SerializedName;

public class VinBean {
    @SerializedName("VIN")
    String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
