/*
 * Checks how B2bBMWConditionModel merges comma-separated step states and then saves them for ids
 * 31 and 4101.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.page;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.db.helper.BMWDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class B2bBMWConditionModelTest {

    /** A shorter step string overwrites only the leading states; a longer one replaces them; both are stored. */
    @Test
    public void mergesStepStates() throws Exception {
        // Sets up the database the model's record is read from and saved to.
        TaskTestSupport.database();
        B2bBMWConditionModel model = new B2bBMWConditionModel();
        model.setMasterAndInfoId(31, 4101);
        model.getBMWInformation();
        model.saveStep("2,2,3,1");
        // Merging "2,3" into "2,2,3,1" replaces positions 0 and 1 only and keeps the tail: "2,3" +
        // "3,1" gives "2,3,3,1".
        model.saveStep("2,3");
        assertEquals("2,3,3,1", model.getBMWInformation().getStep());
        // Five states are more than the four held, so this string replaces the old one whole.
        model.saveStep("2,2,2,3,1");
        model.saveBMWInformation();
        assertEquals("2,2,2,3,1", BMWDatabaseHelper.getInstance().getBMWInfo(31, 4101).getStep());
    }
}
