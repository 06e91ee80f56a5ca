/*
 * Calls from the view layer: processIntent supplies the picture, pressCoverButton toggles the
 * cover, and prepareView shows it uncovered.
 */
package wba.youxinpai.checkauto.honor.camera.utils.carplate;

public interface ICoverLicensePlatePresenter {
    /**
     * 初始化View
     */
    void prepareView();

    /**
     * 处理传入的图片路径和图片名
     */
    void processIntent(String path, String picName);

    /**
     * 点击遮挡车牌
     */
    void pressCoverButton();
}
