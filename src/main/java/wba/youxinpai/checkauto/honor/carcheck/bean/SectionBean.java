/*
 * Holds one section's model name and key, a type, a drawable resource id and its list of area
 * defect beans, as a serializable bean read and written through plain getters and setters.
 */
package wba.youxinpai.checkauto.honor.carcheck.bean;

import java.io.Serializable;
import java.util.ArrayList;

import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

public class SectionBean implements Serializable {
    private String mModel_name;
    private String mModel_key;
    /**
     * Starts at 1 for every new bean; setType overwrites it and nothing here checks the value.
     */
    private int type = 1;

    private int drawableId;

    /**
     * Null until setAreaBeansList runs; the getter hands back the stored list itself, so callers
     * edit that list.
     */
    private ArrayList<AreaDefectsBean> areaBeansList;

    public String getmModel_key() {
        return mModel_key;
    }

    public void setmModel_key(String mModel_key) {
        this.mModel_key = mModel_key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<AreaDefectsBean> getAreaBeansList() {
        return areaBeansList;
    }

    public void setAreaBeansList(ArrayList<AreaDefectsBean> areaBeansList) {
        this.areaBeansList = areaBeansList;
    }

    public String getmModel_name() {
        return mModel_name;
    }

    public void setmModel_name(String mModel_name) {
        this.mModel_name = mModel_name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }
}
