/*
 * Tests PushAdvertismentActivity against a local server started from PushServer. Each test gets a
 * fresh server, Utils.wcfUrlPushAdvertisement is pointed at it and the server is stopped
 * afterwards. The ad is chosen by the "notifyId" extra: "1" and "2" have data and "99" has none.
 * The tests check the shown text and image, button visibility, the detail page and both exit
 * paths.
 */
package com.belrodex.consumer.acticty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.belrodex.consumer.R;
import com.belrodex.consumer.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushAdvertismentActivityTest {
	private HttpServer server;

	@Before
	public void startPushService() throws Exception {
		// Port 0 lets the system pick a free port, so a server already running on 8090 does not
		// clash; the real port is read back on the next line.
		server = PushServer.start(0);
		// The URL is a static, writable field, so it must be set here, before any activity is
		// built, for the fetch to reach this server.
		Utils.wcfUrlPushAdvertisement = "http://localhost:" + server.getAddress().getPort() + "/GetPushNotification";
	}

	@After
	public void stopPushService() {
		server.stop(0);
	}

	private static PushAdvertismentActivity open(String notifyId) {
		Intent intent = new Intent().putExtra("notifyId", notifyId);
		// setup() takes the activity to resumed, so the fetch has started by the time this
		// returns.
		return Robolectric.buildActivity(PushAdvertismentActivity.class, intent).setup().get();
	}

	@Test
	public void knownAdShowsItsTextImageAndButtons() throws Exception {
		PushAdvertismentActivity ad = open("1");
		// The text and the image arrive separately, so the test waits for both the URL and the
		// hidden image spinner.
		Looping.until(() -> ad.mUrl != null && ad.findViewById(R.id.pushImageProgressBar).getVisibility() == View.GONE);
		assertEquals("https://example.org/maple-books/sale", ad.mUrl);
		assertEquals("Summer sale at Maple Books", ad.txtTitle.getText().toString());
		assertEquals("Every paperback half price this week.", ad.txtDescription.getText().toString());
		// The image file's name has a space: only the escaped request finds it, 120 pixels wide.
		assertEquals(120, ((BitmapDrawable) ad.mAdImage.getDrawable()).getBitmap().getWidth());
		assertEquals(View.VISIBLE, ad.mDetailButton.getVisibility());
		assertEquals(View.VISIBLE, ad.mExitButton.getVisibility());
		assertEquals(View.GONE, ad.findViewById(R.id.pushProgressBar).getVisibility());
	}

	@Test
	public void unknownAdOrStoppedServiceLeavesTheButtonsHidden() throws Exception {
		PushAdvertismentActivity unknown = open("99");
		// "unknown" asks the running server for an id with no data, while "offline" is opened
		// after the stop and cannot connect; both must end with the spinner hidden, no URL and
		// both buttons hidden.
		server.stop(0);
		PushAdvertismentActivity offline = open("1");
		for (PushAdvertismentActivity ad : new PushAdvertismentActivity[] { unknown, offline }) {
			Looping.until(() -> ad.findViewById(R.id.pushProgressBar).getVisibility() == View.GONE);
			assertNull(ad.mUrl);
			assertEquals(View.GONE, ad.mDetailButton.getVisibility());
			assertEquals(View.GONE, ad.mExitButton.getVisibility());
		}
	}

	@Test
	public void detailButtonOpensTheAdsPage() throws Exception {
		PushAdvertismentActivity ad = open("2");
		Looping.until(() -> ad.mUrl != null);
		ad.mDetailButton.performClick();
		// The detail click's started intent carries the ad's URL, so building PADWebViewActivity
		// from it shows which page would load.
		PADWebViewActivity page = Robolectric.buildActivity(PADWebViewActivity.class, shadowOf(ad).getNextStartedActivity()).setup().get();
		assertEquals("https://example.com/harbour-lights/oysters", shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void exitImageAndBackKeyGoToTheLauncher() {
		PushAdvertismentActivity exited = open("1");
		// performClick works even though the button is still hidden, because the load has not been
		// waited for.
		exited.mExitButton.performClick();
		PushAdvertismentActivity backed = open("1");
		// onKeyDown is called directly with BACK, not dispatched through the window.
		backed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		for (PushAdvertismentActivity ad : new PushAdvertismentActivity[] { exited, backed }) {
			assertEquals(HorzScrollWithListMenu.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
			assertTrue(ad.isFinishing());
		}
	}
}
