/*
 * Shows one web page inside the app, driven by a WebBundleBean carried as the "webinfo" extra.
 * initArgs turns on JavaScript, sets the clients and loads the page. onNewIntent swaps in the new
 * intent and loads again, so a reused instance follows the latest request. Back walks the page
 * history before leaving the screen, and the static start methods build the bean and the intent
 * for callers.
 */
package and.zhima.babymachine.index.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.activity.BaseFragmentActivity;
import and.zhima.babymachine.index.model.WebBundleBean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

/**
 * 网页: opens the "webinfo" page with its title. Brought back by a successful WeChat payment
 * (wxPaySucc), it reports RESULT_OK to the screen that opened it for a result.
 */
public class WebViewActivity extends BaseFragmentActivity {

    public static final String EXTRA_WEB_INFO = "webinfo";

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title given in the bean wins. Only when it is null, for example when no extra
                // was passed and getWebInfo made an empty bean, does the page's own title replace
                // it.
                if (topbarTitle != null && getWebInfo().getTitle() == null) {
                    topbarTitle.setText(title);
                }
            }
        });
        showPage();
    }

    @Override
    protected void initTopBarExtras() {
        topbarTitle.setText(getWebInfo().getTitle());
        topbarLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent and showPage would load
        // the old page again.
        setIntent(intent);
        showPage();
    }

    private WebBundleBean getWebInfo() {
        WebBundleBean bean = (WebBundleBean) getIntent().getSerializableExtra(EXTRA_WEB_INFO);
        // Never returns null, so callers read its fields without checking; a missing extra gives
        // an empty bean with every field at its default.
        return bean != null ? bean : new WebBundleBean();
    }

    private void showPage() {
        WebBundleBean bean = getWebInfo();
        if (bean.getWxPaySucc()) {
            // The result is set before any page loads, so a caller that used startForResult
            // receives RESULT_OK when this activity finishes.
            setResult(RESULT_OK);
        }
        if (bean.getUrl() != null) {
            webView.loadUrl(bean.getUrl());
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public static void start(Context context, String url) {
        start(context, url, false);
    }

    public static void start(Context context, String url, boolean notShare) {
        WebBundleBean bean = new WebBundleBean();
        bean.setUrl(url);
        bean.setNotShare(notShare);
        start(context, bean, 0);
    }

    public static void start(Context context, WebBundleBean bean, int flags) {
        Intent intent = new Intent(context, WebViewActivity.class).putExtra(EXTRA_WEB_INFO, bean);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, String url, int requestCode) {
        WebBundleBean bean = new WebBundleBean();
        bean.setUrl(url);
        // Leaves notShare and wxPaySucc false, so this path by itself never sets RESULT_OK.
        activity.startActivityForResult(new Intent(activity, WebViewActivity.class)
                .putExtra(EXTRA_WEB_INFO, bean), requestCode);
    }
}
