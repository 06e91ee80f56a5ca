/*
 * Wraps a RelativeLayout around an EditDetectViewPresenter that does the defect editing work:
 * public methods forward to the presenter, and package-private ones let the presenter change the
 * view. Each measure pass hands the measured size to the presenter, a photo path becomes the
 * background bitmap, and finishing clears all children and hides the view.
 */
package wba.youxinpai.checkauto.honor.carcheck.editdetect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wba.youxinpai.checkauto.honor.base.check.DefectSubItemBean;
import wba.youxinpai.checkauto.honor.base.util.LocalPhotoUtiles;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

public class EditDefectsView extends RelativeLayout {
    EditDetectViewPresenter mPresenter;
    private Bitmap bmbg;

    /**
     * Creates the presenter, as the attribute constructor does, so that every forwarding method
     * can rely on it.
     */
    public EditDefectsView(Context context) {
        super(context);
        mPresenter = new EditDetectViewPresenter(context, this);
    }

    public EditDefectsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPresenter = new EditDetectViewPresenter(context, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so the measured width and height hold this pass's values; the
        // presenter receives them again on every pass.
        mPresenter.initContentSize(this.getMeasuredWidth(), this.getMeasuredHeight());
    }

    public boolean isFileExist(String path, int actualScale) {
        return mPresenter.isFileExist(path, actualScale);
    }

    public void deleteEditPage() {
        mPresenter.deleteEditPage();
    }

    /**
     * Package-private, like the two view-changing methods below, so only classes in this package
     * such as the presenter can call it; the bitmap stays referenced in bmbg.
     */
    void initPhoto(String path) {
        bmbg = LocalPhotoUtiles.fixDegree(path);
        setBackground(new BitmapDrawable(bmbg));
    }

    public void initData(String path, AreaDefectsBean info, int scale) {
        mPresenter.initEditData(path, info, scale);
    }

    public void subLVItemDataListener(DefectSubItemBean obj) {
        mPresenter.subLVItemDataListener(obj);
    }

    public void repealOption() {
        mPresenter.repealOption();
    }

    public boolean finishOptions() {
        // Returns whatever saveDeFectsData reports, unchanged.
        return mPresenter.saveDeFectsData();
    }

    public int isFuse() {
        return mPresenter.isFuse();
    }

    void deleteRemoveOptionsView(TextView option) {
        removeView(option);
    }

    void finishView() {
        removeAllViews();
        // INVISIBLE hides the view but keeps its space in the layout, unlike GONE.
        this.setVisibility(View.INVISIBLE);
    }
}
