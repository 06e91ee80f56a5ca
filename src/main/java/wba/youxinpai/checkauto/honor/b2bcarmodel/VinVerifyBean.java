/*
 * Holds the VIN check result as a code and a message. Until set, res_code is 0 and res_msg is
 * null, so 0 must not be read as the blocked value -1.
 */
package wba.youxinpai.checkauto.honor.b2bcarmodel;

/**
 * Des:VIN码校验结果; res_code -1: 该VIN禁止检测
 */
public class VinVerifyBean {

    private int res_code;
    private String res_msg;

    public int getRes_code() {
        return res_code;
    }

    public void setRes_code(int res_code) {
        this.res_code = res_code;
    }

    public String getRes_msg() {
        return res_msg;
    }

    public void setRes_msg(String res_msg) {
        this.res_msg = res_msg;
    }
}
