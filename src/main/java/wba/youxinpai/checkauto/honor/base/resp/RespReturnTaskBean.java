/*
 * Response of the return-task call, holding code, msg and res_data; the business_type list inside
 * res_data names the lines whose local data is cleared. Either res_data or its list can be null,
 * so check both before iterating.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import java.util.List;

/**
 * 简    述：RespReturnTaskBean 退回任务接口的返回：成功时 res_data 给出要清掉本地数据的业务线
 */
public class RespReturnTaskBean {

    private int code;
    private String msg;
    private ResData res_data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResData getRes_data() {
        return res_data;
    }

    public static class ResData {
        private List<String> business_type;

        public List<String> getBusiness_type() {
            return business_type;
        }
    }
}
