/*
 * Checks that WebViewActivity.start builds an intent which, once used to build the activity, loads
 * the bean's URL in the web view and shows its title in the top bar.
 */
package and.zhima.babymachine.index.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import and.zhima.babymachine.R;
import and.zhima.babymachine.index.model.WebBundleBean;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void opensTheUrlWithItsTitle() {
        WebBundleBean bean = new WebBundleBean();
        bean.setUrl("http://localhost:18080/rule/index.html");
        bean.setTitle("规则");
        // start is called with the application rather than an activity, so FLAG_ACTIVITY_NEW_TASK
        // is passed, as Android requires outside an activity.
        WebViewActivity.start(RuntimeEnvironment.getApplication(), bean, Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The shadow reports the URL handed to the WebView; Robolectric loads no page.
        assertEquals("http://localhost:18080/rule/index.html", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("规则", ((TextView) web.findViewById(R.id.tv_topbar_title)).getText().toString());
    }
}
