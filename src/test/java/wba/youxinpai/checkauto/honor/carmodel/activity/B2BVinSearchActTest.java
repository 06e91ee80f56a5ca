package wba.youxinpai.checkauto.honor.carmodel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.carmodel.bean.VinDiscernResultBean;
import wba.youxinpai.checkauto.honor.common.R;

@RunWith(RobolectricTestRunner.class)
public class B2BVinSearchActTest {

    /**
     * Every bean shares brand 4 and series 401 and differs only in model id, name and its
     * comma-separated option names.
     */
    private static VinDiscernResultBean model(int id, String name, String configs) {
        VinDiscernResultBean bean = new VinDiscernResultBean();
        bean.setBrandId(4);
        bean.setBrandName("大众");
        bean.setSeriesId(401);
        bean.setSeriesName("速腾");
        bean.setModelId(id);
        bean.setModelName(name);
        bean.setDiffConfigName(configs);
        return bean;
    }

    /** The models a VIN matched are listed with their differing options, all on the landscape screen; the one tapped goes back. */
    @Test
    @Config(qualifiers = "w720dp-h360dp")
    public void picksAMatchedModel() {
        TaskTestSupport.signIn();
        ArrayList<VinDiscernResultBean> matches = new ArrayList<>();
        matches.add(model(40101, "2019款 280TSI DSG舒适型", "倒车影像"));
        // The second model has two options to the first one's one, so the two beans can be told
        // apart.
        matches.add(model(40102, "2019款 280TSI DSG豪华型", "倒车影像,全景天窗"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), B2BVinSearchAct.class)
                .putExtra("vin", "LFV2A21K5K3000002").putExtra("result_list", matches);
        B2BVinSearchAct act = Robolectric.buildActivity(B2BVinSearchAct.class, intent).setup().get();

        ListView list = act.findViewById(R.id.lv_cartype);
        // One list row per bean passed in result_list.
        assertEquals(2, list.getAdapter().getCount());
        GridView options = act.findViewById(R.id.gv_peizhi);
        assertEquals(2, options.getAdapter().getCount());
        // Idling lays out the grid so its children exist; the adapter count alone does not prove
        // they are drawn.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, options.getChildCount());
        // The second tile being visible shows both options fit on the 720dp-wide landscape screen.
        assertTrue(options.getChildAt(1).getGlobalVisibleRect(new Rect()));

        // Position 1 is the second bean, so the result must carry 40102 and its name.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(act.isFinishing());
        Intent result = shadowOf(act).getResultIntent();
        assertEquals("大众/速腾/2019款 280TSI DSG豪华型", result.getStringExtra("name"));
        assertEquals("40102", result.getStringExtra("modele_id"));
    }
}
