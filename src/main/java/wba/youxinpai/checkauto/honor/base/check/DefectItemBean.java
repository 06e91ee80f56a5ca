/*
 * Describes one defect option under an area: name, key, type and color, flags for checked,
 * clicked, kill and silver-kill state, a selection timestamp and a list of DefectSubItemBean
 * entries. Instances can be cloned shallowly, so a copy shares its sub-defect list with the
 * source.
 */
package wba.youxinpai.checkauto.honor.base.check;

import java.io.Serializable;
import java.util.List;

public class DefectItemBean implements Cloneable, Serializable {
    private String defect_name; //缺陷名称
    private String defect_key; //缺陷键值
    private int defect_type;
    private boolean isCheck = false;
    private boolean isKill = false;
    private boolean isSilverKill = false;
    private int color;
    private boolean isClick;
    /**
     * The constructor does not set this, so it stays 0 until setSelectTime is called.
     */
    private long selectTime;

    private List<DefectSubItemBean> sub_defect_list; //检测缺陷子类集合

    /**
     * The only constructor, and its arguments do not follow field order: isKill and isSilverKill
     * come after sub_defect_list. For example, new DefectItemBean(name, key, 1, false, color,
     * false, subs, true, false) marks the item killed but not silver-killed. The passed list is
     * stored as it is, not copied.
     */
    public DefectItemBean(String defect_name, String defect_key, int defect_type, boolean isCheck, int color, boolean isClick, List<DefectSubItemBean> sub_defect_list, boolean isKill, boolean isSilverKill) {
        this.defect_name = defect_name;
        this.defect_key = defect_key;
        this.defect_type = defect_type;
        this.isCheck = isCheck;
        this.color = color;
        this.isClick = isClick;
        this.sub_defect_list = sub_defect_list;
        this.isKill = isKill;
        this.isSilverKill = isSilverKill;
    }

    /**
     * Makes a shallow copy through Object.clone, which copies primitives and String references.
     * The clone and the original share one sub_defect_list, so adding or removing sub-defects on
     * one shows on the other.
     */
    @Override
    public DefectItemBean clone() {
        // This class implements Cloneable, so Object.clone does not throw here and the null return
        // is not reached.
        try {
            return (DefectItemBean) super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getDefect_name() {
        return defect_name;
    }

    public void setDefect_name(String defect_name) {
        this.defect_name = defect_name;
    }

    public String getDefect_key() {
        return defect_key;
    }

    public void setDefect_key(String defect_key) {
        this.defect_key = defect_key;
    }

    public int getDefect_type() {
        return defect_type;
    }

    public void setDefect_type(int defect_type) {
        this.defect_type = defect_type;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public List<DefectSubItemBean> getSub_defect_list() {
        return sub_defect_list;
    }

    public void setSub_defect_list(List<DefectSubItemBean> sub_defect_list) {
        this.sub_defect_list = sub_defect_list;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isKill() {
        return isKill;
    }

    public void setKill(boolean kill) {
        isKill = kill;
    }


    public boolean isSilverKill() {
        return isSilverKill;
    }

    public void setSilverKill(boolean silverKill) {
        isSilverKill = silverKill;
    }

    public long getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(long selectTime) {
        this.selectTime = selectTime;
    }
}
