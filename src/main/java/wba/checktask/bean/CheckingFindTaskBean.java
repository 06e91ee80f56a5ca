/*
 * Wraps a list of CheckCarInfo tasks and can render itself as JSON.
 */
package wba.checktask.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfo;

public class CheckingFindTaskBean implements Serializable {
    private ArrayList<CheckCarInfo> list ;

    public ArrayList<CheckCarInfo> getList() {
        return list;
    }

    public void setList(ArrayList<CheckCarInfo> list) {
        this.list = list;
    }

    public String toJson(){
        // Builds a new Gson on each call; under Gson's defaults a null list is left out, which
        // gives "{}".
        return new Gson().toJson(this);
    }
}
