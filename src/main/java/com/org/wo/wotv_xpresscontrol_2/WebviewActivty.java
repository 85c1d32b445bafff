/*
 * Shows a web page named by the launching intent inside the base activity's content area, with a
 * loading dialog, a progress bar and a 30-second timeout. initView reads the "url" and "state"
 * extras, sets up the WebView through showWebView or showWebView2, and then creates a progress
 * dialog. The WebViewClient's page-start and page-finish callbacks call showLoading and
 * closeLoading, which show or hide the dialog and bar and start or cancel the static Fun_timer.
 * When the timer fires, it posts message 1 to mHandler, which reports failure only if the page is
 * still incomplete. Both the back key and the title-bar back button finish with a slide animation,
 * and downloads are handed to other apps.
 */
package com.org.wo.wotv_xpresscontrol_2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.org.wo.wotv_xpresscontrol_2.base.BaseActivity;
import com.org.wo.wotv_xpresscontrol_2.utils.Util;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"JavascriptInterface"})
public class WebviewActivty extends BaseActivity {
    // Static, so it is shared by every instance of this activity; TimerStart cancels any earlier
    // timer before replacing it.
    public static Timer Fun_timer;
    private ProgressBar progressBar;
    private View view;
    private WebView webView;
    private ProgressDialog progressDialog = null;
    // Built with the no-argument constructor on the main thread, so timer messages are handled on
    // the UI thread, where touching views is allowed.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Fires only when a timer exists, the view is still alive and progress is
                    // below 100; for example, a page at 80 after 30 seconds gets a toast and loses
                    // its loading state, while a page at 100 is left alone.
                    if (WebviewActivty.Fun_timer != null && WebviewActivty.this.webView != null && WebviewActivty.this.webView.getProgress() < 100) {
                        Toast.makeText(WebviewActivty.this, "加载失败", Toast.LENGTH_SHORT).show();
                        WebviewActivty.this.closeLoading();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    protected void initView() {
        this.view = Util.getInflate(this, R.layout.webviewactivity);
        this.webView = (WebView) getView(R.id.webview, this.view);
        this.progressBar = (ProgressBar) getView(R.id.progressBar, this.view);
        this.tv_title_bar_title.setText(R.string.webview_msg);
        this.ib_title_bar_back.setVisibility(View.VISIBLE);
        this.ib_title_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewActivty.this.CloseActivity();
            }
        });
        // rl is the container supplied by BaseActivity; the inflated page layout becomes its
        // content.
        this.rl.addView(this.view);
        String url = getIntent().getStringExtra("url");
        String state = getIntent().getStringExtra("state");
        // A missing or blank URL shows a toast and returns before any dialog is created.
        if (url == null || url.trim().equals("")) {
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
            return;
        } else if (state.equals("0")) {
            showWebView(url.trim());
        } else if (state.equals("1")) {
            showWebView2(url.trim());
        } else {
            return;
        }
        // The dialog is indeterminate and cancelable; showLoading and closeLoading reuse this one
        // instance and never create a new one.
        this.progressDialog = ProgressDialog.show(this, null, "正在获取数据...", true, true);
    }

    private void showLoading() {
        // The isShowing check keeps repeated page starts, such as redirects, from calling show
        // twice on the same dialog.
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
        if (this.progressBar == null) {
            this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        }
        this.progressBar.setVisibility(View.VISIBLE);
        TimerStart();
    }

    private void closeLoading() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (this.progressBar == null) {
            this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        }
        this.progressBar.setVisibility(View.GONE);
        TimerCancel();
    }

    // Reports a load failure if the page is still loading after 30 seconds.
    private void TimerStart() {
        // Cancelling first means each page start leaves only one pending timeout, counted from the
        // latest start.
        TimerCancel();
        Fun_timer = new Timer();
        TimerTask timerTask_Fun = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                if (WebviewActivty.this.mHandler != null) {
                    WebviewActivty.this.mHandler.sendMessage(msg);
                }
            }
        };
        // A single-shot delay of 30000 ms; the task does not repeat.
        Fun_timer.schedule(timerTask_Fun, 30000L);
    }

    private void TimerCancel() {
        if (Fun_timer != null) {
            Fun_timer.cancel();
            // purge drops the cancelled task from the timer's queue.
            Fun_timer.purge();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the dialog and cancels the timer before the WebView is destroyed; webView is then
        // set to null, so a late message 1 fails the handler's null check.
        closeLoading();
        if (this.webView != null) {
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press closes the screen; returning false leaves the
        // event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            CloseActivity();
        }
        return false;
    }

    private void CloseActivity() {
        finish();
        // Called after finish so the slide transition applies to this activity's exit.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    private void showWebView(String url) {
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        this.webView.loadUrl(url);
        this.webView.setWebViewClient(new FunWebViewClient());
        this.webView.setWebChromeClient(new FunWebChromeClient());
        this.webView.setDownloadListener(new FunDownLoadListener());
        // Page scripts reach JavaScriptObject under the name "Unicom"; it holds the activity as
        // its context.
        this.webView.addJavascriptInterface(new JavaScriptObject(this), "Unicom");
    }

    // Applies the same settings and handlers as showWebView; state "1" routes here.
    private void showWebView2(String url) {
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        this.webView.loadUrl(url);
        this.webView.setWebViewClient(new FunWebViewClient());
        this.webView.setWebChromeClient(new FunWebChromeClient());
        this.webView.setDownloadListener(new FunDownLoadListener());
        this.webView.addJavascriptInterface(new JavaScriptObject(this), "Unicom");
    }

    private class FunWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defers to WebViewClient's default, so links keep loading inside this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            WebviewActivty.this.showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            WebviewActivty.this.closeLoading();
        }
    }

    private class FunWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and is shown directly on the bar.
            WebviewActivty.this.progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A null or empty page title falls back to the webview_msg string, so the title bar is
            // never left blank.
            if (title == null || title.equals("")) {
                WebviewActivty.this.tv_title_bar_title.setText(R.string.webview_msg);
            } else {
                WebviewActivty.this.tv_title_bar_title.setText(title);
            }
            super.onReceivedTitle(view, title);
        }
    }

    private class FunDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The WebView does not download anything itself; the URL goes out as an ACTION_VIEW
            // intent to whatever app handles it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            WebviewActivty.this.startActivity(intent);
        }
    }

    private class JavaScriptObject {
        Context mContext;

        public JavaScriptObject(Context mContext) {
            this.mContext = mContext;
        }

        public void ButtonClickOnAndroid(String noticeType, String noticeDetailId) {
        }

        public void ButtonClickOnAndroidShare(String mImage, String mContent) {
        }
    }
}
