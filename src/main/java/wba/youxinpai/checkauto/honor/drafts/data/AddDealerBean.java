/*
 * Wraps a list of NewAddDealerBean in one data field, which stays null until set. toString prints
 * that list through each element's own toString.
 */
package wba.youxinpai.checkauto.honor.drafts.data;

import java.util.ArrayList;

public class AddDealerBean {
    private ArrayList<NewAddDealerBean> data;

    public ArrayList<NewAddDealerBean> getData() {
        return data;
    }

    public void setData(ArrayList<NewAddDealerBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AddDealerBean{" +
                "data=" + data +
                '}';
    }
}
