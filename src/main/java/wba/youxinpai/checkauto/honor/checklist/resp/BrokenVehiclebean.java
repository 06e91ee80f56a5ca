/*
 * Holds the is_quan_sun flag of a total-loss check response, plus a nested bean for the request's
 * PHPSESSID and task_id. checkBrokenVehicle reads the flag and parses the request into the nested
 * class to get the task id.
 */
package wba.youxinpai.checkauto.honor.checklist.resp;

/**
 * Des:车辆全损
 */

public class BrokenVehiclebean {

    /**
     * is_quan_sun : true
     */

    private boolean is_quan_sun;

    public boolean isIs_quan_sun() {
        return is_quan_sun;
    }

    public void setIs_quan_sun(boolean is_quan_sun) {
        this.is_quan_sun = is_quan_sun;
    }

    public static class BrokenVehicleReqBean {

        private String PHPSESSID;
        private String task_id;

        public String getPHPSESSID() {
            return PHPSESSID;
        }

        public void setPHPSESSID(String PHPSESSID) {
            this.PHPSESSID = PHPSESSID;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }
    }
}
