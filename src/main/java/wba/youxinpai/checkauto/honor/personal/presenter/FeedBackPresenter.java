/*
 * Presenter that ties the feedback screen's IFeedBackView to BasePresenter, built from a context
 * and that view. doTaskFeedBack accepts the feedback fields as a string map.
 */
package wba.youxinpai.checkauto.honor.personal.presenter;

import android.content.Context;

import java.util.Map;

import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.personal.view.IFeedBackView;

/**
 * @des 用户反馈
 */

public class FeedBackPresenter extends BasePresenter<IFeedBackView>{

    public FeedBackPresenter(Context context, IFeedBackView view) {
        super(context, view);
    }

    public void doTaskFeedBack(Map<String, String> map) {
    }
}
