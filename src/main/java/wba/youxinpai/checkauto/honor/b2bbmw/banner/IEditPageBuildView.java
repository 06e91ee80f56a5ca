/*
 * Factory that builds an edit page view for a given Context.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner;

import android.content.Context;

public interface IEditPageBuildView {
    IEditPageView build(Context context);
}
