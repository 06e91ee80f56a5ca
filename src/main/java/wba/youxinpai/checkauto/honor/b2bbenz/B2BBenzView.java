/*
 * Callbacks the Benz presenter uses to drive its screen: page switching, progress and upload
 * dialogs, data refresh, the page check and closing.
 */
package wba.youxinpai.checkauto.honor.b2bbenz;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface B2BBenzView extends BaseView {
    void changeDefectionView(int position);

    void showBenzDialog();

    void dismissBenzDialog();

    void showUploadDialog();

    void refreshCurrentModuleData();

    void onUploadComplete();

    boolean checkDataIntegrity();

    void closePage();
}
