/*
 * Shows a report page in a WebView for the task id and VIN passed in as arguments. Loading checks
 * connectivity, shows the host UiObdAct's progress dialog and asks ObdReportPresenter for the
 * report entry. A successful result carrying a non-empty obd_url is loaded into the WebView, and
 * an empty or missing url shows the no-network panel instead. WebView errors also switch to that
 * panel, and tapping the panel reloads once a connection is available. Some link schemes open in
 * other apps through an ACTION_VIEW intent instead of loading in place.
 */
package wba.youxinpai.checkauto.honor.obd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import wba.youxinpai.chake.library.utils.NetworkUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.ui.BaseLazyFragment;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.obd.bean.ObdEntranceInfo;
import wba.youxinpai.checkauto.honor.obd.presenter.ObdReportPresenter;
import wba.youxinpai.checkauto.honor.obd.view.IObdReportView;

public class ObdReportFragment extends BaseLazyFragment implements IObdReportView,View.OnClickListener {
    private WebView report_wv;
    private LinearLayout llNoNet;
    /**
     * Read from the arguments in onCreateView and sent with each report request.
     */
    int taskId;
    String vin;
    /**
     * Stores the values under task_id and vin, the keys that onCreateView reads back.
     */
    public static ObdReportFragment newInstance(int taskId, String vin) {
        ObdReportFragment fragment = new ObdReportFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("task_id",taskId);
        bundle.putString("vin",vin);
        fragment.setArguments(bundle);
        return fragment;
    }
    private ObdReportPresenter mPresenter;
    /**
     * Creates the presenter on first use and reuses it for every request.
     */
    private ObdReportPresenter gotPresenter() {
        if (null == mPresenter) {
            mPresenter = new ObdReportPresenter(getContext(), this);
        }
        return mPresenter;
    }

    @Override
    public boolean prepareLoadData(boolean needLazy) {
        // Always passes true, so loading stays lazy whatever the caller asks for.
        return super.prepareLoadData(true);
    }

    @Override
    protected void loadData() {
        getReportUrl();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the lazy-load check on every resume, so returning to this screen can fetch the
        // report url again.
        prepareLoadData(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isDataInitiated = true;
        // Needs the arguments set by newInstance; getReportUrl relies on these fields being filled
        // here.
        vin = getArguments().getString("vin");
        taskId = getArguments().getInt("task_id");
        View view = inflater.inflate(R.layout.obd_report_frag,container,false);
        report_wv = view.findViewById(R.id.report_wv);
        llNoNet = view.findViewById(R.id.llNoNet);
        // With caching off, every loadUrl fetches the report afresh.
        report_wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        report_wv.getSettings().setJavaScriptEnabled(true);
        report_wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        llNoNet.setOnClickListener(this);
        //设置混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows http resources on an https page; the setting exists only from API 21.
            report_wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        report_wv.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A failed load hides the page and shows the no-network panel, which the user can
                // tap to retry.
                report_wv.setVisibility(View.GONE);
                llNoNet.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto:, geo: and tel: links always return true, so the WebView never loads
                // them, even when startActivity throws because no app handles the intent.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                try {
                    if (url.startsWith("weixin://")
                            || url.startsWith("alipays://") || url.startsWith("mailto://")
                            || url.startsWith("tel://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // Every other url loads inside the WebView.
                return false;
            }

        });
        return view;
    }

    public boolean checkNet() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getActivity().getResources().getString(R.string.base_not_net));
            return false;
        } else {
            return true;
        }
    }
    @Override
    public void getReportUrl() {
        // When offline, only a toast appears and the current views stay as they are.
        if(!checkNet()) return;
        ((UiObdAct)getActivity()).showProgressDialog();
        gotPresenter().getReportUrl(taskId,vin);
    }

    @Override
    public void onTokenInvalid() {

    }

    @Override
    public void onResult(Object result, int requestCode) {
        ((UiObdAct)getActivity()).dismissProgressDialog();
        // Only request code 10038 is handled; code 1 is the same value ApiCode.SUCCESS uses, and
        // the payload is cast to ObdEntranceInfo.
        if(10038 == requestCode){
            BaseResponseVo vo = (BaseResponseVo)result;

            if(vo.getCode() == 1){
                ObdEntranceInfo info = (ObdEntranceInfo) vo.getRes_data();
                if(null != info){
                    String url = info.getObd_url();
                    // A null or empty url shows the no-network panel instead of loading a blank
                    // page; a failing code or null info leaves the views unchanged.
                    if(null == url || "".equals(url)){
                        llNoNet.setVisibility(View.VISIBLE);
                        report_wv.setVisibility(View.GONE);
                    }else{
                        llNoNet.setVisibility(View.GONE);
                        report_wv.setVisibility(View.VISIBLE);
                        report_wv.loadUrl(url);
                    }
                }
            }
        }
    }

    @Override
    public void onError(String error, int requestCode) {
        ((UiObdAct)getActivity()).dismissProgressDialog();
    }

    @Override
    public void onComplete() {
        ((UiObdAct) getActivity()).dismissProgressDialog();
    }

    /**
     * Left empty, because onResult and the WebView client control the no-network panel directly.
     */
    @Override
    public void showNetWorkErrorView(String hint) {

    }

    @Override
    public void showNormalView() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if(R.id.llNoNet == i){
            // Checks connectivity with checkautodiscernlib's NetworkUtils before reloading;
            // loadData then goes through getReportUrl, which checks connectivity again.
            if (!com.valvato.checkautodiscernlib.http.NetworkUtils.checkNetworkAvailable(getActivity())) {
                ToastUtils.showShortSafe(getResources().getString(R.string.base_not_net));
                return;
            }
            loadData();
        }
    }
}
