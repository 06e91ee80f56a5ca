/*
 * Callbacks the signature presenter uses to set the title and report a saved signature.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.sign;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface B2BBenzSignView extends BaseView {
    void saveSuccess();

    void showTitle(String text);
}
