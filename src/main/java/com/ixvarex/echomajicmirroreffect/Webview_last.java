/*
 * Looks up a WebView from its layout and loads one fixed store developer page into it when the
 * activity is created. It has no other behaviour or state.
 */
package com.ixvarex.echomajicmirroreffect;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class Webview_last extends AppCompatActivity {

    private WebView webview_last;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_last);

        webview_last = findViewById(R.id.webview_last);
        webview_last.loadUrl("https://play.google.com/store/apps/developer?id=Example+Studio");
    }
}
