/*
 * Holds the series list answer as one ArrayList of CarSeriesBean rows, each carrying a series id
 * and name beside a make id and name.
 */
package wba.youxinpai.checkauto.honor.carmodel.bean;

import java.util.ArrayList;

/**
 * Des:车系列表 (res_data of the series list); a row with series_id 0 is a maker header.
 */
public class CarSeriesAllBean {

    /**
     * Null until set, so a reader must check it before iterating.
     */
    private ArrayList<CarSeriesBean> data;

    public ArrayList<CarSeriesBean> getData() {
        return data;
    }

    public void setData(ArrayList<CarSeriesBean> data) {
        this.data = data;
    }

    public static class CarSeriesBean {
        /**
         * Reads 0 when never set, so a row that arrives without a series id counts as a maker
         * header.
         */
        private int series_id;
        private String series_name;
        /**
         * Each row carries the make fields next to its own series fields.
         */
        private int make_id;
        private String make_name;

        public int getSeries_id() {
            return series_id;
        }

        public void setSeries_id(int series_id) {
            this.series_id = series_id;
        }

        public String getSeries_name() {
            return series_name;
        }

        public void setSeries_name(String series_name) {
            this.series_name = series_name;
        }

        public int getMake_id() {
            return make_id;
        }

        public void setMake_id(int make_id) {
            this.make_id = make_id;
        }

        public String getMake_name() {
            return make_name;
        }

        public void setMake_name(String make_name) {
            this.make_name = make_name;
        }
    }
}
