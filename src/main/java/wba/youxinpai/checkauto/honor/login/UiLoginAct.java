/*
 * Android login screen that collects a username, password and, for login type 2, a one-time code,
 * checks them and passes a request map to LoginPresenter. The presenter reports back through the
 * ILoginView callbacks onResult, onError and onTokenInvalid, and these are where the progress
 * dialog shown before the request is closed. The loginType field, read from the launching intent,
 * controls two things: whether the code row is visible and which keys the request and the saved
 * preferences get. Master holds the persisted login name, password, token and hand-mode flags that
 * this screen reads and writes. Debug builds add a title tap that opens a URL-switch screen and a
 * picker of previously successful accounts.
 */
package wba.youxinpai.checkauto.honor.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.dortefen.authenticator.opensdk.AuthCallback;
import com.dortefen.authenticator.opensdk.Login;
import com.dortefen.authenticator.opensdk.OpenSdk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import wba.youxinpai.chake.library.utils.DeviceUtils;
import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.SPUtils;
import wba.youxinpai.chake.library.utils.SharedPreferencesUtil;
import wba.youxinpai.chake.library.utils.SimpleTextWatcher;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.util.DeviceInfo;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.base.widget.dialog.DialogAdapter;
import wba.youxinpai.checkauto.honor.base.widget.dialog.TwoBtnDialog;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.login.presenter.LoginPresenter;
import wba.youxinpai.checkauto.honor.login.view.ILoginView;

/**
 * Acts as its own click listener, so onClick dispatches on view id for the back, login, clear and
 * username-icon views registered in initListener.
 */
public class UiLoginAct extends BaseActivity<ILoginView, LoginPresenter> implements ILoginView, View.OnClickListener {

    private static final String CODE_APP_ID_HONOR_DEBUG = "24";

    private static final String CODE_APP_ID_HONOR_RELEASE = "22";

    private EditText login_password_et;
    private EditText login_username_et;
    private Button login_login_btn;
    private TextView login_version_tv;
    private ImageView base_headback_btn;
    private RelativeLayout uirl_login_verify;
    private  EditText uiet_verify_username;
    private ImageView uibtn_login_username_clear,uibtn_login_psw_clear,uibtn_login_verify_clear,uiiv_login_username,uiiv_login_psw;
    private View uiv_username_divder,uiv_psw_divder;
    private TextView tv_hand_mode;

    private CustomDialog uninstallDialog;
    // 1 = ux login, 2 = 58dun login
    private int loginType = 2;
    private TextView tvHelpMsg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initPresenter() {
        mPresenter = new LoginPresenter(this, this);
    }

    @Override
    public void initViews() {
        // An extra of 1 selects the plain login; a missing extra keeps the field default of 2.
        loginType = getIntent().getIntExtra("loginType", loginType);
        tvHelpMsg = (TextView) findViewById(R.id.tvHelpMsg);
        uirl_login_verify =  findViewById(R.id.uirl_login_verify);
        base_headback_btn = findViewById(R.id.base_headback_btn);
        uibtn_login_verify_clear = findViewById(R.id.uibtn_login_verify_clear);
        uiet_verify_username = findViewById(R.id.uiet_verify_username);
        login_username_et = findViewById(R.id.uiet_login_username);
        login_password_et = findViewById(R.id.uiet_login_psw);


        login_login_btn = findViewById(R.id.login_login_btn);
        login_version_tv = findViewById(R.id.login_version_tv);
        tv_hand_mode = findViewById(R.id.tv_hand_mode);
        uibtn_login_username_clear = findViewById(R.id.uibtn_login_username_clear);
        uibtn_login_psw_clear = findViewById(R.id.uibtn_login_psw_clear);
        uiiv_login_username =  findViewById(R.id.uiiv_login_username);
        uiiv_login_psw =  findViewById(R.id.uiiv_login_psw);
        uiv_username_divder =  findViewById(R.id.uiv_username_divder);
        uiv_psw_divder =  findViewById(R.id.uiv_psw_divder);
        // Prefills both fields from the credentials that onResult saved after the last successful
        // login.
        login_username_et.setText(Master.getLoginName());
        login_password_et.setText(Master.getLoginPsw());
        if (Config.IS_DEBUG) {
            // Only debug builds make the title image clickable.
            findViewById(R.id.uiiv_login_title).setOnClickListener(new View.OnClickListener(){
                 @Override
                 public void onClick(View v) {
                     ARouter.getInstance()
                             .build("/login/changeurl")
                             .navigation();
                 }
             });
        }
        // Only installs the click handler on the hand-mode text; the orientation is not changed
        // until that view is tapped.
        configOrientation();

    }


