/*
 * Base page that asks its subclass to build the real detection view and hands it the controller
 * once, during construction. It then forwards recoverData, init and isFas to that view.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.page;

import android.content.Context;

import java.util.Objects;

import wba.youxinpai.checkauto.honor.base.db.resp.BenzDataBean;

public abstract class AbstractBenzView implements IBenzDetectionView.Builder {
    private final IBenzDetectionView benzView;

    public AbstractBenzView(Context context, IBenzController controller) {
        // build runs inside the superclass constructor, before any subclass field is initialised.
        // An override must therefore not depend on subclass instance state.
        benzView = build(context);
        benzView.init(controller);
    }

    @Override
    public void recoverData(BenzDataBean benzInfo) {
        if (Objects.isNull(benzView)) {
            return;
        }
        benzView.recoverData(benzInfo);
    }

    @Override
    public void init(IBenzController iBenzController) {
        if (Objects.isNull(benzView)) {
            return;
        }
        benzView.init(iBenzController);
    }

    @Override
    public boolean isFas() {
        // With no inner view this returns false.
        return !Objects.isNull(benzView) && benzView.isFas();
    }
}
