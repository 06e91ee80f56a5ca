/*
 * A developer screen for switching the server root at runtime. The new root is either one of three
 * preset URLs shown in text views or a custom URL built from four input fields. Every choice goes
 * into changBaseUrl, which rewrites the static task URL strings in C.taskUrl by reflection and
 * then sets C.baseurl.URL_ROOT. Requests built from those constants afterwards target the new
 * root.
 */
package wba.youxinpai.checkauto.honor.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;

public class UiChangeBaseUrlAct extends BaseActivity implements View.OnClickListener {

    private TextView tvCurrent;
    private TextView tv_url_branch;
    private Button btn_branch;
    private TextView tv_url_dev;
    private Button btn_dev;
    private EditText tvPath0;
    private EditText tvPath1;
    private EditText tvPath2;
    private EditText tvPath3;
    private Button btnPath;
    private TextView tvRelease;
    private Button btnRelease;
    //定义上一次的切换域名
    private static String lastUrl = C.baseurl.URL_ROOT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews() {
        mTitleTv.setText("切换主域名");
        tvCurrent = findViewById(R.id.tvCurrent);
        tv_url_branch = findViewById(R.id.tv_url_branch);
        btn_branch = findViewById(R.id.btn_branch);
        tv_url_dev = findViewById(R.id.tv_url_dev);
        btn_dev = findViewById(R.id.btn_dev);
        tvPath0 = findViewById(R.id.tvPath0);
        tvPath1 = findViewById(R.id.tvPath1);
        tvPath2 = findViewById(R.id.tvPath2);
        tvPath3 = findViewById(R.id.tvPath3);
        btnPath = findViewById(R.id.btnPath);
        tvRelease = findViewById(R.id.tvRelease);
        btnRelease = findViewById(R.id.btnRelease);

        mBackIv.setOnClickListener(this);
        btn_branch.setOnClickListener(this);
        btn_dev.setOnClickListener(this);
        btnPath.setOnClickListener(this);
        btnRelease.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvCurrent.setText(String.format("当前：%s", C.baseurl.URL_ROOT));
    }

    @Override
    public int getResId() {
        return R.layout.login_change_base_url;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_headback_btn) {
            finish();
        } else if (id == R.id.btn_dev) {
            changBaseUrl(tv_url_dev.getText().toString().trim());
        } else if (id == R.id.btn_branch) {
            changBaseUrl(tv_url_branch.getText().toString().trim());
        } else if (id == R.id.btnPath) {
            CharSequence divText = TextUtils.concat(tvPath0.getText().toString().trim(), tvPath1.getText().toString().trim(), tvPath2.getText().toString().trim(), tvPath3.getText().toString().trim());
            if (TextUtils.isEmpty(divText)) {
                ToastUtils.showShort("自定义url不能为空");
                return;
            }
            changBaseUrl(divText.toString());
        } else if (id == R.id.btnRelease) {
            changBaseUrl(tvRelease.getText().toString().trim());
        }
    }

    /**
     * Every declared field of C.taskUrl is read as a String. Field.get and Field.set ignore their
     * object argument for static fields.
     */
    private void changBaseUrl(String url) {
        try {
            Field[] fields = C.taskUrl.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                field.set(C.taskUrl.class, ((String) field.get(C.taskUrl.class)).replaceAll(lastUrl, url));
            }
            // lastUrl changes only after every field is rewritten; updating it first would make
            // the loop search for the new root. An IllegalAccessException partway leaves earlier
            // fields rewritten while URL_ROOT and lastUrl keep their old values.
            C.baseurl.URL_ROOT = url;
            lastUrl = url;
            ToastUtils.showShort(String.format("已设置为：%s", C.baseurl.URL_ROOT));
            tvCurrent.setText(String.format("当前：%s", C.baseurl.URL_ROOT));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
