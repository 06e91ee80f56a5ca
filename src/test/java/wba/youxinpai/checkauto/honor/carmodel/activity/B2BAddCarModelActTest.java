package wba.youxinpai.checkauto.honor.carmodel.activity;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.common.R;

@RunWith(RobolectricTestRunner.class)
public class B2BAddCarModelActTest {

    /** 添加车型 offers its eight photo slots, and saving before they are taken asks for the first one. */
    @Test
    public void asksForThePhotosFirst() {
        TaskTestSupport.signIn();
        B2BAddCarModelAct act = Robolectric.buildActivity(B2BAddCarModelAct.class).setup().get();
        assertEquals(8, ((GridView) act.findViewById(R.id.gv_carphotos)).getAdapter().getCount());
        act.findViewById(R.id.base_headnext_btn).performClick();
        assertEquals("请拍摄车辆铭牌!", ShadowToast.getTextOfLatestToast());
    }
}
