/*
 * Holds one film record with an id, vehicle information id, module and sub-module keys and name, a
 * start time, film values and defect names, all exposed through plain getters and setters. Every
 * String starts null and each int starts at 0.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

public class FilmBean {


    /**
     * 主键
     */
    int id;

    /**
     * Only start_time is private; the other fields have package access, so classes in this package
     * can read or write them directly without the setters.
     */
    private String start_time;

    /**
     * 车辆信息表ID
     */
    int information_id;

    /**
     * 模块id
     */
    String module_key;

    /**
     * 子模块id
     */
    String sub_module_key;

    /**
     * 子模块名称
     */
    String sub_module_name;

    /**
     * Kept as a single String; any structure inside it is left to callers to build and read.
     */
    String film_values;

    String defect_names;
    public  String getDefect_names() {
        return defect_names;
    }

    public void setDefect_names(String defect_names) {
        this.defect_names = defect_names;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInformation_id() {
        return information_id;
    }

    public void setInformation_id(int information_id) {
        this.information_id = information_id;
    }

    public String getModule_key() {
        return module_key;
    }

    public void setModule_key(String module_key) {
        this.module_key = module_key;
    }

    public String getSub_module_key() {
        return sub_module_key;
    }

    public void setSub_module_key(String sub_module_key) {
        this.sub_module_key = sub_module_key;
    }

    public String getSub_module_name() {
        return sub_module_name;
    }

    public void setSub_module_name(String sub_module_name) {
        this.sub_module_name = sub_module_name;
    }

    public String getFilm_values() {
        return film_values;
    }

    public void setFilm_values(String film_values) {
        this.film_values = film_values;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
