/*
 * Event carrying a title and subtitle name, set by the constructor into public fields.
 */
package wba.youxinpai.checkauto.honor.carcheck.event;

import wba.youxinpai.checkauto.honor.base.util.EventInterface;

public class CheckItemEvent implements EventInterface {

    public String titleName;
    public String subTitleName;

    public CheckItemEvent(String titleName, String subTitleName){
        this.titleName = titleName;
        this.subTitleName = subTitleName;
    }
}
