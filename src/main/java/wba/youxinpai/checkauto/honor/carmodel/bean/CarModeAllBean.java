/*
 * Holds the model list answer as one ArrayList of CarModeBean rows, each with an int id, a model
 * name and a year kept as text.
 */
package wba.youxinpai.checkauto.honor.carmodel.bean;

import java.util.ArrayList;

/**
 * Des:车型列表 (res_data of the model list); a row with mode_id 0 is a year header.
 */
public class CarModeAllBean {

    /**
     * Null until set, so a reader must check it before use.
     */
    private ArrayList<CarModeBean> data;

    public ArrayList<CarModeBean> getData() {
        return data;
    }

    public void setData(ArrayList<CarModeBean> data) {
        this.data = data;
    }

    public static class CarModeBean {
        /**
         * Reads 0 when never set, so such a row counts as a year header.
         */
        private int mode_id;
        private String mode_name;
        /**
         * The year is kept as a String, not a number.
         */
        private String mode_year;

        public int getMode_id() {
            return mode_id;
        }

        public void setMode_id(int mode_id) {
            this.mode_id = mode_id;
        }

        public String getMode_name() {
            return mode_name;
        }

        public void setMode_name(String mode_name) {
            this.mode_name = mode_name;
        }

        public String getMode_year() {
            return mode_year;
        }

        public void setMode_year(String mode_year) {
            this.mode_year = mode_year;
        }
    }
}
