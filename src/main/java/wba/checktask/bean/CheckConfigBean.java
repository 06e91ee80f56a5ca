/*
 * Models one check-configuration item: a module and item identity plus four lists of SubItemsBean,
 * each of which carries DefectItemsBean entries that can nest through their own sub_items. The
 * transient fields (type, isCheck, selectTime) hold per-screen state and are skipped by Java
 * serialization and by Gson's default rules. Both nested classes offer a shallow clone, so a copy
 * shares its lists with the original.
 */
package wba.checktask.bean;

import java.io.Serializable;
import java.util.List;

public class CheckConfigBean {
  private String module_id;
  private String module_item_id;
  private String module_item_name;
  private String module_item_key;
  /**
   * Starts at 1 in any instance made through the constructor. Because it is transient, Gson's
   * default rules neither read it from JSON nor write it.
   */
  private transient int type =1;
  private List<SubItemsBean> sub_items;
  private List<SubItemsBean> page_items;
  private List<SubItemsBean> series_items;
  private List<SubItemsBean> other_items;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getModule_id() {
    return module_id;
  }

  public void setModule_id(String module_id) {
    this.module_id = module_id;
  }

  public String getModule_item_id() {
    return module_item_id;
  }

  public void setModule_item_id(String module_item_id) {
    this.module_item_id = module_item_id;
  }

  public String getModule_item_name() {
    return module_item_name;
  }

  public void setModule_item_name(String module_item_name) {
    this.module_item_name = module_item_name;
  }

  public String getModule_item_key() {
    return module_item_key;
  }

  public void setModule_item_key(String module_item_key) {
    this.module_item_key = module_item_key;
  }

  public List<SubItemsBean> getSub_items() {
    return sub_items;
  }

  public void setSub_items(List<SubItemsBean> sub_items) {
    this.sub_items = sub_items;
  }

  public List<SubItemsBean> getPage_items() {
    return page_items;
  }

  public void setPage_items(List<SubItemsBean> page_items) {
    this.page_items = page_items;
  }

  public List<SubItemsBean> getSeries_items() {
    return series_items;
  }

  public void setSeries_items(List<SubItemsBean> series_items) {
    this.series_items = series_items;
  }

  public List<SubItemsBean> getOther_items() {
    return other_items;
  }

  public void setOther_items(List<SubItemsBean> other_items) {
    this.other_items = other_items;
  }

  public static class SubItemsBean implements Cloneable {
    private String item_detail_id;
    private String item_detail_name;
    private String item_detail_key;
    /**
     * An in-memory selection flag that is false on every new instance.
     */
    private transient boolean isCheck =false;

    public boolean isCheck() {
      return isCheck;
    }

    public void setCheck(boolean check) {
      isCheck = check;
    }

    private String exclusion_weight;
    private int area_type;
    private int detect_area_type;
    private int allow_drop;
    private int target_page;

    public int getTarget_page() {
      return target_page;
    }

    public void setTarget_page(int target_page) {
      this.target_page = target_page;
    }

    private List<DefectItemsBean> defect_items;


    @Override
    public SubItemsBean clone() {
      // Object.clone copies the fields one by one. Strings and ints are copied, but defect_items
      // stays the same list object, so editing the copy's list also changes the original's. The
      // catch branch is not reached, because the class implements Cloneable.
      try {
        return (SubItemsBean) super.clone();

      } catch (CloneNotSupportedException e) {
        e.printStackTrace();
      }
      return null;
    }

    public int getAllow_drop() {
      return allow_drop;
    }

    public void setAllow_drop(int allow_drop) {
      this.allow_drop = allow_drop;
    }

    public String getItem_detail_name() {
      return item_detail_name;
    }

    public void setItem_detail_name(String item_detail_name) {
      this.item_detail_name = item_detail_name;
    }

    public String getItem_detail_id() {
      return item_detail_id;
    }

    public void setItem_detail_id(String item_detail_id) {
      this.item_detail_id = item_detail_id;
    }

    public String getItem_detail_key() {
      return item_detail_key;
    }

    public void setItem_detail_key(String item_detail_key) {
      this.item_detail_key = item_detail_key;
    }

    public String getExclusion_weight() {
      return exclusion_weight;
    }

    public void setExclusion_weight(String exclusion_weight) {
      this.exclusion_weight = exclusion_weight;
    }

    public int getArea_type() {
      return area_type;
    }

    public void setArea_type(int area_type) {
      this.area_type = area_type;
    }

    public int getDetect_area_type() {
      return detect_area_type;
    }

    public void setDetect_area_type(int detect_area_type) {
      this.detect_area_type = detect_area_type;
    }

    public List<DefectItemsBean> getDefect_items() {
      return defect_items;
    }

    public void setDefect_items(List<DefectItemsBean> defect_items) {
      this.defect_items = defect_items;
    }
  }

  /**
   * Java serialization of an instance also writes its sub_items tree, which can nest
   * DefectItemsBean to any depth.
   */
  public static class DefectItemsBean implements Serializable,Cloneable{
    private String defect_id;
    private String defect_name;
    private String defect_key;
    private String image_url;
    private int defect_type;
    private int defect_level;
    private int is_page;

    public boolean isCheck() {
      return isCheck;
    }
    public boolean isKill() {
      // True for defect_type 1, 4, 5 or 7. For example, 4 gives true here and in isSilverKill,
      // while 3 gives false in both.
      return defect_type == 1 || defect_type == 4 || defect_type == 5 || defect_type == 7;
    }

    public boolean isSilverKill() {
      // True for 2, 4, 6 or 7. Types 4 and 7 pass both checks, 1 and 5 pass only isKill, and 2 and
      // 6 pass only this one.
      return defect_type == 2 || defect_type == 4 || defect_type == 6 || defect_type == 7;
    }
    public void setCheck(boolean check) {
      isCheck = check;
    }

    private transient boolean isCheck=false;
    /**
     * Transient like isCheck, so it reads 0 after Java deserialization.
     */
    private transient long selectTime;

    public long getSelectTime() {
      return selectTime;
    }

    public void setSelectTime(long selectTime) {
      this.selectTime = selectTime;
    }

    public String getDefect_id() {
      return defect_id;
    }

    public void setDefect_id(String defect_id) {
      this.defect_id = defect_id;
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

    public String getImage_url() {
      return image_url;
    }

    public void setImage_url(String image_url) {
      this.image_url = image_url;
    }

    public int getDefect_type() {
      return defect_type;
    }

    public void setDefect_type(int defect_type) {
      this.defect_type = defect_type;
    }

    public int getDefect_level() {
      return defect_level;
    }

    public void setDefect_level(int defect_level) {
      this.defect_level = defect_level;
    }

    public int getIs_page() {
      return is_page;
    }

    public void setIs_page(int is_page) {
      this.is_page = is_page;
    }

    /**
     * Children of the same type. getSub_items returns this list itself, and a clone shares it.
     */
    private List<DefectItemsBean> sub_items;

    public List<DefectItemsBean> getSub_items() {
      return sub_items;
    }

    public void setSub_items(List<DefectItemsBean> sub_items) {
      this.sub_items = sub_items;
    }

    private String color;

    public String getColor() {
      return color;
    }

    public void setColor(String color) {
      this.color = color;
    }

    @Override
    public DefectItemsBean clone() {
      try {
        // A shallow copy, as in SubItemsBean: the current values of the transient fields are
        // copied as well, and both objects share the child list.
        return (DefectItemsBean) super.clone();

      } catch (CloneNotSupportedException e) {
        e.printStackTrace();
      }
      return null;
    }
  }
}
