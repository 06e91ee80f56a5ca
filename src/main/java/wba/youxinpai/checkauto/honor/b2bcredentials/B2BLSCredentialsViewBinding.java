/*
 * Looks up every view the certificate screen uses from one root view and exposes them as public
 * fields. Several field names differ from their layout ids, for example
 * condition_credential_delete_ll is found by base_delete_ll.
 */
package wba.youxinpai.checkauto.honor.b2bcredentials;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import wba.youxinpai.checkauto.honor.b2bcarcheck.R;

public class B2BLSCredentialsViewBinding {

    /// header
    public ImageView back_btn;
    public TextView title_tv;
    public TextView right_btn;
    /// 下部拍照菜单
    public LinearLayout condition_credential_delete_ll;
    public LinearLayout condition_credential_rephoto_ll;
    /// 证件选项容器
    public LinearLayout cred_options_rel;

    public LinearLayout condition_abnormal_ll;
    public LinearLayout condition_normal_ll;


    public TextView condition_abnormal_tv;
    public TextView condition_credential_delete_tv;
    public TextView condition_credential_rephoto_tv;

    public ViewPager condition_credential_viewpager;

    public TextView condition_credential_pagenum_tv;

    private View parent;

    /**
     * This must be called before any field is read, because all fields stay null until then. A
     * null root is rejected at once, so lookups do not fail later.
     */
    public void bindView(View parent) {
        if (parent == null) {
            throw new NullPointerException("父类视图不能为空");
        }
        this.parent = parent;
        initView();
    }

    /**
     * findViewById returns null for an id missing from the inflated layout, so that field would
     * stay null without an error here.
     */
    private void initView() {
        back_btn = parent.findViewById(R.id.back_btn);
        title_tv = parent.findViewById(R.id.title_tv);
        right_btn = parent.findViewById(R.id.right_btn);
        condition_credential_delete_ll = parent.findViewById(R.id.base_delete_ll);
        condition_credential_rephoto_ll = parent.findViewById(R.id.base_rephone_ll);
        cred_options_rel = parent.findViewById(R.id.cred_options_rel);
        condition_abnormal_ll = parent.findViewById(R.id.base_abnormal_ll);
        condition_normal_ll = parent.findViewById(R.id.base_normal_ll);
        condition_abnormal_tv = parent.findViewById(R.id.base_abnormal_tv);
        condition_credential_delete_tv = parent.findViewById(R.id.base_delete_tv);
        condition_credential_rephoto_tv = parent.findViewById(R.id.base_rephone_tv);
        condition_credential_viewpager = parent.findViewById(R.id.base_viewpager);
        condition_credential_pagenum_tv = parent.findViewById(R.id.base_pagenum_tv);
    }
}
