/*
 * Android page that hosts a banner of defect photos and forwards editing actions (defect labels,
 * mosaic, delete) to a view helper, while a presenter supplies the picture list and file names.
 * The constructor inflates the layout, builds the helper around it and wires the presenter to this
 * view and to a model bound to the given ids. A page listener keeps the presenter's current index
 * equal to the ViewPager position, and the presenter uses that index to pick the file name for
 * edit, mosaic and delete calls.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner.defectionview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bbmw.banner.BaseEditPage;
import wba.youxinpai.checkauto.honor.b2bbmw.banner.IEditPage;
import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWSectionItemBean;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.check.DefectSubItemBean;

public class DefectEditPageImpl extends BaseEditPage implements IEditPage, DefectEditPageContract.View {
    private boolean isMosaic = false;

    private BMWSectionItemBean mBMWSectionItemBean;

    DefectEditPagePresenter presenter;

    private final View parent;
    private final DefectEditPageImplHelper defectHelper;



    public DefectEditPageImpl(Context context, int masterId, int infoId, BMWSectionItemBean bmwSectionItemBean) {
        this.mBMWSectionItemBean = bmwSectionItemBean;
        presenter = new DefectEditPagePresenter();
        // The section item must be set before any data load, because the presenter reads the area
        // defect bean from it.
        presenter.setBMWSectionItemBean(mBMWSectionItemBean);
        this.parent = LayoutInflater.from(context).inflate(R.layout.base_condition_fragment_detectitem_left, null,false);
        this.defectHelper = new DefectEditPageImplHelper(this.parent,masterId,infoId);
        // Wired in the constructor so that init and reloadData, which go through the presenter's
        // view and model, can be called right after construction.
        presenter.setVM(this, new DefectEditPageModel(masterId,infoId));
        initView();
    }

    private void initView() {
        defectHelper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the introductory image; positions from 1 onward map to defect
                // pictures at position minus 1 in the presenter.
                presenter.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public View getView() {
        return parent;
    }

    @Override
    public void init(int position) {
        // Ignores the position; it replaces the banner data through refreshBanner without changing
        // which layers are visible.
        presenter.reloadData();
    }

    @Override
    protected Context getContext() {
        return parent.getContext();
    }

    @Override
    public void refreshBanner(List<String> list) {
                defectHelper.showOtherPage(list);
    }

    @Override
    public void showToast(String string) {
        ToastUtils.showLongSafe(string);
    }

    @Override
    public boolean showMosaicEditLayer() {
        // When the current page is not a local photo, the presenter has already shown a toast, so
        // this only reports false and the mosaic layer stays hidden.
        if(!presenter.isLogcalPic()) return false;
        defectHelper.showMosaicView(presenter.getCurrentFileName());
        return true;
    }

    @Override
    public void saveMosaicLayer(DefectEditPageImplHelper.MosaicViewListener listener) {
        defectHelper.saveMosaicView(presenter.getCurrentFileName(),listener);
    }

    @Override
    public void clearMosaicLayer() {
        defectHelper.cancelMosaicView();

    }

    @Override
    public void deleteCurrentPic() {
        // If the file name or defect bean cannot be resolved, for example on page 0 where index
        // minus 1 is -1, the editor deletes using whatever data it was last initialised with.
        try {
            defectHelper.deleteEditPage(presenter.getCurrentFileName(),presenter.getCurAreaDefectBean());
        }catch (Exception e){
            defectHelper.deleteEditPage();
        }
    }

    @Override
    public boolean saveCurrentPic() {

        // True when the editor accepted the edits; the helper then leaves edit mode.
        return defectHelper.finishEditOptions();
    }

    @Override
    public void showDefectionEditLayer() {
        defectHelper.showEditPage(presenter.getCurrentFileName(),presenter.getCurAreaDefectBean());
    }

    @Override
    public void showDefectionEditLayer(String fileName) {
        defectHelper.showEditPage(fileName,presenter.getCurAreaDefectBean());
    }

    @Override
    public void revokeLabel() {
        defectHelper.repealOption();
    }

    @Override
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        defectHelper.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public boolean isFileExist(String trim, int intrFuse) {
        return defectHelper.isFileExist(trim,intrFuse);
    }

    @Override
    public void addDefectLabel(DefectSubItemBean subItemBean) {
        defectHelper.subLVItemDataListener(subItemBean);
    }

    @Override
    public void finishEditOptions() {
        defectHelper.finishEditOptions();
    }

    @Override
    public boolean getMosaicStatus() {
        return defectHelper.getisMosaic();
    }

    @Override
    public void reloadData(Object o, int sectionItem) {
        // Unlike init, this switches the helper to show mode and jumps to page 0 with a freshly
        // built list.
        defectHelper.showShowPage(presenter.getIntroducePic());
    }

    @Override
    public int getCurrentSize() {
        return defectHelper.getSize();
    }

    @Override
    public int getCurrentIndex() {
        return defectHelper.getCurrentIndex();
    }

    @Override
    public IDefectPage getIDefectPage() {
        return this;
    }

    @Override
    public IFormPage getIFormPage() {
        // Only the defect page side is provided; callers get null for the form page.
        return null;
    }


}
