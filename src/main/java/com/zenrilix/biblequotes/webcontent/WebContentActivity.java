package com.zenrilix.biblequotes.webcontent;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrilix.biblequotes.R;

/**
 * Shows the page given in the "url" extra; links tapped on it open in the same view.
 */
public class WebContentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_content);

        WebView webView = findViewById(R.id.web_content_view);
        // Without a WebViewClient, link taps would leave the app for the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
