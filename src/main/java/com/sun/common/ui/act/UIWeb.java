/*
 * Screen that shows the page from the url intent extra in a WebView, titled from the title extra,
 * and routes link clicks through UrlClient. initViews looks up the WebView and progress bar,
 * initData configures and loads the WebView, and onDestroy destroys it. UrlClient keeps web-type
 * links inside the view, turns app-scheme links into intents through UriRouter and sends other
 * schemes to outside apps. ChromeClient mirrors load progress on the progress bar.
 */
package com.sun.common.ui.act;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sun.common.login.LoginManager;

import in.videocall.hara.R;

import java.net.URISyntaxException;

import app.startup.image.AppConstants;
import app.ui.base.ToolbarActivity;
import app.util.UriRouter;

public class UIWeb extends ToolbarActivity {

    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying after the base cleanup releases the WebView's native resources; the null
        // check covers a view that was never assigned.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cuuactivity_web;
    }

    @Override
    public void initViews() {
        webView = findViewById(R.id.wv_web);
        progressBar = findViewById(R.id.pgb_web_);
        setTitle(getIntent().getStringExtra("title"));
        // 隐藏系统标题栏
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initData(Bundle bundle) {
        webView.setWebViewClient(new UrlClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        // JavaScript is enabled, and wide viewport with overview mode scales pages laid out for
        // wide screens to fit the display.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        String url = getIntent().getStringExtra("url");
        // Without a url extra the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private final class UrlClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A non-empty link that is neither the app scheme nor a web-type scheme, such as tel:
            // or intent:, is sent outside. Any other link without the app scheme, including an
            // empty one, loads in this view. App-scheme links become an intent through UriRouter.
            if (!TextUtils.isEmpty(url) && !url.startsWith(AppConstants.APP_SCHEME) && !isWebUrl(url)) {
                openExternal(url);
            } else if (TextUtils.isEmpty(url) || !url.startsWith(AppConstants.APP_SCHEME)) {
                view.loadUrl(url);
            } else {
                Intent intent = UriRouter.parseUriToIntent(UIWeb.this, url);
                // A null intent from UriRouter drops the click.
                if (intent != null) {
                    // A routed intent can require login through its checkLogin extra; for a
                    // logged-out user only the login flow is started and the target screen is not
                    // opened.
                    boolean mustCheckLogin = intent.getBooleanExtra("checkLogin", false);
                    if (mustCheckLogin && !LoginManager.getInstance().isLoggedIn()) {
                        // 未登录时走登录流程
                        LoginManager.getInstance().handleLoginType(1);
                    } else {
                        startActivity(intent);
                    }
                }
            }
            // Returning true in every branch tells the WebView this class handled the navigation
            // itself.
            return true;
        }

        private boolean isWebUrl(String url) {
            return URLUtil.isNetworkUrl(url) || URLUtil.isAboutUrl(url) || URLUtil.isDataUrl(url)
                    || URLUtil.isJavaScriptUrl(url) || URLUtil.isFileUrl(url);
        }

        private void openExternal(String url) {
            try {
                // URI_INTENT_SCHEME parses intent: links with their extras; adding the browsable
                // category and clearing the component and selector restrict the result to apps
                // that accept browser links, instead of a component named in the link.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            } catch (URISyntaxException | ActivityNotFoundException e) {
                // 没有可处理该链接的应用
            }
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again, so a later navigation
            // brings it back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (progressBar.getVisibility() != View.VISIBLE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
