/*
 * Holds a car condition remark string, gives it a toString, and turns it into JSON through
 * GsonUtil. A nested ResDataBean wraps a DataBean whose only field is an int flag, matching a JSON
 * shape with a data object inside.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import java.io.Serializable;

import wba.youxinpai.chake.library.utils.GsonUtil;

public class CKSMB2BBean implements Serializable {
    private String car_condition_remark;

    public String getCar_condition_remark() {
        return car_condition_remark;
    }

    public void setCar_condition_remark(String car_condition_remark) {
        this.car_condition_remark = car_condition_remark;
    }

    public static class ResDataBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * A primitive int, so if the key is missing from the JSON it stays 0, the same as a
             * sent 0.
             */
            private int support_dealer_is_owner;

            public int getSupport_dealer_is_owner() {
                return support_dealer_is_owner;
            }

            public void setSupport_dealer_is_owner(int support_dealer_is_owner) {
                this.support_dealer_is_owner = support_dealer_is_owner;
            }
        }
    }

    @Override
    public String toString() {
        return "CKSMB2BBean{" +
                "car_condition_remark='" + car_condition_remark + '\'' +
                '}';
    }

    /**
     * Starts from an empty string so that, if GsonUtil.GsonString throws, the exception is only
     * printed and "" is returned; a caller cannot tell this failure from empty output.
     */
    public static String toJson(CKSMB2BBean bean) {
        String result = "";
        try {
            result = GsonUtil.GsonString(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
