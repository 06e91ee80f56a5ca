/*
 * Contract for a detection page: a Builder creates it from a Context, init hands it a controller,
 * getDecorView exposes its root view, and recoverData restores saved data.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.page;

import android.content.Context;
import android.view.View;

public interface IBenzDetectionView extends Recover{

    /**
     * Flag values are Strings, so compare them with equals rather than ==.
     */
    String INFO_HAS = "1";
    String INFO_HAS_NOT = "2";

    void init(IBenzController controller);

    View getDecorView();

    interface Builder extends Recover{
        IBenzDetectionView build(Context whereFrom);

        void init(IBenzController controller);
    }
}
