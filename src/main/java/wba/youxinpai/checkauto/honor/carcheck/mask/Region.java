package wba.youxinpai.checkauto.honor.carcheck.mask;

/**
 * 热区: one checkable part (area) of a module's body picture, by its key and name.
 */
public class Region {

    private String areaKey;
    private String areaName;

    public Region(String areaKey, String areaName) {
        this.areaKey = areaKey;
        this.areaName = areaName;
    }

    public String getAreaKey() {
        return areaKey;
    }

    public String getAreaName() {
        return areaName;
    }
}
