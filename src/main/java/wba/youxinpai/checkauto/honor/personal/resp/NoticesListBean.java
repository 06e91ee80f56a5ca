/*
 * Holds a list of notices; the getter returns an empty list in place of a null one.
 */
package wba.youxinpai.checkauto.honor.personal.resp;

import java.util.ArrayList;
import java.util.List;

public class NoticesListBean {
    private List<NoticeBean> list;


    /**
     * Returns a new empty ArrayList while no list is set; items added to that returned list are
     * not kept.
     */
    public List<NoticeBean> getList() {
        if(null == list){
            return new ArrayList<>();
        }
        return list;
    }

    public void setList(List<NoticeBean> list) {
        this.list = list;
    }
}
