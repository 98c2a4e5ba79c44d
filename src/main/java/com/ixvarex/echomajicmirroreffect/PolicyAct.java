/*
 * Shows the privacy policy page in a WebView, with a spinner shown until the first page finishes
 * loading. Both the back icon and the system back key return to a new MainActivity.
 */
package com.ixvarex.echomajicmirroreffect;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PolicyAct extends AppCompatActivity {

	private WebView webview;
	private Context mContext;
	private ProgressBar progress_bar;
	ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy);
		back=findViewById(R.id.back);
		int screenWidth=getResources().getDisplayMetrics().widthPixels;
		int screenHeight=getResources().getDisplayMetrics().heightPixels;
		// Back icon scaled from 60x60 at 1080x1920, e.g. 40 by 40 pixels on a 720x1280 screen.
		RelativeLayout.LayoutParams backlayout =new RelativeLayout.LayoutParams(screenWidth*60/1080,screenHeight*60/1920);
		back.setLayoutParams(backlayout);
		back.setOnClickListener(new BackClickListener());
		TextView header=findViewById(R.id.header);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		mContext = this;
		// setupWebView must run before init, since init uses the webview and progress_bar fields
		// that it assigns.
		setupWebView();
		init();
	}

	class BackClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			onBackPressed();
		}
	}

	private void setupWebView() {
		progress_bar = findViewById(R.id.progress_bar);
		webview = findViewById(R.id.wv_privacy_policy);
		final WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Pages are always fetched from the network and never served from the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDomStorageEnabled(true);
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setScrollbarFadingEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		else
			webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	private void init() {
		webview.loadUrl("https://privacy-policy.example/home");
		webview.requestFocus();
		// The spinner stays visible until PolicyWebViewClient reports that a page has finished.
		progress_bar.setVisibility(View.VISIBLE);
		webview.setWebViewClient(new PolicyWebViewClient());
	}

	class PolicyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			try {
				progress_bar.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onBackPressed() {
		// super finishes this activity, and a new MainActivity is then started on top.
		super.onBackPressed();
		startActivity(new Intent(
				PolicyAct.this, MainActivity.class)
		);
		finish();
	}
}
