/*
 * View contract for the drawing screen: it sets the title and is told when the signature is saved.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.signature;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface BMWSignatureView extends BaseView {
    /**
     * 保存成功后调用
     */
    void saveSuccess();

    /**
     * 显示签字标题
     *
     * @param title 显示的标题
     */
    void showTitle(String title);
}
