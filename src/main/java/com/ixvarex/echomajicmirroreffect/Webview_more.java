/*
 * Behaves like Webview_last but with its own layout and view id: onCreate looks up the WebView and
 * loads the same fixed page.
 */
package com.ixvarex.echomajicmirroreffect;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class Webview_more extends AppCompatActivity {

    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_more);

        web = findViewById(R.id.web);
        web.loadUrl("https://play.google.com/store/apps/developer?id=Example+Studio");

    }
}
