/*
 * 图片查看界面：按页显示一组缺陷点图片，每页带标注，顶部显示"当前/总数"计数和当前缺陷名称。The title and the DefectspotBean list come from
 * the launching intent's extras, and TouchImageAdapter draws the pages. A page-change listener
 * keeps the counter and the defect name in step with the pager. The network callbacks are passed
 * straight on to CheckImagePresenter.
 */
package wba.youxinpai.checkauto.honor.report;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.report.adapter.TouchImageAdapter;
import wba.youxinpai.checkauto.honor.report.presenter.CheckImagePresenter;
import wba.youxinpai.checkauto.honor.report.utils.MyViewPager;
import wba.youxinpai.checkauto.honor.report.view.ICheckImageView;

/**
 * @description: 图片查看
 */
public class UiCheckImageAct extends BaseActivity<ICheckImageView, CheckImagePresenter> implements ICheckImageView, View.OnClickListener {
    private TextView report_check_count_tv;
    private TextView report_check_msg_tv;
    /**
     * Shared by initData and the page-change listener, so both index the same items the adapter
     * shows.
     */
    private ArrayList<DefectspotBean> list;
    @Override
    public void initPresenter() {
        mPresenter = new CheckImagePresenter(mContext, this);
    }

    @Override
    public void initViews() {
        // initViews also registers the click listener through initListener, so the back handler is
        // set once the views are bound.
        report_check_msg_tv = (TextView) findViewById(R.id.report_check_msg_tv);
        report_check_count_tv = (TextView) findViewById(R.id.report_check_count_tv);
        initListener();
    }

    @Override
    public void initData() {
        // Expects extras with "title" and a serializable ArrayList of DefectspotBean under "imgs".
        Bundle bundle = getIntent().getExtras();
        mTitleTv.setText(bundle.getString("title"));
        list= (ArrayList<DefectspotBean>) bundle.getSerializable("imgs");
        MyViewPager report_content_vp = (MyViewPager) findViewById(R.id.report_content_vp);
        report_check_count_tv.setText("1/"+list.size());
        if(list.size()>0){
            // The first item's defect name is shown only when the list is non-empty.
            report_check_msg_tv.setText(list.get(0).getDefectname());
        }
        report_content_vp.setAdapter(new TouchImageAdapter(this,list));
        report_content_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based: selecting position 2 of five items shows "3/5" and item
                // 2's defect name.
                report_check_count_tv.setText((position+1)+"/"+list.size());
                report_check_msg_tv.setText(list.get(position).getDefectname());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.report_check_image_act;
    }

    @Override
    public void initListener() {
        // Routes taps on the header back view to onClick below.
        mBackIv.setOnClickListener(this);
    }

    @Override
    public void onResult(Object tData, int requestCode) {
        // The view's result, error, completion and token callbacks are all handed to the presenter
        // unchanged.
        mPresenter.onResult(tData, requestCode);
    }

    @Override
    public void onError(String message, int requestCode) {
        mPresenter.onError(message, requestCode);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onComplete() {
        mPresenter.onComplete();
    }

    @Override
    public void onTokenInvalid() {
        mPresenter.onTokenInvalid();
    }

    @Override
    public void onClick(View v) {
        // Only a click whose view id is base_headback_btn closes the screen.
        if (v.getId() == R.id.base_headback_btn) {
            finish();
        }
    }
}
