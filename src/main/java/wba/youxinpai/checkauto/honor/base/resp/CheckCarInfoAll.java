/*
 * Wraps one page of task list results as a list of CheckCarInfoC2B; the list stays null unless it
 * is filled in.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import java.util.List;

/**
 * 任务列表接口的 res_data：一页任务
 */
public class CheckCarInfoAll {
    private List<CheckCarInfoC2B> data;

    public List<CheckCarInfoC2B> getData() {
        return data;
    }
}
