/*
 * Hosts the new-inspection-task screen: two tabs, each a NewAddCheckB2BFragment in a pager, and a
 * header button that opens a dealer-name filter popup. The tab radios switch the pager and the
 * title, and the pager adapter records the primary page in mCurrentFragment. The filter is kept in
 * search_dealer_name; each page reads it through gotSearchParams on every request, and a search
 * asks the current page to reload. A tapped dealer ends in showSelectCarPopWindow, whose choice is
 * written into the bean and passed to the current page's createCheckCar.
 */
package wba.checktask.b2b.newadd;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import wba.checktask.b2b.R;
import wba.checktask.bean.NewAddDealerBean;
import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.chake.library.widget.NoScrollAbleViewPager;
import wba.youxinpai.chake.library.widget.radiolayout.CompoundLayout;
import wba.youxinpai.chake.library.widget.radiolayout.RadioGroupHelper;
import wba.youxinpai.chake.library.widget.radiolayout.RadioLayout;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;

/**
 * 新增检测任务页面
 */
public class NewAddCheckB2BAct extends BaseActivity<INewAddCheckB2BView, NewAddCheckB2BPresenter> implements View.OnClickListener {
    private RelativeLayout mBase_title_rl;
    private ImageView mBaseback;
    private TextView mBase_title;
    private Button mBtn_find;
    private RadioLayout mRb_1;
    private TextView mTv_count_1;
    private RadioLayout mRb_2;
    private TextView mTv_count_2;
    /**
     * Holds the page titles and also fixes the pager's page count, so it must be filled before the
     * adapter is attached in initData.
     */
    private List<String> mPageTitleList = new ArrayList<>();
    private NoScrollAbleViewPager mNewaddcheck_content_vp;
    NewAddFragmentPagerAdapter pagerAdapter;
    /**
     * The page the pager last made primary. taskPar sends new checks to it, and doSearch reaches
     * it through getCurrentFragment. It stays null until the pager has set a primary item.
     */
    private NewAddCheckB2BFragment mCurrentFragment;
    private RadioGroupHelper radioGroupHelper;
    private PopupWindow mPopWindow;
    private View mV_mask;
    /**
     * Current dealer-name filter, shared by both tabs. Null or empty means requests carry no name.
     */
    private String search_dealer_name;

    @Override
    public void initViews() {
        mBase_title_rl = ((RelativeLayout) findViewById(R.id.base_title_rl));
        mBaseback = ((ImageView) findViewById(R.id.base_headback_btn));
        mBase_title = ((TextView) findViewById(R.id.base_headtop_tv));
        mBtn_find = (Button) findViewById(R.id.base_headnext_btn);
        mBtn_find.setVisibility(View.VISIBLE);
        mBtn_find.setText("查询");
        // setTitle reads detectReportType from the launching intent. The tab listener later
        // replaces this title with the page name.
        setTitle();

        mRb_1 = (RadioLayout) findViewById(R.id.rb_1);
        mTv_count_1 = (TextView) findViewById(R.id.tv_count_1);
        mRb_2 = (RadioLayout) findViewById(R.id.rb_2);
        mTv_count_2 = (TextView) findViewById(R.id.tv_count_2);
        mNewaddcheck_content_vp = (NoScrollAbleViewPager) findViewById(R.id.newaddcheck_content_vp);
        mV_mask = findViewById(R.id.v_mask);
        mBaseback.setOnClickListener(this);
        mBtn_find.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //设置数据
        mPageTitleList.add("常用经销商");
        mPageTitleList.add("全部经销商");

        // Attached only after mPageTitleList is filled, because getCount reads its size.
        pagerAdapter = new NewAddFragmentPagerAdapter(getSupportFragmentManager());
        mNewaddcheck_content_vp.setAdapter(pagerAdapter);

        radioGroupHelper = new RadioGroupHelper();
        radioGroupHelper.addRadioView(mRb_1);
        radioGroupHelper.addRadioView(mRb_2);
        // The first tab is checked before the listener below is registered.
        radioGroupHelper.setCheck(mRb_1);
        radioGroupHelper.setOnCheckedListener(new RadioGroupHelper.OnCheckedListener() {
            @Override
            public void onChecked(CompoundLayout layout) {
                // Radio order matches pager position: rb_1 shows page 0 and rb_2 shows page 1. The
                // false argument jumps without the scroll animation, and the title becomes that
                // page's entry in mPageTitleList.
                if (layout == mRb_1) {
                    mNewaddcheck_content_vp.setCurrentItem(0, false);
                    mBase_title.setText(mPageTitleList.get(0));
                } else if (layout == mRb_2) {
                    mNewaddcheck_content_vp.setCurrentItem(1, false);
                    mBase_title.setText(mPageTitleList.get(1));
                }

            }
        });


    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getResId() {
        return R.layout.checktask_b2b_newaddcheck_activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.base_headback_btn) {
            finish();

        } else if (id == R.id.base_headnext_btn) {
            // The same header button toggles the popup. A second tap while it is open closes it,
            // and that runs the dismiss listener.
            if(mPopWindow != null && mPopWindow.isShowing()){
                mPopWindow.dismiss();
            }else {
                showPopUpWindow();
            }


        }
    }

