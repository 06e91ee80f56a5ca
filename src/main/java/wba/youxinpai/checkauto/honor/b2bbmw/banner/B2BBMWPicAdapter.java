/*
 * Feeds a banner pager with picture views by handing each call to one of two inner adapters, a
 * defect one or a form one, picked by the banner type. getBasePageAdapter reads that type on every
 * call, so callers set it with setBannerType before setNewData and getView. If the type changes
 * later, getView reads from the other adapter, whose list may not match.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.b2bbmw.banner.adapter.B2BBMWDefectionPic;
import wba.youxinpai.checkauto.honor.b2bbmw.banner.adapter.B2BBMWFormPic;
import wba.youxinpai.checkauto.honor.b2bbmw.banner.adapter.IB2BBMWPic;
import wba.youxinpai.checkauto.honor.carcheck.base.BasePageAdapter;
import wba.youxinpai.checkauto.honor.carcheck.utils.DefectspotUtils;

public class B2BBMWPicAdapter extends BasePageAdapter<String> {

    Context mContext;
    private final B2BBMWDefectionPic mB2BBMWDefectionPicAdapter;
    private final B2BBMWFormPic mB2BBMWFormPicAdapter;
    /**
     * Starts at 0, which is not DEFECTION_TYPE, so the form adapter is used until a type is set.
     */
    private int bannerType;

    public B2BBMWPicAdapter(Context mContext, int masterId, int infoId) {
        super(new ArrayList<>());
        this.mContext = mContext;
        // Writes the info id into the shared DefectspotUtils instance before the inner adapters
        // are built, so every user of that instance sees it.
        DefectspotUtils.getInstance().setInformation_id(infoId);
        mB2BBMWDefectionPicAdapter = new B2BBMWDefectionPic(mContext, masterId, infoId);
        mB2BBMWFormPicAdapter = new B2BBMWFormPic(mContext);

    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    @Override
    public View getView(int position) {
        return getBasePageAdapter().getView(position);
    }

    @Override
    public void setNewData(List<String> list) {
        // Only the adapter for the current type gets the list; the other keeps whatever it held
        // before.
        getBasePageAdapter().setData(list);
        super.setNewData(list);
    }

    private IB2BBMWPic<String> getBasePageAdapter() {
        IB2BBMWPic<String> adapter;
        if (bannerType == EditPageWrapper.DEFECTION_TYPE) {
            adapter = mB2BBMWDefectionPicAdapter;
        } else {
            adapter = mB2BBMWFormPicAdapter;
        }
        return adapter;
    }

}
