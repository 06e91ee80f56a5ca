/*
 * Checks that the picture-select web page loads its url extra into the WebView and shows its title
 * extra in the header, with no backend running.
 */
package wba.youxinpai.checkauto.honor.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wba.youxinpai.checkauto.honor.personal.h5.PicSelectWebviewAct;

@RunWith(RobolectricTestRunner.class)
public class PicSelectWebviewActTest {

    /** The picture page opens the address it is given, under the title it is given. */
    @Test
    public void opensThePageUnderItsTitle() {
        // Only the url and title extras are supplied; the shadow WebView records the address
        // instead of fetching it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicSelectWebviewAct.class)
                .putExtra("url", "http://127.0.0.1:8080/notice/view?id=1")
                .putExtra("title", "上传图片");
        PicSelectWebviewAct page = Robolectric.buildActivity(PicSelectWebviewAct.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // getLastLoadedUrl returns the last address passed to loadUrl, so this checks the exact
        // string, unchanged.
        assertEquals("http://127.0.0.1:8080/notice/view?id=1", shadowOf(web).getLastLoadedUrl());
        assertEquals("上传图片", ((TextView) page.findViewById(R.id.base_headtop_tv)).getText().toString());
    }
}
