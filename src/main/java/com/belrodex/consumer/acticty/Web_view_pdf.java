/*
 * Shows a PDF whose link comes in the launching intent under "pdfmenuLink" inside a WebView
 * through the Google Docs viewer. A back image closes the screen and a search image starts
 * Web_View_Browse. Links followed inside the page load in the same WebView, and the Back and
 * Forward keys walk its history before default key handling applies.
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

import com.belrodex.consumer.R;

public class Web_view_pdf extends Activity {
	Context mycontext;
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_pdf);
		mycontext=this;
		ViewGroup tabBar = (ViewGroup) findViewById(R.id.tabBarWeb);
        tabBar.bringToFront();
		ImageView BtnWebBack=(ImageView)findViewById(R.id.BtnWebBack);
	    BtnWebBack.bringToFront();
	    BtnWebBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	    //To  web browse
	    ImageView BtnWebBrowse=(ImageView)findViewById(R.id.BtnSearchWeb);
	    BtnWebBrowse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mycontext, Web_View_Browse.class);
				startActivity(intent);
				
			}
		});
	    
		webView = (WebView)findViewById(R.id.webView1); 
		webView.getSettings().setJavaScriptEnabled(true); 
		webView.setWebViewClient(new MyWebViewClient());
		// The launching intent must store a String under this key, since any other Serializable
		// type fails the cast.
		String  pdfmenuLink=(String) getIntent().getSerializableExtra("pdfmenuLink");
		
		openURL(pdfmenuLink);
		

	}

	// Shows the document through the embedded Google Docs viewer
	private void openURL(String pdfmenuLink) {
		   // Uri.encode escapes the link's own characters such as ? and & so the whole link stays
		   // one url parameter, instead of its query splitting into viewer parameters.
		   String webUrl = "https://docs.google.com/viewer?embedded=true&url="+Uri.encode(pdfmenuLink);
		    Log.e("webUrl", webUrl+"");
		    webView.loadUrl(webUrl);
		    webView.requestFocus();
		}
   @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back steps through the WebView history first, and only on the first page falls through
	    // to the default handling, which leaves the screen; true marks the key as consumed.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
	        webView.goBack();
	    } else if ((keyCode == KeyEvent.KEYCODE_FORWARD) && webView.canGoForward()) {
	        webView.goForward();
	     } else {
	        return super.onKeyDown(keyCode, event);
	   }
	    return true;    
	  }

	  private class MyWebViewClient extends WebViewClient {           
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String webUrl) {
		        // Loading the link here and returning true keeps navigation inside this WebView
		        // rather than handing it to another app.
		        view.loadUrl(webUrl);
		        return true;
		    }
		}
}
