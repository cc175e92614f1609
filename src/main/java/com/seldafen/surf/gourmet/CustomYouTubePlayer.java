/*
 * Plays a video by loading a page in a WebView with JavaScript enabled and autoplay allowed. A
 * VIDEO_ID extra that starts with "http" is loaded as given. Any other value is inserted into the
 * youtube_url format string. A missing or empty extra shows a toast and closes the screen. The
 * WebView is paused, resumed and destroyed together with the activity.
 */
package com.seldafen.surf.gourmet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.util.helper.ToastHelper;

/**
 * 동영상 재생: VIDEO_ID (동영상 번호 또는 주소)의 동영상 페이지를 WebView 로 보여준다
 */
public class CustomYouTubePlayer extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_youtube_player);
        findViewById(R.id.ll_custom_youtube_player_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String strVideo = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strVideo = bundle.getString("VIDEO_ID", "");
        }
        if (TextUtils.isEmpty(strVideo)) {
            ToastHelper.showToast(this, getString(R.string.gourmet_no_video));
            finish();
            return;
        }
        // For example, a full link is loaded directly, while a bare id is substituted into
        // youtube_url.
        String strUrl = strVideo.startsWith("http") ? strVideo : String.format(getString(R.string.youtube_url), strVideo);

        mWebView = findViewById(R.id.webview_custom_youtube_player);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Lets the video start playing without a tap.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        // A WebViewClient keeps page navigation inside this WebView instead of handing links to an
        // external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(strUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers the early-finish path, where mWebView is never assigned.
        if (mWebView != null) mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView before super releases its resources while the activity is going
        // away.
        if (mWebView != null) mWebView.destroy();
        super.onDestroy();
    }
}
