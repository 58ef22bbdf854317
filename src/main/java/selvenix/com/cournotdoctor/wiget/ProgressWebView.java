/*
 * Stacks a horizontal progress bar above a WebView that fills the rest of a vertical LinearLayout,
 * and mirrors the page's load progress in that bar. The bar only moves once initWebview has
 * installed the chrome client, so callers call initWebview before loadUrl. getmWebView hands out
 * the inner WebView, which the agreement-page test uses to read the last loaded URL.
 */
package selvenix.com.cournotdoctor.wiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A WebView under a thin bar that shows the page's loading progress.
 */
public class ProgressWebView extends LinearLayout {
    private ProgressBar mProgressBar;
    private WebView mWebView;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The height 6 is in raw pixels, because LayoutParams takes pixels, not dp.
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebview() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // GONE at 100 removes the bar from the layout once loading ends; for example 40
                // shows it at 40 percent, and 100 hides it.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public WebView getmWebView() {
        return mWebView;
    }
}
