/*
 * Seeds one car-information row for user 4401 with m1 set to 1, then opens the repair screen and
 * taps that row's reset button. After 3 is entered in the dialog, the test checks the success
 * toast and that m1 now reads 3 in the local table.
 */
package wba.youxinpai.checkauto.honor.login;

import static org.junit.Assert.assertEquals;
import static wba.youxinpai.checkauto.honor.login.SignInSupport.waitFor;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;

@RunWith(RobolectricTestRunner.class)
public class TestUpdateDbActTest {

    /** The repair screen lists the cars kept on the phone and puts a car's modules back to a chosen state. */
    @Test
    public void resetsTheModulesOfAKeptCar() {
        // The current user id is set to match the row's userid below, so the screen's list
        // contains this car.
        Master.setUserId(RuntimeEnvironment.getApplication(), 4401);
        CarInformationBean car = new CarInformationBean();
        car.setUserid(4401);
        car.setTask_id(88001);
        car.setM1(1);
        CarInformationHelper.getInstance().addCarInfo(car);

        TestUpdateDbAct screen = Robolectric.buildActivity(TestUpdateDbAct.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The list fills after setup, so the looper runs until it holds the single seeded car.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The RecyclerView is measured and laid out by hand at 1080 by 2000. Without a layout it
        // has no child views, and findViewHolderForAdapterPosition(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reset_module_btn).performClick();

        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.tv_msg)).setText("3");
        // Confirming applies the typed state, so the 3 entered replaces the 1 set on m1.
        input.findViewById(R.id.btn_confirm).performClick();

        assertEquals("重置数据状态成功", ShadowToast.getTextOfLatestToast());
        // The row is read back by the same user id and task id it was inserted with.
        assertEquals(3, CarInformationHelper.getInstance().queryCarInfoByTaskId(4401, 88001).getM1());
    }
}
