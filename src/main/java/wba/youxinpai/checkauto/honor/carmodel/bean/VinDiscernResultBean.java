/*
 * One VIN match, giving the brand, series and model as id and name pairs plus a text of
 * configuration names. It implements Serializable, so it can be handed on as a Serializable value,
 * for example as an Intent extra. No serialVersionUID is declared, so Java derives one from the
 * class's shape, and adding, removing or renaming a field makes copies serialized earlier
 * unreadable.
 */
package wba.youxinpai.checkauto.honor.carmodel.bean;

import java.io.Serializable;

/**
 * Des:VIN码定车型的一个结果 (品牌/车系/车型及其不同配置, 以逗号分隔)
 */
public class VinDiscernResultBean implements Serializable {

    /**
     * Each id is an int and reads 0 when the answer leaves it out.
     */
    private int brandId;
    private String brandName;
    private int seriesId;
    private String seriesName;
    private int modelId;
    private String modelName;
    /**
     * Stays a single String, so a reader that wants separate configurations has to split it.
     */
    private String diffConfigName;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getDiffConfigName() {
        return diffConfigName;
    }

    public void setDiffConfigName(String diffConfigName) {
        this.diffConfigName = diffConfigName;
    }
}
