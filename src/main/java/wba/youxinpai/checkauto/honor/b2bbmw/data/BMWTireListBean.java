/*
 * Gson maps JSON shaped as tire with brand and meridian string arrays; a missing key leaves its
 * field null.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BMWTireListBean implements Serializable {

    @SerializedName("tire")
    private TireDTO tire;

    public TireDTO getTire() {
        return tire;
    }

    public void setTire(TireDTO tire) {
        this.tire = tire;
    }

    /**
     * Holds the two option lists; both may be null when the JSON lacks them.
     */
    public static class TireDTO implements Serializable {
        @SerializedName("brand")
        private List<String> brand;
        @SerializedName("meridian")
        private List<String> meridian;

        public List<String> getBrand() {
            return brand;
        }

        public void setBrand(List<String> brand) {
            this.brand = brand;
        }

        public List<String> getMeridian() {
            return meridian;
        }

        public void setMeridian(List<String> meridian) {
            this.meridian = meridian;
        }
    }
}
