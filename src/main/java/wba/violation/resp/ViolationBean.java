/*
 * Serializable so it can go as an Intent extra from QueryViolationAct to IllegallyRecordAct; it
 * has only getters, so deserialization fills it, and list stays null when the reply has none.
 */
package wba.violation.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 违章查询结果：未处理违章的条数、总扣分、总罚款和明细
 */
public class ViolationBean implements Serializable {
    private int count;
    private int score;
    private int fine;
    private ArrayList<ViolationListBean> list;

    public int getCount() {
        return count;
    }

    public int getScore() {
        return score;
    }

    public int getFine() {
        return fine;
    }

    public ArrayList<ViolationListBean> getList() {
        return list;
    }
}
