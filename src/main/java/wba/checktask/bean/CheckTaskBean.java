/*
 * Holds a list of CheckCarInfo tasks together with a Count of five integer totals; the outer class
 * and Count are both Serializable.
 */
package wba.checktask.bean;

import java.io.Serializable;
import java.util.ArrayList;

import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfo;

/**
 * 待检测任务
 */

public class CheckTaskBean implements Serializable{
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 9145985442364181283L;
    /**
     * 数量
     */
    public class Count implements Serializable{
        /**
         * Count is a non-static inner class, so each instance keeps a reference to its
         * CheckTaskBean, and serializing a Count also writes that outer object.
         */
        public int one_count;

        public int two_count;

        public int three_count;

        public int four_count;

        public int five_count;

    }

    private Count count;

    /**
     * 车辆信息列表
     */
    private ArrayList<CheckCarInfo> list;

    public Count getCount() {
        return count;
    }

    public void setCount(Count count) {
        this.count = count;
    }

    public ArrayList<CheckCarInfo> getList() {
        return list;
    }

    public void setList(ArrayList<CheckCarInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        StringBuilder data = new StringBuilder();
        // Appends ';' after every entry, so entries A and B give "CheckTaskBean{list=A;B;}", and
        // an empty list gives "list=". The loop reads list directly, so list has to be set before
        // toString is called.
        for (CheckCarInfo info : list){
            data.append(info.toString());
            data.append(";");
        }
        return "CheckTaskBean{" +
                "list=" + data.toString() +
                '}';
    }
}
