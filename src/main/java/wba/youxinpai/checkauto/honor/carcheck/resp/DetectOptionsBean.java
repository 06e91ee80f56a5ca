package wba.youxinpai.checkauto.honor.carcheck.resp;

import java.io.Serializable;

/**
 * One defect option chosen for a capture item (its id and name); carried inside AreaDefectsBean
 * as an Intent extra, hence serializable.
 */
public class DetectOptionsBean implements Serializable {

    private static final long serialVersionUID = 1;

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
