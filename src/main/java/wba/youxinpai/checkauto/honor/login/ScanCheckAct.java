/*
 * Looks up records by VIN. On load it opens the VIN camera route. When that returns, it shows a
 * dialog with the scanned VIN so the user can confirm or edit it. It then requests the matching
 * entries and lists them. Control runs from initData to the camera, then onActivityResult, the
 * dialog, doTsakScan and the presenter, and back through onResult with code 80002. That last step
 * either fills the list or shows the message panel. The `vin` field is shared by the camera
 * result, the header rescan button and the dialog.
 */
package wba.youxinpai.checkauto.honor.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.widget.dialog.VinDialog;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.login.adapter.ScanCheckAdapter;
import wba.youxinpai.checkauto.honor.login.presenter.ScanCheckPresenter;
import wba.youxinpai.checkauto.honor.login.resp.RespScanBean;
import wba.youxinpai.checkauto.honor.login.resp.RespScanListBean;
import wba.youxinpai.checkauto.honor.login.view.IScanCheckView;

public class ScanCheckAct extends BaseActivity<IScanCheckView, ScanCheckPresenter> implements IScanCheckView, View.OnClickListener {

    ListView scan_check_lv;
    LinearLayout llNoNet;
    /**
     * Replaced by the response's list on every non-empty result, and a new adapter is built around
     * it each time.
     */
    private List<RespScanListBean> list = new ArrayList<>();
    /**
     * 扫描vin的请求码
     */
    public static final int REQUEST_CODE_VIN = 0x01;
    /**
     * Null until a scan returns. The header button resets it to empty before a rescan. A cancelled
     * scan leaves the previous value in place, and the dialog then shows it.
     */
    private String vin;
    VinDialog vinDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPresenter() {
        mPresenter = new ScanCheckPresenter(this, this);
    }

    @Override
    public void initViews() {
        scan_check_lv = findViewById(R.id.scan_check_lv);
        llNoNet = findViewById(R.id.llNoNet);
        mTitleTv.setText("扫码查看");
        mRightBtn.setText("扫描VIN");
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setTextColor(Color.parseColor("#2486D6"));
        mRightBtn.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Started with REQUEST_CODE_VIN so that the camera's result comes back to
        // onActivityResult.
        ARouter.getInstance().build("/smart/vin_camera").navigation(this, REQUEST_CODE_VIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog opens whatever the result code is, including after a cancelled scan, so a VIN
        // can still be typed by hand. The extra is read only when the result code is RESULT_OK.
        if (requestCode == REQUEST_CODE_VIN) {
            if (resultCode == RESULT_OK) {
                vin = data.getStringExtra("vin");
            }
            showInputVinDialog();
        }
    }

    //显示确认信息dialog
    public void showInputVinDialog() {
        // The first callback closes the dialog and reopens the camera for another scan. "取消"
        // closes the dialog and finishes the activity. "确定" checks the typed value before sending
        // the request.
        vinDialog = new VinDialog(ScanCheckAct.this, vin, new VinDialog.ViewOnClickListener() {
            @Override
            public void onClick() {
                vinDialog.dismiss();
                ARouter.getInstance().build("/smart/vin_camera").navigation(ScanCheckAct.this, REQUEST_CODE_VIN);
            }
        }, "取消", new VinDialog.BtnOnClickListener() {
            @Override
            public void onClick() {
                vinDialog.dismiss();
                finish();
            }
        }, "确定", new VinDialog.BtnOnClickListener() {
            @Override
            public void onClick() {
                EditText et = (EditText) vinDialog.findViewById(R.id.upload_vin_et);
                // Only the length is checked, and it must be exactly 6, 16 or 17 characters. For
                // example, a 10-character entry shows a toast and leaves the dialog open, while a
                // 17-character entry is sent.
                if (et.getText().length() != 6 && et.getText().length() != 16 && et.getText().length() != 17) {
                    ToastUtils.showShortSafe("vin只能填写6位、16位或者17位");
                } else {
                    // `vin` must be stored before doTsakScan runs, because that method reads the
                    // field and not the edit text.
                    vin = et.getText().toString();
                    doTsakScan();
                    vinDialog.dismiss();
                }
            }
        });
        vinDialog.show();
    }

    @Override
    public void doTsakScan() {
        // The request map holds the current `vin` and the tester id, which is turned into a string
        // by concatenation.
        Map paramsMap = new HashMap();
        paramsMap.put("vin", vin);
        paramsMap.put("tester_id", "" + Master.getMasterId());
        mPresenter.doTaskScan(paramsMap);
    }

    @Override
    public int getResId() {
        return R.layout.login_act_scan_check;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_headback_btn) {
            finish();
        } else if (id == R.id.base_headnext_btn) {
            // `vin` is cleared so that a cancelled rescan opens the dialog empty instead of
            // showing the old VIN.
            vin = "";
            ARouter.getInstance().build("/smart/vin_camera").navigation(this, REQUEST_CODE_VIN);
        }
    }

    @Override
    public void onResult(Object obj, int what) {
        // Only reply code 80002 updates this screen. Every reply is still passed on to the
        // presenter afterwards.
        if (what == 80002) {
            BaseResponseVo response = (BaseResponseVo) obj;
            if (response.getCode() == 1) {
                RespScanBean res_data = (RespScanBean) response.getRes_data();
                // An empty list shows "查无结果" in the message panel. A non-empty list brings the
                // ListView back with showNormalView.
                if (res_data.getList_data().size() != 0) {
                    list = res_data.getList_data();
                    ScanCheckAdapter mAdapter = new ScanCheckAdapter(this, list);
                    scan_check_lv.setAdapter(mAdapter);
                    showNormalView();
                } else {
                    showNetWorkErrorView("查无结果");
                }
            } else {
                showNetWorkErrorView(response.getMsg());
            }
        }
        mPresenter.onResult(obj, what);
    }

    @Override
    public void onError(String msg, int what) {

    }

    @Override
    public void onTokenInvalid() {

    }


    @Override
    public void onComplete() {

    }


    @Override
    public void showNetWorkErrorView(String message) {
        // The list and the message panel are swapped, and the message is written into the panel's
        // tv_empty text.
        llNoNet.setVisibility(View.VISIBLE);
        scan_check_lv.setVisibility(View.GONE);
        ((TextView) llNoNet.findViewById(R.id.tv_empty)).setText(message);
    }

    @Override
    public void showNormalView() {
        llNoNet.setVisibility(View.GONE);
        scan_check_lv.setVisibility(View.VISIBLE);
    }
}
