/*
 * Wraps a VIN look-up answer as a status code, a message and a list of matching brand, series and
 * model results.
 */
package wba.youxinpai.checkauto.honor.carmodel.bean;

import java.util.ArrayList;

/**
 * Des:VIN码定车型 (res_data): the look-up service's own code/msg and its matches.
 */
public class VinDentifyBean {

    private int code;
    private String msg;
    /**
     * Null until set; a VIN can bring back no match, one match or several.
     */
    private ArrayList<VinDiscernResultBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<VinDiscernResultBean> getData() {
        return data;
    }

    public void setData(ArrayList<VinDiscernResultBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only the number of matches, not the matches themselves, and prints 0 when data is
        // null.
        return "VinDentifyBean{code=" + code + ", msg='" + msg + "', data=" + (data == null ? 0 : data.size()) + "}";
    }
}
