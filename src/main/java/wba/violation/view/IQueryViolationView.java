/*
 * Declares a violation-query callback for views, on top of BaseView.
 */
package wba.violation.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface IQueryViolationView extends BaseView {
    void doQueryViolation();
}