    private void showPopUpWindow() {
        if(mRightBtn != null){
            mRightBtn.setText("收起");
        }
        //实例化PopupWindow
        View inflate = LayoutInflater.from(this).inflate(R.layout.checktask_b2b_storependingcheck_filter_pop, null);
        // A fresh popup and view are inflated on every open, so the input field only shows the
        // current filter, if any.
        mPopWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the edit text take keyboard input. Outside touches are enabled, so a tap
        // outside also closes the popup and still runs the dismiss listener.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);

        // Each way of closing the popup (search, toggle or outside tap) ends here, restoring the
        // button text and hiding the mask that was shown after opening.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(mBtn_find != null){
                    mBtn_find.setText("查询");
                }
                if (mV_mask != null) {
                    mV_mask.setVisibility(View.GONE);
                }
            }
        });

        ConstraintLayout mPop_ll_root = (ConstraintLayout) inflate.findViewById(R.id.pop_ll_root);
        TextView mPop_tv_platenumber_title = (TextView) inflate.findViewById(R.id.pop_tv_platenumber_title);
        final EditText mPop_et_platenumber = (EditText) inflate.findViewById(R.id.pop_et_platenumber);
        TextView mPop_clear = (TextView) inflate.findViewById(R.id.pop_btn_clear);
        TextView mPop_btn_search = (TextView) inflate.findViewById(R.id.pop_btn_search);

        mPop_tv_platenumber_title.setText("经销商名称");
        mPop_et_platenumber.setHint("请输入经销商名称");

        //回填当前筛选条件
        if (!TextUtils.isEmpty(search_dealer_name)) {
            mPop_et_platenumber.setText(search_dealer_name);
        }

        //清空
        mPop_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop_et_platenumber.setText("");
                search_dealer_name = "";

            }
        });

        mPop_btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before dismissing. An empty entry only shows a toast and leaves
                // the list as it is.
                String string = mPop_et_platenumber.getText().toString();
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }

                if (!TextUtils.isEmpty(string)) {
                    doSearch(string);
                } else {
                    ToastUtils.showShort("请输入查询条件");
                }
            }
        });
        // Anchored below the header view. The mask is made visible only once the popup is open.
        mPopWindow.showAsDropDown(mHeaderView);
        if (mV_mask != null) {
            mV_mask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The key is stored before the reload because the page pulls it back through gotSearchParams.
     * For example, searching "abc" makes the next request carry name=abc.
     */
    private void doSearch(String searchKey) {
        search_dealer_name = searchKey;

        pagerAdapter.getCurrentFragment().searchPendingList();
    }

    /**
     * Adds the filter to the caller's map, or to a new map when it is null. "name" is put only
     * when the filter is non-empty, and it overwrites any existing entry. After Clear the map
     * comes back without it.
     */
    public ArrayMap<String, String> gotSearchParams(ArrayMap<String, String> params) {
        if (params == null)
            params = new ArrayMap<>();
        if (!TextUtils.isEmpty(search_dealer_name))
            params.put("name", search_dealer_name);
        return params;
    }

    /**
     * Builds both pages from their index and tracks the primary page for searches and for creating
     * checks.
     */
    class NewAddFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public NewAddFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // The index is stored in the fragment's arguments and becomes its mPagerIndex, which
            // it passes to its presenter.
            return NewAddCheckB2BFragment.newInstance(i);
        }

        //The number of views available.
        @Override
        public int getCount() {
            return mPageTitleList.size();
        }

        //This method may be called by the ViewPager to obtain a title string to describe the specified page.
        @Override
        public CharSequence getPageTitle(int position) {
            return mPageTitleList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The pager calls this for the page it settles on, so mCurrentFragment follows the
            // visible tab.
            mCurrentFragment = ((NewAddCheckB2BFragment) object);
            super.setPrimaryItem(container, position, object);
        }

        public NewAddCheckB2BFragment getCurrentFragment() {
            return mCurrentFragment;
        }

    }

    public void showSelectCarPopWindow(final NewAddDealerBean item, int type) {
        // The dialog is shown first, and then its width is set to 40% of the screen width; for
        // example, 1080 px gives 432 px.
        final AlertDialog alertDialog2 = new AlertDialog.Builder(mContext).create();
        alertDialog2.show();
        Window window = alertDialog2.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = (int) (DisplayUtil.SCREEN_WIDTH_PIXELS * 0.4);
        window.setAttributes(attr);
        alertDialog2.setContentView(R.layout.checktask_select_cartype_b2b_dialog);
        // Each option sets (isnew, fuelType): tv_newcar gives (1,1), tv_oldcar (2,1),
        // tv_oldcar_electric (2,2) and tv_newcar_electric (1,2).
        alertDialog2.findViewById(R.id.tv_newcar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskPar(item, 1, 1, alertDialog2);
            }
        });
        alertDialog2.findViewById(R.id.tv_oldcar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskPar(item, 2, 1, alertDialog2);

            }
        });
        alertDialog2.findViewById(R.id.tv_oldcar_electric).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskPar(item, 2, 2, alertDialog2);
            }
        });
        alertDialog2.findViewById(R.id.tv_newcar_electric).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskPar(item, 1, 2, alertDialog2);
            }
        });
    }


    /**
     * Writes the choice into the same bean object the row was bound with, then closes the dialog.
     * The bean is then handed to the primary page, which forwards it to its presenter.
     */
    private void taskPar(NewAddDealerBean item, int type, int fuelType, AlertDialog alertDialog2) {
        item.setIsnew(type);
        item.setFuelType(fuelType);
        alertDialog2.dismiss();
        mCurrentFragment.createCheckCar(item);
    }

    private void setTitle() {
        // A detectReportType of 1 adds the draft-box suffix to the title. A missing extra reads as
        // 0 and gives the plain title. The pages read the same extra when they build their
        // presenter.
        Intent intent = getIntent();
        int detectReportType = intent.getIntExtra("detectReportType", 0);
        if (detectReportType == 1) {
            mBase_title.setText("新增检测任务" + "(草稿箱)");
        }else {
            mBase_title.setText("新增检测任务");
        }
    }

}
