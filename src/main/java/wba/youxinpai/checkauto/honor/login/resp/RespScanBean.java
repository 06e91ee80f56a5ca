/*
 * Wraps a scan result: Gson fills list_data from the JSON array of that name, creating one
 * RespScanListBean per element.
 */
package wba.youxinpai.checkauto.honor.login.resp;

import java.util.List;

public class RespScanBean {

    private List<RespScanListBean> list_data;

    public List<RespScanListBean> getList_data() {
        return list_data;
    }

    public void setList_data(List<RespScanListBean> list_data) {
        this.list_data = list_data;
    }
}