    private void configOrientation() {
        tv_hand_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three hand-mode flags are switched together from the value of getHandMode.
                // For example, true sets all three to false and leaves the screen not landscape,
                // and a second tap reverses that.
                boolean curOrientation = Master.getHandMode();
                Log.e("hand", "hand login 2=" + curOrientation + "-->" + !curOrientation);
                if (curOrientation) {
                    Master.setHandModeLogin(false);
                    Master.setHandMode(false);
                    Master.setHandModeCustom(false);
                    DisplayUtil.setScreenLandscape(mContext, false);
                } else {
                    Master.setHandModeLogin(true);
                    Master.setHandMode(true);
                    Master.setHandModeCustom(true);
                    DisplayUtil.setScreenLandscape(mContext, true);
                }
            }
        });

    }

    @Override
    public void initData() {
        // Clears the stored token each time this screen initialises its data.
        Master.setToken(mContext, "");
        login_version_tv.setText("版本号:" + getVerName(this));
        if (Config.IS_DEBUG) {
            // Debug builds append the git version, giving text such as the version name followed
            // by "-git" and the hash.
            login_version_tv.append("-git" + Config.gitVersion);
        }
        login_version_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The help line stays hidden unless a develop mode string is configured.
        if (!TextUtils.isEmpty(Config.DEVELOP_MODE)) {
            tvHelpMsg.setText(String.format("当前为(%s)模式,且项目中部分非常用模块功能缺失", Config.DEVELOP_MODE));
            tvHelpMsg.setVisibility(View.VISIBLE);
        }
        // Only type 1 hides the code row; every other value shows it, matching the check in
        // doTaskLogin.
        if (loginType == 1) {
            uirl_login_verify.setVisibility(View.GONE);
        } else {
            uirl_login_verify.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initListener() {
        super.initListener();

        uiiv_login_username.setOnClickListener(this);
        login_login_btn.setOnClickListener(this);
        uibtn_login_username_clear.setOnClickListener(this);
        uibtn_login_psw_clear.setOnClickListener(this);


        // While the username field has focus it shows the pressed divider colour and icon. The
        // clear button appears only if the field already holds text, and losing focus always hides
        // it.
        login_username_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    uiv_username_divder.setBackgroundColor(getResources().getColor(R.color.login_divder_press_color));
                    uiiv_login_username.setBackgroundResource(R.drawable.login_usernmae_press);
                    if (login_username_et.getText().toString().length() > 0) {
                        uibtn_login_username_clear.setVisibility(View.VISIBLE);
                    } else {
                        uibtn_login_username_clear.setVisibility(View.GONE);
                    }


                } else {
                    uiv_username_divder.setBackgroundColor(getResources().getColor(R.color.login_divder_normal_color));
                    uiiv_login_username.setBackgroundResource(R.drawable.login_username_normal);
                    uibtn_login_username_clear.setVisibility(View.GONE);
                }
            }
        });


        // Same focus styling as the username field, applied to the password field, its divider and
        // its clear button.
        login_password_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    uiv_psw_divder.setBackgroundColor(getResources().getColor(R.color.login_divder_press_color));
                    uiiv_login_psw.setBackgroundResource(R.drawable.login_password_press);
                    if (login_password_et.getText().toString().length() > 0) {
                        uibtn_login_psw_clear.setVisibility(View.VISIBLE);
                    } else {
                        uibtn_login_psw_clear.setVisibility(View.GONE);
                    }

                } else {
                    uiv_psw_divder.setBackgroundColor(getResources().getColor(R.color.login_divder_normal_color));
                    uiiv_login_psw.setBackgroundResource(R.drawable.login_password_normal);
                    uibtn_login_psw_clear.setVisibility(View.GONE);
                }
            }
        });


        // Shows the clear button on any text change, including a change made by setText from the
        // clear buttons or the debug account picker, and hides it once the text is empty.
        login_password_et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (login_password_et.getText().toString().length() > 0) {
                    uibtn_login_psw_clear.setVisibility(View.VISIBLE);
                } else {
                    uibtn_login_psw_clear.setVisibility(View.GONE);
                }
            }
        });

        login_username_et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (login_username_et.getText().toString().length() > 0) {
                    uibtn_login_username_clear.setVisibility(View.VISIBLE);
                } else {
                    uibtn_login_username_clear.setVisibility(View.GONE);
                }
            }
        });
        base_headback_btn.setOnClickListener(this);


    }


    /**
     * Returns the versionName of this package, or an empty string if the package lookup throws.
     */
    public String getVerName(Context context) {
        String verName = "";
        try {
            String pkName = this.getPackageName();
            verName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
            int verCode = this.getPackageManager().getPackageInfo(
                    pkName, 0).versionCode;
        } catch (Exception e) {
        }
        return verName;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public int getResId() {
        return R.layout.login_act;
    }


    @Override
    public void enterHomeActivity() {
        // Routes by path to the home screen. The zero transition arguments that follow suppress
        // the activity animation.
        ARouter.getInstance().build("/login/home").navigation();
        overridePendingTransition(0, 0);
    }

    @Override
    public void doTaskLogin() {
        // Fields are compared after trimming, so input made only of spaces, such as "  ", counts
        // as empty and stops the login with a toast.
        if ("".equals(login_username_et.getText().toString().trim()) ||
                "".equals(login_password_et.getText().toString().trim())) {
            ToastUtils.showShortSafe("用户名密码不可为空!");
            return;
        }
        // The code field is required only for type 2. For type 1 it is not read at all.
        if (loginType == 2 && "".equals(uiet_verify_username.getText().toString().trim())) {
            ToastUtils.showShortSafe("58盾码不可为空!");
            return;
        }
        // Persists only the username and login type with real values: password and otp are stored
        // as empty strings, while the real values go only into the request map below.
        Map<String, String> saveMap = new HashMap<>(2);
        saveMap.put("username", login_username_et.getText().toString().trim());
        saveMap.put("password", "");
        if (loginType == 1) {
            saveMap.put("login_type", "ux");
        } else {
            saveMap.put("login_type", "58dun");
            saveMap.put("otp", "");
        }
        SharedPreferencesUtil.getinstance().SetStringSharedPreferences(mContext, saveMap);

        // login request parameters
        Map<String, String> map = new HashMap<>(3);
        // The request carries the trimmed credentials plus device id, model and OS version. Type 2
        // also adds the trimmed code under "otp".
        map.put("username", login_username_et.getText().toString().trim());
        map.put("password", login_password_et.getText().toString().trim());
        map.put("device", DeviceInfo.getInstance().getUniqueId());
        map.put("device_model", DeviceUtils.getSystemModel());
        map.put("system_ver", DeviceUtils.getSystemVersion());

        if (loginType == 1) {
            map.put("login_type", "ux");
        } else {
            map.put("login_type", "58dun");
            map.put("otp", uiet_verify_username.getText().toString().trim());
        }

        // If checkNet returns false, no progress dialog is shown and the presenter is never
        // called.
        if (checkNet()) {
            showProgressDialog();
            mPresenter.doTaskLogin(map);
        }

    }

    @Override
    public void onResult(Object data, int mark) {
        // The dialog is dismissed on every result, and only mark 10000 gets any further handling.
        dismissProgressDialog();
        if (mark == 10000) {
            BaseResponseVo vo = (BaseResponseVo) data;
            // The payload must be a BaseResponseVo; its res_data is passed back to the presenter
            // under the same mark. The credentials saved afterwards are the ones the prefill in
            // initViews reads next time.
            mPresenter.onResult(vo.getRes_data(), mark);
            Master.setLoginName(mContext, login_username_et.getText().toString().trim());
            Master.setLoginPsw(mContext, login_password_et.getText().toString().trim());

            Set<String> carServiceRoleSet = new HashSet<>();
            carServiceRoleSet.add(Master.getBussinessType() + "");

            //debug时
            if (Config.IS_DEBUG) {
                // Each successful debug login is stored as the JSON of a (name, password) pair
                // inside a string set. Logging in again with the same pair produces the same JSON
                // string, so the set keeps one entry for it.
                Pair<String, String> accountPair = new Pair<>(Master.getLoginName(), Master.getLoginPsw());
                String accountRecord = GsonUtil.getGson().toJson(accountPair);

                Set<String> tempAccountSet = SPUtils.getInstance().getStringSet("temp_accounts", new HashSet<String>(1));
                tempAccountSet.add(accountRecord);
                SPUtils.getInstance().put("temp_accounts", tempAccountSet);
            }

        }
    }

    @Override
    public void onError(String msg, int mark) {
        // Closes the progress dialog and leaves handling of the message to the presenter.
        dismissProgressDialog();
        mPresenter.onError(msg, mark);
    }

    @Override
    public void onComplete() {
        // Does not dismiss the progress dialog, unlike the other callbacks.
        mPresenter.onComplete();
    }

    @Override
    public void onTokenInvalid() {
        // Closes the progress dialog before the presenter handles the invalid token.
        dismissProgressDialog();
        mPresenter.onTokenInvalid();
    }


    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // The back button finishes the activity. The id checks below cannot match its id, so
        // nothing else runs for it.
        if (resId == R.id.base_headback_btn) {
            finish();
        }

        if (resId == R.id.login_login_btn) {
            // Hides the soft keyboard from whichever view has focus before validation runs. When
            // no view has focus, the hide call is skipped.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            doTaskLogin();

        }else if(resId == R.id.uibtn_login_username_clear){
            // Clearing the text triggers the text watcher, which then hides this clear button.
            login_username_et.setText("");
        }else if(resId == R.id.uibtn_login_psw_clear){
            login_password_et.setText("");
        }else if (resId == R.id.uiiv_login_username) {
            if (Config.IS_DEBUG) {
                // A missing key yields the empty default set, and in that case no picker appears.
                Set<String> tempAccountList = SPUtils.getInstance().getStringSet("temp_accounts", new HashSet<String>(1));

                if (!tempAccountList.isEmpty()) {
                    // The array is built once and shared by the adapter and the click listener, so
                    // the index passed as "which" picks the same JSON entry whose username is
                    // shown at that row.
                    final String[] accountsJson = new String[tempAccountList.size()];

                    tempAccountList.toArray(accountsJson);

                    new AlertDialog.Builder(mContext)
                            .setAdapter(new DialogAdapter<String>(mContext, -1, accountsJson) {
                                @Override
                                public String getStrFromItem(String item) {
                                    // Each row shows only the first element, the username, of the
                                    // pair decoded from the stored JSON.
                                    Pair<String, String> temp = GsonUtil.getGson().fromJson(item, new TypeToken<Pair<String, String>>() {
                                    }.getType());
                                    return temp.first;
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Selecting a row fills both fields from the stored pair and
                                    // closes the picker.
                                    String accountJson = accountsJson[which];
                                    Pair<String, String> temp = GsonUtil.getGson().fromJson(accountJson, new TypeToken<Pair<String, String>>() {
                                    }.getType());
                                    login_username_et.setText(temp.first);
                                    login_password_et.setText(temp.second);
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        }
    }


    /**
     * 电话提示框
     */
    private void showPhoneDialog() {
        // The cancel button has a null listener, so only the confirm button runs code.
        TwoBtnDialog dialog = new TwoBtnDialog(this, "是否拨打电话" + "5550100" + "？",
                "取消", null,
                "确定", new TwoBtnDialog.BtnOnClickListener() {
            @Override
            public void onClick() {
                // An empty operator string is taken to mean there is no SIM, and a toast is shown
                // instead of the dialer.
                String IMSI = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimOperator();
                if ("".equals(IMSI)) {
                    ToastUtils.showShort("未安装SIM卡");
                } else {
                    // ACTION_DIAL opens the dialer with the number already filled in; the user
                    // still has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + "5550100"));
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
            }
        });
        dialog.show();
    }


    /**
     * Sends the username untrimmed and the trimmed password in both password positions. Each of
     * the three outcomes (cancel, error, complete) only shows a long toast, and the fields and
     * request flow above are left unchanged.
     */
    private void loginby58Dun() {
        OpenSdk sdk = OpenSdk.createInstance(this);
        sdk.login(login_username_et.getText().toString(), login_password_et.getText().toString().trim(),  login_password_et.getText().toString().trim(),
                new AuthCallback<Login>() {
                    @Override
                    public void onCancel() {
                        ToastUtils.showLongSafe("登录已取消");
                    }

                    @Override
                    public void onError(com.dortefen.authenticator.opensdk.Error error) {
                        ToastUtils.showLongSafe("登录失败" + error.message);
                    }

                    @Override
                    public void onComplete(Login authLogin) {
                        ToastUtils.showLongSafe("登录成功dunCookie：" + authLogin.dunCookie + "【ssoCookie】：" + authLogin.ssoCookie);
                    }
                });


    }
}
