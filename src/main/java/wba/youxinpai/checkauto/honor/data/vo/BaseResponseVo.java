/*
 * Holds one server reply: a numeric status code, a message, typed result data and an echo of the
 * request. The status checks compare that code against fixed values, and toJson serializes through
 * the shared Gson instance.
 */
package wba.youxinpai.checkauto.honor.data.vo;

import wba.youxinpai.chake.library.utils.GsonUtil;

public class BaseResponseVo<K> {
    public static final int SUCCESS = 1;//接口返回标志 成功
    private int code;
    private String msg;
    private K res_data;
    private Object req_data;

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

    public K getRes_data() {
        return res_data;
    }

    public void setRes_data(K res_data) {
        this.res_data = res_data;
    }

    public Object getReq_data() {
        return req_data;
    }

    public void setReq_data(Object req_data) {
        this.req_data = req_data;
    }

    /**
     * The three status checks compare the same code against 1, 402 and -100, so at most one is
     * true. A code left at the int default of 0 makes all three false.
     */
    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public boolean isTokenInvalid() {
        return code == 402;
    }

    public boolean isUpdate() {
        return code == -100;
    }
    public String toJson() {
        return GsonUtil.getGson().toJson(this);
    }

}
