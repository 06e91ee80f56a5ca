/*
 * Tracks per-inspection side flags as int codes: audit state, GPS enabled and allow/reject, new
 * defects, module clicks, a weibao click and a rejection setting. toJson serializes them with
 * Gson. The class is not Serializable, unlike the other beans here.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import com.google.gson.Gson;

public class CarAuxBean {
    private int auditing = 3;			//是否审核  1:审核已打款    2:审核未打款    3:未操作
    private int have_gps = 0;			//是否开启gps 0:未开启 1:已开启
    private int gps_reject = 0;			//对gps的操作 0:默认  1：允许  2：拒绝
    private int has_new_defects = 0;	//检测过程中是否有新增不良点  0：未新增  1：已新增
    private int clickmodule = 0;		//安全检查过程中是否点击过检测模块  0：未点击  1：点击
    /**
     * No code meanings are given for this flag. It starts at 0 like the others except auditing.
     */
    private int weibao_click = 0;
    /**
     * The comment lists only 1 and 2, but the default is 0, which is neither value.
     */
    private int isconditionBohui = 0;	//是否配置驳回  1 需要驳回, 2 不需要驳回

    public int getAuditing() {
        return auditing;
    }
    public void setAuditing(int auditing) {
        this.auditing = auditing;
    }
    public int getHave_gps() {
        return have_gps;
    }
    public void setHave_gps(int have_gps) {
        this.have_gps = have_gps;
    }
    public int getGps_reject() {
        return gps_reject;
    }
    public void setGps_reject(int gps_reject) {
        this.gps_reject = gps_reject;
    }
    public int getClickmodule() {
        return clickmodule;
    }
    public void setClickmodule(int clickmodule) {
        this.clickmodule = clickmodule;
    }
    public int getHas_new_defects() {
        return has_new_defects;
    }
    public void setHas_new_defects(int has_new_defects) {
        this.has_new_defects = has_new_defects;
    }
    public int getIsconditionBohui() {
        return isconditionBohui;
    }
    public void setIsconditionBohui(int isconditionBohui) {
        this.isconditionBohui = isconditionBohui;
    }
    public int getWeibao_click() {
        return weibao_click;
    }
    public void setWeibao_click(int weibao_click) {
        this.weibao_click = weibao_click;
    }

    /**
     * A new Gson is built on each call, and keys use the raw field names because there are no
     * annotations. A fresh bean gives
     * {"auditing":3,"have_gps":0,"gps_reject":0,"has_new_defects":0,"clickmodule":0,"weibao_click":0,"isconditionBohui":0}.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }
}
