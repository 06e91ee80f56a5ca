package wba.youxinpai.checkauto.honor.drafts.data;

/**
 * 草稿箱新建报告用的经销商条目，与新增检测任务的经销商条目是同一份数据
 */
public class NewAddDealerBean extends wba.checktask.bean.NewAddDealerBean {
}
