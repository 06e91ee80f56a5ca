/*
 * Payload of the report-list reply: one list of ObdInfo rows, which ObdAllCarPresenter hands
 * straight to the adapter.
 */
package wba.youxinpai.checkauto.honor.obd.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ObdListBean implements Serializable {

    private ArrayList<ObdInfo> data ;

    public ArrayList<ObdInfo> getData() {
        return data;
    }

    public void setData(ArrayList<ObdInfo> data) {
        this.data = data;
    }


}
