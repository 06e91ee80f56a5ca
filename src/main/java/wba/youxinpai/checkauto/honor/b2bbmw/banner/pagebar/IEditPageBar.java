package wba.youxinpai.checkauto.honor.b2bbmw.banner.pagebar;

import wba.youxinpai.checkauto.honor.b2bbmw.banner.IEditPage;

/**
 * desc   : 负责编辑状态下 标记，缺陷，外观结构, 的横向控制栏
 */
public interface IEditPageBar {
    /**
     * 外观结构表单类型的控制条，表格形式的 noData、清除表单
     * @param edit
     */
    void changeEditBarType(int edit);

    /**
     * Links this bar to the edit page whose state it controls.
     */
    void setEditPage(IEditPage editPage);

    /**
     * bar显示缺陷检测的内容，count、已检测类型切换
     * @param detectType
     */
    void onChangeDetectionType(int detectType);
}
