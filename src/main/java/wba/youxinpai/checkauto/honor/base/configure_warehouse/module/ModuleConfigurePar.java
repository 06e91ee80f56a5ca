/*
 * Groups the request and response types that pass between module loaders and their listeners. Req
 * says which table is wanted, by module type, fuel type, car membrane and custom source type, and
 * which version the caller already holds. Rep carries the outcome. RemoteModuleLoader fills its
 * response field with JSON text, while LocalModuleLoader fills its result field with whatever
 * object the task returns.
 */
package wba.youxinpai.checkauto.honor.base.configure_warehouse.module;

import java.io.Serializable;

public class ModuleConfigurePar {

    public static class Req implements Serializable {
        public static final int MODULE_CONFIGURE_TABLE = 1;
        public static final int MODULE_ALL_DEFECTS = 2;
        public static final int MODULE_CONFIGURE_SHANGQI_TABLE = 10;
        /**
         * ALL has the same value as MODULE_CONFIGURE_SHANGQI_TABLE, 10, so
         * RemoteModuleLoader.request sends a Req with module type ALL down the same branch as that
         * table.
         */
        public static final int ALL = 10;
        public static final int ELECTRIC_TYPE = 2;
        public static final int FUEL_TYPE = 1;
        public static final int CarMembraneNone = 1;
        public static final int CarMembraneChange = 2;
        public static final int CarMembraneAll = 3;

        /**
         * The -1 defaults mean the field is unset. A moduleType of -1 matches no branch in
         * RemoteModuleLoader.request, which then reports null.
         */
        private int moduleType = -1;
        private int fuelType = -1;
        /**
         * RemoteModuleLoader.request overwrites this field with the value from
         * VersionController.getTaskVersion before it builds any parameter.
         */
        private int version = -1;//>=0 才请求
        private int carMembrane;//车膜
        private int customSourceType = -1;


        public int getModuleType() {
            return moduleType;
        }

        public void setModuleType(int moduleType) {
            this.moduleType = moduleType;
        }

        public int getFuelType() {
            return fuelType;
        }

        public void setFuelType(int fuelType) {
            this.fuelType = fuelType;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public int getCarMembrane() {
            return carMembrane;
        }

        public void setCarMembrane(int carMembrane) {
            this.carMembrane = carMembrane;
        }

        public int getCustomSourceType() {
            return customSourceType;
        }

        public void setCustomSourceType(int customSourceType) {
            this.customSourceType = customSourceType;
        }

        @Override
        public String toString() {
            return "Req{" +
                    "moduleType=" + moduleType +
                    ", fuelType=" + fuelType +
                    ", carMembrane=" + carMembrane +
                    ", version=" + version +
                    '}';
        }
    }

    public static class Rep implements Serializable {
        private int code;
        /**
         * Starts as an empty string rather than null, so a Rep that never received a network reply
         * still returns "" from getResponse.
         */
        private String response = "";
        private Object result;

        public String getResponse() {
            return response;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public Object getResult() {
            return result;
        }

        public void setResult(Object result) {
            this.result = result;
        }
    }
}
