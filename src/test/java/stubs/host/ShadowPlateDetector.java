/*
 * Stand-in, host part (Robolectric): the native engine of the plate detector. The project's
 * com.dortefen.wnn.scene.cv.licenceplate.PlateDetector loads the JNI library wnnscenejni in its static
 * initialiser and detects through its native method nativeDetect; the library is built for Android
 * only and isn't here. Under Robolectric the class is instrumented (its shadow is declared), which
 * makes System.loadLibrary a no-op, and this shadow answers nativeDetect as the engine does when it
 * finds no plate: an empty array. The detector's own code then reports no plate (SUCCESS, no points),
 * and its callers take their no-plate path. Declared in src/test/resources/robolectric.properties.
 */
package stubs.host;

import com.dortefen.wnn.scene.cv.licenceplate.PlateDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PlateDetector.class)
public class ShadowPlateDetector {

    @Implementation
    protected static int[] nativeDetect(String modelPath, String originImagePath) {
        return new int[0];
    }
}
