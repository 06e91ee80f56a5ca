/*
 * One entry of ViolationBean's list; every field is a String, fine and score included, so adding
 * them up needs parsing, unlike the int totals in ViolationBean.
 */
package wba.violation.resp;

import java.io.Serializable;

/**
 * 一条违章记录
 */
public class ViolationListBean implements Serializable {
    private String date;//违章时间
    private String area;//违章地点
    private String action;//违章原因
    private String fine;//罚款金额
    private String score;//扣分

    public String getDate() {
        return date;
    }

    public String getArea() {
        return area;
    }

    public String getAction() {
        return action;
    }

    public String getFine() {
        return fine;
    }

    public String getScore() {
        return score;
    }
}
