/*
 * Groups a list of AreaBean parts under a bj_area_name and bj_area_key, together with an int type.
 * Unlike AreaBean, it is not Serializable.
 */
package wba.youxinpai.checkauto.honor.base.check;

import java.util.List;

/**
 * 复合标准外观
 */

public class FHBZBean {
    private String bj_area_name;
    private String bj_area_key;
    private List<AreaBean> bj_area_list;

    /**
     * Defaults to 0 here, while JDJCBean starts its type at 1.
     */
    private int type;

    public String getBj_area_name() {
        return bj_area_name;
    }

    public void setBj_area_name(String bj_area_name) {
        this.bj_area_name = bj_area_name;
    }

    public String getBj_area_key() {
        return bj_area_key;
    }

    public void setBj_area_key(String bj_area_key) {
        this.bj_area_key = bj_area_key;
    }

    public List<AreaBean> getBj_area_list() {
        return bj_area_list;
    }

    public void setBj_area_list(List<AreaBean> bj_area_list) {
        this.bj_area_list = bj_area_list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
