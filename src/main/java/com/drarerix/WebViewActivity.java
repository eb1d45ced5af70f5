/*
 * Shows one link passed under DetailActivity.OBJECT_KEY: its name as the action-bar title with up
 * navigation, and its url loaded in a WebView.
 */
package com.drarerix;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarerix.models.WebPage;

public class WebViewActivity extends DetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebPage webPage = (WebPage) getIntent().getSerializableExtra(DetailActivity.OBJECT_KEY);
        if (webPage != null) {
            setDisplayHomeAsUpEnabled(webPage.name);
            WebView webView = (WebView) findViewById(R.id.webView);
            // Keeps the page and its redirects in this view instead of handing them to a browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(webPage.url);
        }
    }
}
