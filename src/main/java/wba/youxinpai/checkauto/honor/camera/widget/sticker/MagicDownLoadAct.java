/*
 * Screen that downloads the two detector files into Config.MagicPath. initData checks each one
 * with EasyPRHelper.hasLocalMagicFile, using the same names and exact lengths as the helper. It
 * downloads only the files that fail and marks the others at 100%. A failed download shows a
 * dialog whose button runs initData again, which re-checks both files. The files are not loaded
 * here; loading happens in EasyPRHelper the next time it initialises.
 */
package wba.youxinpai.checkauto.honor.camera.widget.sticker;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.camera.R;

public class MagicDownLoadAct extends BaseActivity<BaseView, BasePresenter<BaseView>> {
    private ProgressBar progressBar1;
    private TextView tvProgress1;
    private ProgressBar progressBar2;
    private TextView tvProgress2;
    private TextView tvContent;
    private CustomDialog mTempDialog;

    @Override
    public int getResId() {
        return R.layout.camera_download_magic_activity;
    }

    @Override
    public void initViews() {
        // mBackIv and mTitleTv are not declared here, so they come from BaseActivity.
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleTv.setText("车牌识别算法库下载");
        tvContent  = (TextView) findViewById(R.id.tvContent);
        tvProgress1  = (TextView) findViewById(R.id.tvProgress1);
        progressBar1  = (ProgressBar) findViewById(R.id.progressBar1);
        tvProgress2  = (TextView) findViewById(R.id.tvProgress2);
        progressBar2  = (ProgressBar) findViewById(R.id.progressBar2);
        tvContent.setText("车牌识别算法库下载完成后,请关闭本页面,再点击重新拍照即可使用");
    }

    @Override
    public void initData() {
        String platessdbinparam = Config.MagicPath + "detect_vin.param.bin";
        String platessdbinbin = Config.MagicPath + "detect_vin.bin";
        // The same exact-length check as EasyPRHelper, so a file of any other length is fetched
        // again.
        if(!EasyPRHelper.hasLocalMagicFile(platessdbinparam, 10920L)){
            downloadFile(1,"https://cdn.example/applog/5d9054425a523233754.bin", "detect_vin.param.bin",progressBar1, tvProgress1);
        }else{
            progressBar1.setProgress(100);
            tvProgress1.setText("文件1下载进度"+":100"+"%");
        }
        if(!EasyPRHelper.hasLocalMagicFile(platessdbinbin, 34099660L)){
            downloadFile(2,"https://cdn.example/applog/5d9052f6cb2d9670902.bin", "detect_vin.bin",progressBar2, tvProgress2);
        }else{
            progressBar2.setProgress(100);
            tvProgress2.setText("文件2下载进度"+":100"+"%");
        }
    }

    @Override
    public void initPresenter() {

    }

    /**
     * num only labels the progress text; each call saves one file under Config.MagicPath with the
     * given name.
     */
    public void downloadFile(final int num, String url, String name, final ProgressBar progressBar, final TextView textView) {
        Log.e("Dea","downloadFile:"+name);
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(Config.MagicPath, name) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("Dea: ", "onError :" + e.getMessage());
                        downLoadError();
                    }
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress is a fraction, so 0.437 becomes 43. The %1d and %2d give
                        // minimum widths, so num 2 with pro 5 shows "文件2下载进度: 5%".
                        int pro =  (int)(progress*100);
                        try{
                            progressBar.setProgress(pro);
                            textView.setText(String.format("文件%1d下载进度:%2d", num, pro) + "%");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onResponse(File response, int id) {
                        // Success only logs the saved path; the screen keeps its last progress
                        // value.
                        Log.e("Dea: ", "onResponse :" + response.getAbsolutePath());
                    }
                });
    }

    /**
     * 下载失败
     */
    private void downLoadError() {
        // A non-null mTempDialog means a dialog already exists, so when both downloads fail only
        // one dialog is built.
        try {
            if (mTempDialog != null) {
                return;
            }
            mTempDialog = new CustomDialog.Bulider()
                    .createDialog(this)
                    .setTitle("提示")
                    .setMsg("下载失败重新下载")
                    .setCancelable(false)
                    .setConfirmbutton("重新下载", new CustomDialog.OnConfirmbuttonClick() {
                        @Override
                        public void onClick() {
                            // Clearing the field before initData lets a later failure build a new
                            // dialog; initData restarts only the files that still fail the check.
                            mTempDialog.dismiss();
                            mTempDialog = null;
                            initData();
                        }
                    }).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
