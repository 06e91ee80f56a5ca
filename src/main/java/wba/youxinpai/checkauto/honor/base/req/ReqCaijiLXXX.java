/*
 * Request bean that holds one car's collected details for a task: task, brand, series, model and
 * car-source IDs, VIN, colors, prices, dates, key status and its picture list. Values are only
 * stored through getters and setters with no checks, so unset int fields stay 0 and unset strings
 * and the list stay null.
 */
package wba.youxinpai.checkauto.honor.base.req;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.db.resp.CaijiCarPicBean;
import wba.youxinpai.checkauto.honor.base.resp.BaseBean;

public class ReqCaijiLXXX extends BaseBean{
    /**
     * Every int field here defaults to 0 when not set, so a 0 can mean either unset or a real
     * zero.
     */
    private  int              task_id;      // Int 任务ID
    private  String           vin;          // 车架号
    private  String           no;           // 车辆编号
    private  int              brandid;      // 品牌ID
    private  int              seriesid;     // 车系ID
    private  int              modeid;       // 车型ID
    private  String           cartype;      // 车型名称
    /**
     * Kept as a String, like both prices, so the value is sent exactly as entered, with no number
     * parsing or range check.
     */
    private  String           mileage;      // 里程数
    private  int              seatnum;      // 座位数
    /**
     * An int code, not text; free-form color detail goes in color_remark, and the interior color
     * uses the same int style.
     */
    private  int              color;        // 颜色
    private  String           color_remark; // 颜色备注
    private  int              connect;      // 连接方式
    private  String           price_new;    //新车价格（单位万）
    private  int              inner_color;  //内饰颜色
    private  int              diya_status;  //抵押状态
    private  String           price;        //预估价格（单位万）
    private  int              transfer_count; //过户次数
    /**
     * All dates in this bean are plain Strings; this class enforces no format and no order between
     * them.
     */
    private  String           production_date;//生产日期（CP）
    private  String           regist_date;  //上牌日期（RP）
    private  String           examine_expiredate;//年检到期
    private  String           compulsory_insurance;//交强险到期
    private  int              car_key;      //重要功能是否完好
    /**
     * Same name and type as the car-source id in ReqCaijiZPCJ, which pairs it with the same
     * picture list type.
     */
    private  int              c_carid;      //车源ID
    /**
     * Holds CaijiCarPicBean entries, while ReqCaijiZPBHSC uses EditPhotoBean.CarPicBean for its
     * pictures.
     */
    private  List<CaijiCarPicBean> pic_list;     //图片列表




    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getBrandid() {
        return brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public int getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(int seriesid) {
        this.seriesid = seriesid;
    }

    public int getModeid() {
        return modeid;
    }

    public void setModeid(int modeid) {
        this.modeid = modeid;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public int getSeatnum() {
        return seatnum;
    }

    public void setSeatnum(int seatnum) {
        this.seatnum = seatnum;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getColor_remark() {
        return color_remark;
    }

    public void setColor_remark(String color_remark) {
        this.color_remark = color_remark;
    }

    public int getConnect() {
        return connect;
    }

    public void setConnect(int connect) {
        this.connect = connect;
    }

    public String getPrice_new() {
        return price_new;
    }

    public void setPrice_new(String price_new) {
        this.price_new = price_new;
    }

    public int getInner_color() {
        return inner_color;
    }

    public void setInner_color(int inner_color) {
        this.inner_color = inner_color;
    }

    public int getDiya_status() {
        return diya_status;
    }

    public void setDiya_status(int diya_status) {
        this.diya_status = diya_status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getTransfer_count() {
        return transfer_count;
    }

    public void setTransfer_count(int transfer_count) {
        this.transfer_count = transfer_count;
    }

    public String getProduction_date() {
        return production_date;
    }

    public void setProduction_date(String production_date) {
        this.production_date = production_date;
    }

    public String getRegist_date() {
        return regist_date;
    }

    public void setRegist_date(String regist_date) {
        this.regist_date = regist_date;
    }

    public String getExamine_expiredate() {
        return examine_expiredate;
    }

    public void setExamine_expiredate(String examine_expiredate) {
        this.examine_expiredate = examine_expiredate;
    }

    public String getCompulsory_insurance() {
        return compulsory_insurance;
    }

    public void setCompulsory_insurance(String compulsory_insurance) {
        this.compulsory_insurance = compulsory_insurance;
    }

    public int getCar_key() {
        return car_key;
    }

    public void setCar_key(int car_key) {
        this.car_key = car_key;
    }

    public int getC_carid() {
        return c_carid;
    }

    public void setC_carid(int c_carid) {
        this.c_carid = c_carid;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public List<CaijiCarPicBean> getPic_list() {
        return pic_list;
    }

    /**
     * Keeps the caller's list reference; null is accepted and stays null.
     */
    public void setPic_list(List<CaijiCarPicBean> pic_list) {
        this.pic_list = pic_list;
    }
}
