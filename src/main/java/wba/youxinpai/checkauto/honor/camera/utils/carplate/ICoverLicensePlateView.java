/*
 * Callbacks from the presenter: showImage gets a path, a picture name and plate points, which are
 * null when uncovered; onError gets the picture name.
 */
package wba.youxinpai.checkauto.honor.camera.utils.carplate;

import android.content.res.Resources;

import com.dortefen.wnn.scene.cv.licenceplate.PlatePoints;

public interface ICoverLicensePlateView {

    Resources provideResource();

    void showImage(String imageUri, String title, PlatePoints points);

    void onError(String s);

    void runMainThread(Runnable runnable);
}
