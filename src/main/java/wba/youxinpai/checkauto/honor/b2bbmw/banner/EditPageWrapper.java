/*
 * Joins an edit page bar to an edit page and holds the constants for banner types and bar states.
 * The constructor links the bar to the page at once, so the bar can reach the page before any
 * other call. init goes to the page unchanged, and changes of bar type or detection type go to the
 * bar unchanged.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner;

import android.view.View;

import wba.youxinpai.checkauto.honor.b2bbmw.banner.pagebar.IEditPageBar;

public class EditPageWrapper {
    /**
     * The banner type values; in the shown code any value other than DEFECTION_TYPE is treated as
     * form.
     */
    public static final int FORM_TYPE = 17;
    public static final int DEFECTION_TYPE = 18;

    /**
     * Bar state codes 1 through 8, handed unchanged to the bar by changeEditBarType.
     */
    public static final int FORM_REMAKE_D_DELETE_D = 1;
    public static final int FORM_REMAKE_E_DELETE_E = 2;
    public static final int DEFECT_MOSAIC_D_CANCEL_D_DELETE_D_EDIT_D = 3;
    public static final int DEFECT_MOSAIC_E_CANCEL_D_DELETE_E_EDIT_E = 4;
    public static final int DEFECT_COMPLETE_E_CANCEL_E_DELETE_E_EDIT_D = 5;
    public static final int DEFECT_MOSAIC_E_CANCEL_E_DELETE_E_SAVE_E = 6;
    public static final int DEFECT_COMPLETE_E_CANCEL_E_DELETE_E_SAVE_D = 7;
    public static final int DEFECT_MOSAIC_D_CANCEL_E_DELETE_D_SAVE_E = 8;

    private IEditPageBar mEditPageBar;
    private IEditPage mIEditPage;
    private View parent;

    public EditPageWrapper(View parent, IEditPageBar bar, IEditPage iEditPage) {
        this.parent = parent;
        this.mEditPageBar = bar;
        this.mIEditPage = iEditPage;
        bar.setEditPage(iEditPage);
    }

    //改变EditBar的类型
    public void changeEditBarType(int barType) {
        mEditPageBar.changeEditBarType(barType);
    }

    public IEditPageBar getEditPageBar() {
        return mEditPageBar;
    }

    public IEditPage getIEditPage() {
        return mIEditPage;
    }

    //通知EditBar检测类型已改变
    public void changeDetectionType(int type) {
        mEditPageBar.onChangeDetectionType(type);
    }


    public void init(int bannerType) {
        mIEditPage.init(bannerType);
    }
}
