package com.belrodex.consumer.acticty;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the current page, BelrodexGlobal.getWebTag(), in the outside browser.
 */
public class Web_View_Browse extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BelrodexGlobal.getWebTag())));
		finish();
	}
}
