/*
 * Defines vehicle-type constants and Req, an int-only bundle of flags passed to Model.initConfigs
 * to choose which credential sections are built; Response has no fields.
 */
package wba.youxinpai.checkauto.honor.b2bcredentials;

public class B2BCredentialsData {

    //车辆类型 电动
    public static final int ElectricVehicle = 1;
    //车辆类型 混动
    public static final int HybridVehicle = 2;
    //车辆类型 燃油
    public static final int FuelVehicle = 3;

    public static class Response {
    }

    public static class Req {
        public int isnew;//是否为新车

        public int ccs_credtype;
        public int hgz_credtype;
        public int sxx_credtype;
        public int jqx_credtype;
        /**
         * Holds one of the three type constants above.
         */
        public int vehicleType;// 车辆类型 1电动，2混动，3燃油
        public int customType;
        public int pzd_credtype;
    }
}
