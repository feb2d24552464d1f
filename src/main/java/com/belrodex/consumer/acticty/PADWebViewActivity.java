/*
 * Shows one pushed advertisement page, loaded from the intent's "url" string extra, which
 * PushAdvertismentActivity's detail button supplies. It reuses the in-app browser layout, hides
 * that layout's outside-browser button, and its back button only finishes this activity.
 */
package com.belrodex.consumer.acticty;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrodex.consumer.R;

/**
 * Shows the pushed advertisement's "url" extra; links open inside the view.
 */
public class PADWebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_activity);
		findViewById(R.id.BtnSearchWeb).setVisibility(View.GONE);
		findViewById(R.id.BtnWebBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
