/*
 * Shows the address stored in BelrodexGlobal in an in-app WebView with JavaScript on, and reports
 * a screen view to Google Analytics tagged with the device's ANDROID_ID. MyWebViewClient
 * intercepts links from the page: PDF links open Web_view_pdf, tel: links open the dialer, mailto:
 * links become an email send intent, and other http and https links load in the WebView. The
 * search button logs an analytics event and opens Web_View_Browse. The back and forward keys walk
 * the WebView history before falling back to the default key handling.
 */
package com.belrodex.consumer.acticty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belrodex.consumer.R;

public class WebViewActivity extends Activity {
	Context mycontext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_activity);
		// Kept so the anonymous listeners and MyWebViewClient can start intents and reach the
		// content resolver.
		mycontext = this;

		// Google Analytics
		Tracker t = ((BelrodexGoogle) getApplication()).getTracker(BelrodexGoogle.TrackerName.APP_TRACKER);

		String android_id = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		Log.d("Android", "Android ID : " + android_id);

		t.setScreenName("OC Venues - Business In App Browser Screen - " + android_id);
		t.send(new HitBuilders.AppViewBuilder().build());

		ViewGroup tabBar = (ViewGroup) findViewById(R.id.tabBarWeb);
		// Raises the tab bar and back button above their sibling views so the page does not cover
		// them.
		tabBar.bringToFront();

		ImageView BtnWebBack = (ImageView) findViewById(R.id.BtnWebBack);
		BtnWebBack.bringToFront();

		BtnWebBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewActivity.this.finish();

			}
		});

		ImageView BtnWebBrowse = (ImageView) findViewById(R.id.BtnSearchWeb);
		BtnWebBrowse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Google Analytics
				Tracker t = ((BelrodexGoogle) getApplication()).getTracker(BelrodexGoogle.TrackerName.APP_TRACKER);

				String android_id = android.provider.Settings.Secure.getString(mycontext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

				// The event label is the web address currently held in BelrodexGlobal.
				t.send(new HitBuilders.EventBuilder().setCategory("OC Venues - Open in Chrome_Action - " + android_id).setAction("OC Venues - Open in Chrome_Tapped - " + android_id)
						.setLabel(BelrodexGlobal.getWebTag()).build());

				Intent intent = new Intent(mycontext, Web_View_Browse.class);
				startActivity(intent);

			}
		});

		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting the client before the first load makes links tapped on the page go through
		// MyWebViewClient.
		webView.setWebViewClient(new MyWebViewClient());
		openURL();
	}

	private WebView webView;

	// GOOGLE ANALYTICS CODE STARTS HERE
	@Override
	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	// GOOGLE ANALYTICS CODE ENDS HERE

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// The checks run in this order, so any address containing ".pdf", even an http one,
			// opens the PDF screen.
			if (url.contains(".pdf")) {
				Log.e("clientUrl:pdf:", "" + url);
				Intent intent = new Intent(mycontext, Web_view_pdf.class);
				intent.putExtra("pdfmenuLink", url);
				startActivity(intent);

			} else if (url.contains("tel:")) {

				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);

			} else if (url.contains("mailto:")) {

				String toEmail = "";
				String toSubject = "";
				String toBody = "";

				if (url.contains("mailto:") && url.contains("?subject=")) {
					toEmail = url.substring(url.indexOf("mailto:") + 7, url.indexOf("?subject="));

				} else {
					toEmail = url.substring(url.indexOf("mailto:") + 7).split("\\?")[0];
				}
				Log.e("toEmail", toEmail);

				if (url.contains("?subject=") && url.contains("&body=")) {
					// Values are taken raw from the address, so escapes such as %20 stay in the
					// subject and body.
					toSubject = url.substring(url.indexOf("?subject=") + 9, url.indexOf("&body="));

				} else if (url.contains("?subject=")) {
					toSubject = url.substring(url.indexOf("?subject=") + 9);
				}
				Log.e("toSubject", toSubject);
				if (url.contains("&body=")) {
					toBody = url.substring(url.indexOf("&body=") + 6);

				}
				Log.e("toBody", toBody);

				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("message/rfc822");

				i.putExtra(Intent.EXTRA_EMAIL, new String[] { toEmail });
				i.putExtra(Intent.EXTRA_SUBJECT, toSubject);
				i.putExtra(Intent.EXTRA_TEXT, toBody);

				startActivity(Intent.createChooser(i, "Send mail..."));

			} else if (url.startsWith("http:") || url.startsWith("https:")) {
				view.loadUrl(url);
			}
			// Returning true for every address stops the WebView from loading anything itself;
			// addresses that match no branch are dropped.
			return true;
		}
	}

	private void openURL() {
		webView.loadUrl(BelrodexGlobal.getWebTag());
		webView.requestFocus();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = false;
		// Back steps through the WebView history; with no history it falls to the default
		// handling, which ends the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			flag = true;
		} else if (keyCode == KeyEvent.KEYCODE_FORWARD && webView.canGoForward()) {
			webView.goForward();
			flag = true;
		}

		return flag ? true : super.onKeyDown(keyCode, event);
	}

}
