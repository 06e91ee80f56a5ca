import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Test.kt's run of the upload2 queue: an engine without a context and a parameter it can't use. */
@RunWith(RobolectricTestRunner.class)
public class TestKtTest {

    @org.junit.Test
    public void runsThroughWithoutALiveEngine() {
        new Test().test();
    }
}
