/*
 * Abstract activity base that only narrows BaseActivity's view and presenter type parameters and
 * adds no members.
 */
package wba.youxinpai.checkauto.honor.base.web;

import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.view.BaseView;

public abstract class BaseWebActivity<V extends BaseView, T extends BasePresenter<V>> extends BaseActivity<V, T> {
}
