/*
 * Builds and hosts the banner page view. It inflates the layout, wires a presenter to a model
 * holding the marked section bean, and fills a ViewPager with the picture paths the presenter
 * produces. Page selections go back to the presenter so that delete and camera actions act on the
 * picture being shown. Every refresh rebuilds the list from the presenter.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner.formview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import wba.youxinpai.checkauto.honor.b2bbmw.banner.B2BBMWPicAdapter;
import wba.youxinpai.checkauto.honor.b2bbmw.banner.BaseEditPage;
import wba.youxinpai.checkauto.honor.b2bbmw.banner.IEditPage;
import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWSectionItemBean;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.carcheck.editdetect.EditDefectsView;
import wba.youxinpai.checkauto.honor.carcheck.mosaic.DrawMosaicView;

public class FormEditPageImpl extends BaseEditPage implements FormEditPageContract.View, IEditPage, IEditPage.IFormPage {
    FormEditPagePresenter presenter;
    private final int masterId;
    private final int infoId;
    private final View parent;
    private RelativeLayout edit_rcrel;
    private EditDefectsView edit_rel;
    private DrawMosaicView mDmsMosaic;
    private RelativeLayout show_rel;
    private ViewPager condition_detectpic_viewpager;
    private B2BBMWPicAdapter mB2BBMWPicAdapter;

    /**
     * The inflated root is kept as parent; getContext and every findViewById depend on it.
     */
    public FormEditPageImpl(Context mContext, int masterId, int infoId, BMWSectionItemBean markedBean) {
        this.parent = LayoutInflater.from(mContext).inflate(R.layout.base_condition_fragment_detectitem_left, null, false);
        this.masterId = masterId;
        this.infoId = infoId;
        this.presenter = new FormEditPagePresenter();
        this.presenter.mContext = mContext;
        this.presenter.setVM(this, new FormEditPageModel(masterId, infoId, markedBean));
        // This runs after setVM so the presenter can cache the model's section bean before any
        // refresh asks it for pictures.
        this.presenter.reloadData();
        initView();
    }

    private void initView() {
        edit_rcrel = parent.findViewById(R.id.edit_rcrel);
        edit_rel = parent.findViewById(R.id.edit_rel);
        mDmsMosaic = parent.findViewById(R.id.mDmsMosaic);
        show_rel = parent.findViewById(R.id.show_rel);
        condition_detectpic_viewpager = parent.findViewById(R.id.condition_detectpic_viewpager);
        initViewPager();
    }

    private void initViewPager() {
        // The adapter takes the inflated view's context, so it can only be built once parent
        // exists.
        mB2BBMWPicAdapter = new B2BBMWPicAdapter(getContext(), masterId, infoId);
        mB2BBMWPicAdapter.setBannerType(17);
        condition_detectpic_viewpager.setAdapter(mB2BBMWPicAdapter);
        condition_detectpic_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the cover, and the presenter maps position p to stored picture p -
                // 1; for example, position 2 is entry 1 of its reversed list.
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
    public void init(int index) {
        // The index is not read; the banner is rebuilt from the presenter's current data.
        refreshBanner(null);
    }

    @Override
    protected Context getContext() {
        return parent.getContext();
    }

    @Override
    public IDefectPage getIDefectPage() {
        // This page only acts as a form page, so the defect-page accessor returns null.
        return null;
    }

    @Override
    public IFormPage getIFormPage() {
        return this;
    }

    @Override
    public void refreshBanner(List<String> bitmapList) {
        // Hides the edit and mosaic overlays and shows only the viewer. bitmapList is not read;
        // the adapter gets the cover plus stored pictures from getIntroducePic.
        edit_rcrel.setVisibility(View.INVISIBLE);
        edit_rel.setVisibility(View.INVISIBLE);
        show_rel.setVisibility(View.VISIBLE);
        mDmsMosaic.setVisibility(View.INVISIBLE);
        mB2BBMWPicAdapter.setNewData(presenter.getIntroducePic());
    }

    @Override
    public void deleteCurrentPic() {
        presenter.deleteCurrentPic();
    }

    @Override
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Adds to, rather than replaces, the listener from initViewPager, so the presenter keeps
        // receiving page selections.
        condition_detectpic_viewpager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void takePicture() {
        presenter.takePic();
    }

    @Override
    public void refreshData() {
        refreshBanner(null);
    }
}
