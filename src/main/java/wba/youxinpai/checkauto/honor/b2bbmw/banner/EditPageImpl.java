/*
 * Puts a form edit page and a defect edit page behind one IEditPage, forwarding view and init
 * calls to whichever page the banner type selects. The constructor builds both pages from the same
 * ids and item bean. init stores the new type first, so it initializes the page that the new type
 * selects.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner;

import android.content.Context;
import android.view.View;

import wba.youxinpai.checkauto.honor.b2bbmw.banner.defectionview.DefectEditPageImpl;
import wba.youxinpai.checkauto.honor.b2bbmw.banner.formview.FormEditPageImpl;
import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWSectionItemBean;

public class EditPageImpl extends BaseEditPage implements IEditPage {


    private final DefectEditPageImpl defectionEditPage;
    private final FormEditPageImpl formEditPage;
    private int bannerType;

    public EditPageImpl(Context context,
                        int masterId,
                        int infoId,
                        int bannerType,
                        BMWSectionItemBean itemBean
    ) {
        this.bannerType = bannerType;
        formEditPage = new FormEditPageImpl(context, masterId, infoId, itemBean);
        defectionEditPage = new DefectEditPageImpl(context, masterId, infoId, itemBean);
    }

    private IEditPage getActivePage() {
        if (bannerType == EditPageWrapper.DEFECTION_TYPE) {
            return defectionEditPage;
        } else {
            return formEditPage;
        }
    }


    private IEditPage editPage() {
        return defectionEditPage;
    }


    @Override
    protected Context getContext() {
        // Takes the context from the active page's view, so the result follows the banner type and
        // needs that page to have a view.
        return getActivePage().getView().getContext();
    }

    @Override
    public View getView() {
        return getActivePage().getView();
    }

    @Override
    public void init(int bannerType) {
        this.bannerType = bannerType;
        getActivePage().init(bannerType);
    }

    /**
     * These two accessors ignore the banner type and always return the same defect or form page.
     */
    @Override
    public IEditPage.IDefectPage getIDefectPage() {
        return defectionEditPage.getIDefectPage();
    }

    @Override
    public IEditPage.IFormPage getIFormPage() {
        return formEditPage;
    }
}
