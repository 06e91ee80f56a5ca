/*
 * Shows a web page comparing the car models whose ids arrive in the launching Intent, and returns
 * whichever model the page picks. onCreate sets the orientation and status bar colour, inflates
 * the layout, then initView copies the Intent extras into fields and loads the page through
 * showWebView. The page calls HtmlcallJava2 on the object registered as jsObj with a
 * comma-separated string. The first field of that string is the chosen model id. The callback
 * reads the fields initView filled to build a name and ids, puts them in a result Intent and
 * finishes the activity.
 */
package wba.youxinpai.checkauto.honor.carmodel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import wba.youxinpai.chake.library.utils.BarUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.carmodel.bean.VinDiscernResultBean;
import wba.youxinpai.checkauto.honor.common.R;

public class B2BCarCompareAct extends Activity implements View.OnClickListener{

    private static final String TAG = B2BCarCompareAct.class.getSimpleName();

    private WebView mWebView;

    private String vin;
    private String branid;
    private String serieid;
    private String carname;
    /**
     * Comma-separated model ids that go into the page query and are later split in step with
     * sbtype_names, so the two lists must line up index by index.
     */
    private String producerids;
    private String sbtype_names;
    /**
     * Set only by the callback, from the entry whose index matches the chosen id; it keeps its
     * previous value when no id matches.
     */
    private String typename;
    private ImageView mModel_headback_iv;
    private TextView mCompare_headtop_tv;
    /**
     * JSON array of VinDiscernResultBean from the currentList extra; when it holds the chosen
     * model, its names and ids replace the ones built from the other extras.
     */
    private String carSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Master.setScreenOrientationToIntentMode(this);
        BarUtils.setColor(this, getResources().getColor(R.color.white_ffffff), 0);
        setContentView(R.layout.base_condition_carcompare_activity);
        initView();//初始化view
        setData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        mModel_headback_iv = (ImageView) findViewById(R.id.model_headback_iv);
        mCompare_headtop_tv = (TextView) findViewById(R.id.compare_headtop_tv);
        mWebView = (WebView) findViewById(R.id.mWebView);

        mModel_headback_iv.setOnClickListener(this);

        mCompare_headtop_tv.setText("车型对比");
        branid = getIntent().getStringExtra("branid");
        serieid = getIntent().getStringExtra("serieid");
        carname = getIntent().getStringExtra("carname");
        producerids = getIntent().getStringExtra("producerids");
        sbtype_names = getIntent().getStringExtra("sbtype_name");
        vin = getIntent().getStringExtra("vin");
        carSelect = getIntent().getStringExtra("currentList");
        // Called after every extra is read, because the page query uses producerids and the page
        // callback reads the other fields.
        showWebView(producerids);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.model_headback_iv) {
            mWebView.goBack();
            finish();
        }
    }

    /*****
     * 展示网页内容
     * @param id
     */
    private void showWebView(final String id) {
        try {
            mWebView.requestFocus();
            mWebView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    B2BCarCompareAct.this.setTitle("Loading...");
                    B2BCarCompareAct.this.setProgress(progress);
                    // Each progress update sets the title to Loading..., then resets it to the
                    // comparison title once progress reaches 80.
                    if (progress >= 80){
                        B2BCarCompareAct.this.setTitle("车型对比");
                    }
                }
            });

            mWebView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The back key steps through the page history first; returning false when
                    // there is no history lets the activity handle back as usual.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
                        // 返回网页上一页
                        mWebView.goBack();
                        return true;
                    }
                    return false;
                }
            });
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");

            // The page reaches the returned object under the name jsObj, and only its methods
            // annotated JavascriptInterface are callable.
            mWebView.addJavascriptInterface(getHtmlObject(), "jsObj");

            mWebView.loadUrl("https://img.carcompare.example/ModelBase/wap/contrast.html?chexingid=" + id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Object getHtmlObject() {
        Object insertObj = new Object() {
            @JavascriptInterface
            public void HtmlcallJava2(String param) {
                // Only the first comma field is used as the chosen model id; for param "102,x",
                // select[0] is "102".
                String[] select = param.split(",");
                Postcard carInfoActivity = ARouter.getInstance()
                        .build("/b2bcondition/b2b_cxxx");
                // Resolves the route path to its target class so an explicit Intent can be built
                // for setResult instead of navigating through ARouter.
                LogisticsCenter.completion(carInfoActivity);
                Class<?> destination = carInfoActivity.getDestination();
                Intent intent = new Intent(B2BCarCompareAct.this, destination);
                String[] producerId1 = producerids.split(",");
                String[] sbtype_names1 = sbtype_names.split(",");
                // Ids are compared as integers, so "0102" matches "102". For producerids
                // "101,102", sbtype_name "A,B" and choice 102, typename becomes B and name becomes
                // carname/B.
                for (int i = 0; i < producerId1.length; i++) {
                    if (Integer.parseInt(producerId1[i]) == Integer.parseInt(select[0])) {
                        typename = sbtype_names1[i];
                        break;
                    }
                }
                String name = carname + "/" + typename;
                String modeleid = select[0];
                // A match in the JSON list overrides the name and the brand, series and model ids,
                // with the numeric ids turned into strings.
                VinDiscernResultBean selectCar = getSelectCar(modeleid);
                if (selectCar != null) {
                    name = selectCar.getBrandName() + "/" + selectCar.getSeriesName() + "/" + selectCar.getModelName();
                    branid = selectCar.getBrandId()+"";
                    serieid = selectCar.getSeriesId()+"";
                    modeleid = selectCar.getModelId()+"";
                }
                intent.putExtra("name", name);
                intent.putExtra("vin", vin);
                intent.putExtra("brand_id", branid+"");
                intent.putExtra("series_id", serieid+"");
                intent.putExtra("modele_id", modeleid);
                // The selection goes back to the caller as an OK result, and finish closes this
                // screen.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };
        return insertObj;
    }

    /**
     * Parses carSelect again on each call and returns the first bean whose model id, as a string,
     * equals param. Returns null when the extra is empty or nothing matches.
     */
    private VinDiscernResultBean getSelectCar(String param) {
        if (TextUtils.isEmpty(carSelect)){
            return null;
        }
        List<VinDiscernResultBean> listResultBeans = GsonUtil.fromJsonArray(carSelect, VinDiscernResultBean.class);
        for (VinDiscernResultBean selectResult : listResultBeans) {
            if (param.equals(String.valueOf(selectResult.getModelId()))) {
                return selectResult;
            }
        }
        return null;
    }


    private void setData() {
    }
}
