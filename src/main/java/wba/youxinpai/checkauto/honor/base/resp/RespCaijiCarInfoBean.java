/*
 * Response bean extending BaseBean that carries a collected car's details in a nested CarInfoBean
 * and a list of CaijiCarPicBean pictures. CarInfoBean holds IDs, dates, prices and mileage mostly
 * as raw values, and a list of ConnectListBean contact entries. The one derived value is
 * getMileageKm, which hands the stored mileage to ConvertBeanUtils.wanKm2Km. The fields are read
 * and written only through accessors.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.db.resp.CaijiCarPicBean;
import wba.youxinpai.checkauto.honor.base.util.ConvertBeanUtils;

/**
 * 采集车辆信息
 */

public class RespCaijiCarInfoBean extends BaseBean {

    /**
     * Null until set; callers must check it before reading nested fields.
     */
    private CarInfoBean car_info;
    /**
     * List reference stored and returned as given; no copy is made and no emptiness check is done.
     */
    private List<CaijiCarPicBean> procedure_pic;

    public CarInfoBean getCar_info() {
        return car_info;
    }

    public void setCar_info(CarInfoBean car_info) {
        this.car_info = car_info;
    }

    public List<CaijiCarPicBean> getProcedure_pic() {
        return procedure_pic;
    }

    public void setProcedure_pic(List<CaijiCarPicBean> procedure_pic) {
        this.procedure_pic = procedure_pic;
    }

    /**
     * Static nested class, so it can be created without an outer RespCaijiCarInfoBean instance.
     */
    public static class CarInfoBean {

        /**
         * mileage:                       里程(万公里)
         * diya_status: 0,  抵押状态(0=无抵押 [默认],1=有抵押)
         * price: "",                   收购价(元)
         * price_new: "",                 新车指导价(元)
         * no: "",                        车牌号
         * examine_expiredate: "",        年审过期时间
         * compulsory_insurance: "",      交强险过期时间
         * transfer_count:0,              过户次数
         * car_key:1,                     钥匙数量
         */

        private int c_carid;
        /**
         * IDs are ints, so an unset one reads as 0 rather than null.
         */
        private int carid;
        private int c_dealerid;
        private String c_dealername;

        /**
         * A single int value, kept alongside the connect_list entries that each carry their own
         * connect value.
         */
        private int connect;
        private String vin;
        private String carname;
        private int brandid;
        private int seriesid;
        private int modeid;
        /**
         * Dates are kept as Strings; no format is enforced or parsed here.
         */
        private String production_date;
        private String regist_date;
        private String cartype;
        /**
         * Per the note above, measured in units of ten thousand kilometres and stored as a String;
         * getMileageKm is the converted view.
         */
        private String mileage;
        private int seatnum;
        private int color;
        private String color_remark;
        private int inner_color;
        /**
         * Explicitly 0, the documented default meaning no mortgage; the setter accepts any int.
         */
        private int diya_status=0;
        /**
         * Both prices are Strings in yuan, so arithmetic needs parsing by the caller.
         */
        private String price;
        private String price_new;
        private String no;
        private String examine_expiredate;
        private String compulsory_insurance;
        /**
         * Counts default to 0 when the field is absent.
         */
        private int transfer_count;
        private int car_key;
        /**
         * Appears in the accessors but not in the field list documented above.
         */
        private int cityid;

        /**
         * Null until set; holds ConnectListBean entries in the order given.
         */
        private List<ConnectListBean> connect_list;


        public int getC_carid() {
            return c_carid;
        }

        public void setC_carid(int c_carid) {
            this.c_carid = c_carid;
        }

        public int getCarid() {
            return carid;
        }

        public void setCarid(int carid) {
            this.carid = carid;
        }

        public int getC_dealerid() {
            return c_dealerid;
        }

        public void setC_dealerid(int c_dealerid) {
            this.c_dealerid = c_dealerid;
        }

        public String getC_dealername() {
            return c_dealername;
        }

        public void setC_dealername(String c_dealername) {
            this.c_dealername = c_dealername;
        }

        public int getConnect() {
            return connect;
        }

        public void setConnect(int connect) {
            this.connect = connect;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getCarname() {
            return carname;
        }

        public void setCarname(String carname) {
            this.carname = carname;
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

        public String getCartype() {
            return cartype;
        }

        public void setCartype(String cartype) {
            this.cartype = cartype;
        }

        public String getMileage() {
            return mileage;
        }
        /**
         * Leaves mileage unchanged and returns whatever ConvertBeanUtils.wanKm2Km produces from
         * the raw string, including for a null mileage.
         */
        public String getMileageKm(){
            return ConvertBeanUtils.wanKm2Km(mileage);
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

        public String getPrice_new() {
            return price_new;
        }

        public void setPrice_new(String price_new) {
            this.price_new = price_new;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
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

        public int getTransfer_count() {
            return transfer_count;
        }

        public void setTransfer_count(int transfer_count) {
            this.transfer_count = transfer_count;
        }

        public int getCar_key() {
            return car_key;
        }

        public void setCar_key(int car_key) {
            this.car_key = car_key;
        }

        public List<ConnectListBean> getConnect_list() {
            return connect_list;
        }

        public void setConnect_list(List<ConnectListBean> connect_list) {
            this.connect_list = connect_list;
        }

        public int getCityid() {
            return cityid;
        }

        public void setCityid(int cityid) {
            this.cityid = cityid;
        }

        /**
         * Static nested holder for one contact entry in connect_list.
         */
        public static class ConnectListBean {

            /**
             * Kept per entry, separately from the outer CarInfoBean's own connect field.
             */
            private int connect;
            /**
             * Stored as a String, so leading zeros and any non-digit characters are kept.
             */
            private String mobile;
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getConnect() {
                return connect;
            }

            public void setConnect(int connect) {
                this.connect = connect;
            }
        }
    }

}
