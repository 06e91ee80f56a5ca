/*
 * Holds the brand list answer as one ArrayList of CarBrandBean rows, each with an int id, a
 * display name, an index letter and a pinyin string.
 */
package wba.youxinpai.checkauto.honor.carmodel.bean;

import java.util.ArrayList;

/**
 * Des:车辆品牌列表 (res_data of the brand list); a row with brand_id 0 is a letter header.
 */
public class CarBrandAllBean {

    /**
     * Null until set, so a reader must check it before iterating.
     */
    private ArrayList<CarBrandBean> data;

    public ArrayList<CarBrandBean> getData() {
        return data;
    }

    public void setData(ArrayList<CarBrandBean> data) {
        this.data = data;
    }

    public static class CarBrandBean {
        /**
         * An int field reads 0 when it is never set, so a row that arrives without an id counts as
         * a letter header.
         */
        private int brand_id;
        private String brand_name;
        /**
         * SideBarB2BAdapter matches the upper-cased first char of this field against a side-bar
         * letter.
         */
        private String letter;
        private String pinyin;

        public int getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }
    }
}
