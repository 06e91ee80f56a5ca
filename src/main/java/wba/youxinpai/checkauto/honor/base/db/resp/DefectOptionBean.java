/*
 * Holds defect option text for one vehicle within one task for one user: three original option
 * strings and three modified option strings, plus the ids that locate them. Because the class is
 * Serializable, instances can be written to a Java object stream with all their fields. No
 * serialVersionUID is declared, so the stream identity is computed from the class structure, and
 * adding, removing or retyping fields makes older serialized instances unreadable.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import java.io.Serializable;

public class DefectOptionBean implements Serializable {

    private int id;
    private int user_id; //当前user_id
    private int information_id; //当前车辆的information_id
    private int task_id; //当前任务id
    private String jd_options_ori; //原始缺陷自定义修饰选项，不包含diy图片
    /**
     * The 2 and 3 variants are independent strings, and nothing here splits or joins them with the
     * base field; the same holds for the modify fields.
     */
    private String jd_options_ori2;
    private String jd_options_ori3;

    private String jd_options_modify; //缺陷自定义修饰选项包含了手绘图片，手绘的图片实际上仍然属于用户绘制的列表图片, 排除掉敏感图后的原始缺陷
    private String jd_options_modify2;
    private String jd_options_modify3;

    /**
     * This field is set only through the four-argument constructor or setCar_id, so the no-arg
     * constructor leaves it at 0.
     */
    private int car_id;

    public DefectOptionBean() {
    }

    /**
     * Argument order differs from field order: information_id comes first and car_id comes before
     * task_id. For example, new DefectOptionBean(5, 2, 9, 1) gives information_id 5, user_id 2,
     * car_id 9 and task_id 1, while id stays 0 and all six option strings stay null.
     */
    public DefectOptionBean(int information_id, int user_id, int car_id, int task_id) {
        this.information_id = information_id;
        this.user_id = user_id;
        this.car_id = car_id;
        this.task_id = task_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getInformation_id() {
        return information_id;
    }

    public void setInformation_id(int information_id) {
        this.information_id = information_id;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getJd_options_ori() {
        return jd_options_ori;
    }

    public void setJd_options_ori(String jd_options_ori) {
        this.jd_options_ori = jd_options_ori;
    }

    public String getJd_options_ori2() {
        return jd_options_ori2;
    }

    public void setJd_options_ori2(String jd_options_ori2) {
        this.jd_options_ori2 = jd_options_ori2;
    }

    public String getJd_options_ori3() {
        return jd_options_ori3;
    }

    public void setJd_options_ori3(String jd_options_ori3) {
        this.jd_options_ori3 = jd_options_ori3;
    }

    public String getJd_options_modify() {
        return jd_options_modify;
    }

    public void setJd_options_modify(String jd_options_modify) {
        this.jd_options_modify = jd_options_modify;
    }

    public String getJd_options_modify2() {
        return jd_options_modify2;
    }

    public void setJd_options_modify2(String jd_options_modify2) {
        this.jd_options_modify2 = jd_options_modify2;
    }

    public String getJd_options_modify3() {
        return jd_options_modify3;
    }

    public void setJd_options_modify3(String jd_options_modify3) {
        this.jd_options_modify3 = jd_options_modify3;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

}
