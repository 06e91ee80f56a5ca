/*
 * Groups a list of AreaBean parts under a module name and key, with a long _id that stays 0 until
 * set_id runs.
 */
package wba.youxinpai.checkauto.honor.base.check;

import java.util.List;

/**
 * 检测车检测模块信息
 */

public class ModuleBean {
    private long _id;
    private String module_name; //模块名称
    private String module_key; //模块键值
    /**
     * The getter returns the stored list itself, so changes made through it change this module.
     * Lookups such as indexOf match AreaBean entries by area_key alone.
     */
    private List<AreaBean> area_list; //模块部位集合

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public String getModule_key() {
        return module_key;
    }

    public void setModule_key(String module_key) {
        this.module_key = module_key;
    }

    public List<AreaBean> getArea_list() {
        return area_list;
    }

    public void setArea_list(List<AreaBean> area_list) {
        this.area_list = area_list;
    }
}
