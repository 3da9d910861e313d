package com.melderio.mihome.mine;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;

/**
 * Shows one web page (terms, privacy, tutorials, help) under a title bar. Callers pass the title
 * in "common_url_title" and the address in "common_url"; without an address the parents' help
 * centre opens (the help entries of the Mine tab and HelpActivity start it so).
 */
public class QuickStartActivity extends BaseActivity {

    /** The parents' help centre, also linked from the home tab. */
    private static final String HELP_URL = "http://help.example/documents/help/indexParent.html";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_start;
    }

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        String title = getIntent().getStringExtra("common_url_title");
        String url = getIntent().getStringExtra("common_url");
        // An empty or missing address replaces the caller's title as well. Only the help centre is
        // shown, under its own title.
        if (TextUtils.isEmpty(url)) {
            title = "帮助中心";
            url = HELP_URL;
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        WebView webView = (WebView) findViewById(R.id.quick_start_wv);
        // JavaScript is on for every page shown here, including any address a caller passes.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links inside the page open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    protected void initData() {

    }
}
