/*
 * A serializable value object for one picture-capture item of an inspection area: item and module
 * identifiers, file type and key, title, the list of defect options, display resources, hint text
 * and several flags. It holds no logic; each setter stores the given value as is and each getter
 * returns the stored field. Being Serializable lets a list of these travel whole as an intent
 * extra, as the picture viewer does with its masterdrawings extra.
 */
package wba.youxinpai.checkauto.honor.carcheck.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaDefectsBean implements Serializable {

    /**
     * Fixed stream version; changing it makes streams written under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1;

    /**
     * A new instance starts with type 2, not 0, until setType changes it.
     */
    private int type = 2;
    private String module_key;
    /**
     * The picture viewer uses this number as the key for database rows and file names: FileType 12
     * gives rows "12" and "12_yt" and files 12.jpg and 12_yt.jpg under the inspection's folder.
     */
    private int FileType;
    private String detectitemid;
    /**
     * The viewer stores this as the file name of the section-picture record it writes back after
     * deleting a picture whose visibleType is 1 or more.
     */
    private String title;
    private String FileKey;
    /**
     * The list is written along with the bean, so every element must be serializable too or
     * writing throws NotSerializableException; null is written as null.
     */
    private ArrayList<DetectOptionsBean> detectdefectids;
    private String defects;
    private String detectitemmapid;
    private int detectareatype;
    private int area_type;
    private int ishave_area;
    private String item_module_key;// 模块 key
    private boolean needSaveOrigPic;// 做了贴纸是否需要保存原始图
    /**
     * Read through isFinish() and written through setFinish(boolean); there is no setIsFinish
     * method.
     */
    private boolean isFinish;// 当前模块是否采集完成
    private int drawableId;
    private String imgRnShow;
    private String teachRnImgId;
    private int imgShow;
    private String tipText;
    private int teachImgId;
    private boolean hasSticker;
    private boolean hasMosaic;
    private boolean hasAddCoverBtn;
    /**
     * The picture viewer reads this: 2 hides its delete and retake buttons, and on delete a value
     * of 1 or more rewrites the slot's record while anything below 1 removes the record outright.
     */
    private int visibleType;
    /**
     * These three strings default to empty rather than null, so a getter returns "" until a setter
     * stores something else, including null.
     */
    private String kill_direct = "";
    private String kill_score = "";
    //关联项判断及项目名称
    private int isFas;
    private String moduleName;
    //三方传来的采集标识
    private int picmark;
    private String silver_direct = "";
    private int kill_score_type;
    private int maskImgId;
    public String getFileKey() {
        return FileKey;
    }

    public void setFileKey(String fileKey) {
        FileKey = fileKey;
    }

    public String getTeachRnImgId() {
        return teachRnImgId;
    }

    public void setTeachRnImgId(String teachRnImgId) {
        this.teachRnImgId = teachRnImgId;
    }

    public String getImgRnShow() {
        return imgRnShow;
    }

    public void setImgRnShow(String imgRnShow) {
        this.imgRnShow = imgRnShow;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getModule_key() {
        return module_key;
    }

    public void setModule_key(String module_key) {
        this.module_key = module_key;
    }

    public int getFileType() {
        return FileType;
    }

    public void setFileType(int fileType) {
        FileType = fileType;
    }

    public String getDetectitemid() {
        return detectitemid;
    }

    public void setDetectitemid(String detectitemid) {
        this.detectitemid = detectitemid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public ArrayList<DetectOptionsBean> getDetectdefectids() {
        return detectdefectids;
    }

    public void setDetectdefectids(ArrayList<DetectOptionsBean> detectdefectids) {
        this.detectdefectids = detectdefectids;
    }

    public String getDefects() {
        return defects;
    }

    public void setDefects(String defects) {
        this.defects = defects;
    }

    public String getDetectitemmapid() {
        return detectitemmapid;
    }

    public void setDetectitemmapid(String detectitemmapid) {
        this.detectitemmapid = detectitemmapid;
    }

    public int getDetectareatype() {
        return detectareatype;
    }

    public void setDetectareatype(int detectareatype) {
        this.detectareatype = detectareatype;
    }

    public int getTeachImgId() {
        return teachImgId;
    }

    public void setTeachImgId(int teachImgId) {
        this.teachImgId = teachImgId;
    }

    public boolean isHasSticker() {
        return hasSticker;
    }

    public void setHasSticker(boolean hasSticker) {
        this.hasSticker = hasSticker;
    }

    public boolean isHasMosaic() {
        return hasMosaic;
    }

    public void setHasMosaic(boolean hasMosaic) {
        this.hasMosaic = hasMosaic;
    }

    public boolean isHasAddCoverBtn() {
        return hasAddCoverBtn;
    }

    public void setHasAddCoverBtn(boolean hasAddCoverBtn) {
        this.hasAddCoverBtn = hasAddCoverBtn;
    }

    public int getVisibleType() {
        return visibleType;
    }

    public void setVisibleType(int visibleType) {
        this.visibleType = visibleType;
    }

    public String getItem_module_key() {
        return item_module_key;
    }

    public void setItem_module_key(String item_module_key) {
        this.item_module_key = item_module_key;
    }

    public boolean isNeedSaveOrigPic() {
        return needSaveOrigPic;
    }

    public void setNeedSaveOrigPic(boolean needSaveOrigPic) {
        this.needSaveOrigPic = needSaveOrigPic;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public int getImgShow() {
        return imgShow;
    }

    public void setImgShow(int imgShow) {
        this.imgShow = imgShow;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public int getArea_type() {
        return area_type;
    }

    public void setArea_type(int area_type) {
        this.area_type = area_type;
    }

    public int getPicmark() {
        return picmark;
    }

    public void setPicmark(int picmark) {
        this.picmark = picmark;
    }

    public int getIsFas() {
        return isFas;
    }

    public void setIsFas(int isFas) {
        this.isFas = isFas;
    }

    public String getKill_direct() {
        return kill_direct;
    }

    public void setKill_direct(String kill_direct) {
        this.kill_direct = kill_direct;
    }

    public String getKill_score() {
        return kill_score;
    }

    public void setKill_score(String kill_score) {
        this.kill_score = kill_score;
    }

    public int getIshave_area() {
        return ishave_area;
    }

    public void setIshave_area(int ishave_area) {
        this.ishave_area = ishave_area;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getSilver_direct() {
        return silver_direct;
    }

    public void setSilver_direct(String silver_direct) {
        this.silver_direct = silver_direct;
    }

    public int getKill_score_type() {
        return kill_score_type;
    }

    public void setKill_score_type(int kill_score_type) {
        this.kill_score_type = kill_score_type;
    }

    public void setMaskImgId(int maskImgId) {
        this.maskImgId = maskImgId;
    }

    public int getMaskImgId() {
        return maskImgId;
    }

    /**
     * Both static accessors return the same constant; no instance is needed to read it.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
