/*
 * Opens the region's purchase web page in a WebView and carries the saved login session over as a
 * cookie. onCreate sets the cookie before loading the page. The back key walks back through the
 * page history before it leaves the screen.
 */
package com.seldafen.surf.buy;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;

/**
 * 구매 (레거시 : Launcher2 의 buy: 링크, Main.activity.Login 의 GO_ACT buy) : REGION 지역의 구매 웹 페이지
 *  로그인 세션(surf_config 쿠키)을 Launcher2 와 같은 사이트에 넘긴다
 */
public class Buy extends BaseActivity {
    private static final String URL_BUY = "http://www.tourguide.example/surf/buy.php";
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        initToolbar4(0);
        setToolbarTitle(R.string.buy_title);

        String strRegion = getIntent().getStringExtra("REGION");
        // The cookie is set before loadUrl so the page's first request already sends the session
        // value read from the SURF preferences.
        CookieManager.getInstance().setCookie("http://www.tourguide.example",
                "surf_config=" + CSharedPreferencesHelper.getValue(this, "SURF", "surf_config", ""));

        mWebView = findViewById(R.id.webView_buy);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of opening a
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        // A missing REGION extra becomes an empty region parameter.
        mWebView.loadUrl(URL_BUY + "?lang=" + config.getLanguage(this) + "&region=" + (strRegion == null ? "" : strRegion)
                + "&mb_os=android&nohead=1");
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
