/*
 * Groups AreaBean parts under a jd_area_name and jd_area_key, with an int type that starts at 1
 * instead of the 0 default used by FHBZBean.
 */
package wba.youxinpai.checkauto.honor.base.check;

import java.util.List;

/**
 * 机电检测信息
 */

public class JDJCBean {
    private String jd_area_name ; //机电检测名称
    private String jd_area_key ; //机电检测键值
    private int type = 1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This is an ordinary field even though it is declared after the type accessors. It is null
     * until set, and because AreaBean equality uses only area_key, contains and remove on this
     * list match parts by key.
     */
    private List<AreaBean> jd_area_list; //机电部位集合

    public String getJd_area_name() {
        return jd_area_name;
    }

    public void setJd_area_name(String jd_area_name) {
        this.jd_area_name = jd_area_name;
    }

    public String getJd_area_key() {
        return jd_area_key;
    }

    public void setJd_area_key(String jd_area_key) {
        this.jd_area_key = jd_area_key;
    }

    public List<AreaBean> getJd_area_list() {
        return jd_area_list;
    }

    public void setJd_area_list(List<AreaBean> jd_area_list) {
        this.jd_area_list = jd_area_list;
    }
}
