/*
 * Tests the in-app browser WebViewActivity, which opens the page stored in BelrodexGlobal's web
 * tag. The tests cover loading and screen-view tracking, back-key history steps, routing of links
 * by scheme, the open-outside button with its event hit, and the PDF viewer. Analytics runs in
 * dry-run mode, so hits are checked by matching the lines Google Analytics logs under the "GAv4"
 * tag rather than by watching network traffic.
 */
package com.belrodex.consumer.acticty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.belrodex.consumer.R;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	private static final String PAGE = "https://example.com/harbour-lights";
	private ActivityController<WebViewActivity> controller;
	private WebViewActivity browser;
	private WebView web;

	@Before
	public void openBrowser() {
		Application app = RuntimeEnvironment.getApplication();
		// A device grants these at install; dry run keeps the hits on this machine, in the log.
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		GoogleAnalytics.getInstance(app).setDryRun(true);
		// This Android ID shows up at the end of the tracked screen and event names, as in "... -
		// a1b2".
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		// The browser's first load is expected to be this value, so it is stored before the
		// activity is built.
		BelrodexGlobal.setWebTag(PAGE);
		controller = Robolectric.buildActivity(WebViewActivity.class).setup();
		browser = controller.get();
		web = browser.findViewById(R.id.webView1);
	}

	/**
	 * Returns true if any single dry-run hit line contains every given part; the parts are never
	 * matched across different lines.
	 */
	private static boolean sentHit(String... parts) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
			boolean all = item.msg.startsWith("Dry run enabled. Would have sent hit");
			for (String part : parts) {
				all &= item.msg.contains(part);
			}
			if (all) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A real key press is sent as both down and up events, whichever of the two the activity
	 * handles.
	 */
	private static void press(Activity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/**
	 * Calls the client's link hook directly and returns the activity it started, or null when the
	 * link stayed in this WebView.
	 */
	private Intent route(String url) {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		return shadowOf(browser).getNextStartedActivity();
	}

	@Test
	public void browserLoadsThePageTracksItAndStepsBackThenCloses() throws InterruptedException {
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		Looping.until(() -> sentHit("cd=OC Venues - Business In App Browser Screen - a1b2,", "t=screenview"));

		// A plain https link starts nothing and loads in place.
		assertNull(route("https://example.com/menu"));
		assertEquals("https://example.com/menu", shadowOf(web).getLastLoadedUrl());
		// With two history entries, the first BACK steps back once without finishing; after that
		// step there is no earlier entry, so the second BACK finishes.
		shadowOf(web).pushEntryToHistory(PAGE);
		shadowOf(web).pushEntryToHistory("https://example.com/menu");
		press(browser, KeyEvent.KEYCODE_BACK);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(browser.isFinishing());
		press(browser, KeyEvent.KEYCODE_BACK);
		assertTrue(browser.isFinishing());

		// The first browser is paused and stopped before a second is built, whose back button must
		// finish it.
		controller.pause().stop();
		browser = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		browser.findViewById(R.id.BtnWebBack).performClick();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void linksAreRoutedByKind() {
		// This URL ends in .pdf, so it goes to the PDF viewer even though its scheme is tel; the
		// .pdf check wins over the dial case.
		Intent pdf = route("tel:555/menu.pdf");
		assertEquals(Web_view_pdf.class.getName(), pdf.getComponent().getClassName());
		assertEquals("tel:555/menu.pdf", pdf.getStringExtra("pdfmenuLink"));

		Intent dial = route("tel:5551234");
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5551234", dial.getDataString());

		// A mailto link with a query is split into recipient, subject and body, and the mail
		// intent is wrapped in a chooser titled "Send mail...".
		Intent chooser = route("mailto:a@b.c?subject=S&body=B");
		assertEquals("Send mail...", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "a@b.c" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("S", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("B", mail.getStringExtra(Intent.EXTRA_TEXT));
		// Without a query, only the recipient is filled in.
		mail = route("mailto:a@b.c").getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "a@b.c" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// Other schemes, such as ftp, start nothing and are not loaded, so the page stays the last
		// loaded URL.
		assertNull(route("ftp://example.com/file"));
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void browseButtonTracksTheTapAndOpensThePageOutside() throws InterruptedException {
		browser.findViewById(R.id.BtnSearchWeb).performClick();
		// The trailing comma after the page URL makes sure the event label is exactly that URL and
		// not a longer one that starts the same way.
		Looping.until(() -> sentHit("el=" + PAGE + ",", "t=event", "ec=OC Venues - Open in Chrome_Action - a1b2"));
		Intent next = shadowOf(browser).getNextStartedActivity();
		// Only create() is run, since Web_View_Browse starts its view intent and finishes inside
		// onCreate.
		Web_View_Browse browse = Robolectric.buildActivity(Web_View_Browse.class, next).create().get();
		Intent view = shadowOf(browse).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(PAGE, view.getDataString());
		assertTrue(browse.isFinishing());
	}

	@Test
	public void pdfViewerShowsTheDocumentAndStepsThroughItsLinks() {
		Intent intent = new Intent().putExtra("pdfmenuLink", "https://example.com/menu.pdf?v=2");
		Web_view_pdf viewer = Robolectric.buildActivity(Web_view_pdf.class, intent).setup().get();
		WebView view = viewer.findViewById(R.id.webView1);
		// The PDF link is URL-encoded into the viewer's url parameter: for example "://" becomes
		// "%3A%2F%2F" and "?v=2" becomes "%3Fv%3D2".
		assertEquals("https://docs.google.com/viewer?embedded=true&url=https%3A%2F%2Fexample.com%2Fmenu.pdf%3Fv%3D2", shadowOf(view).getLastLoadedUrl());

		// Links followed inside the viewer load in the same WebView.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/page2");
		assertEquals("https://example.com/page2", shadowOf(view).getLastLoadedUrl());
		shadowOf(view).pushEntryToHistory("https://example.com/page1");
		shadowOf(view).pushEntryToHistory("https://example.com/page2");
		press(viewer, KeyEvent.KEYCODE_BACK);
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		// After the back step, FORWARD moves forward once.
		press(viewer, KeyEvent.KEYCODE_FORWARD);
		assertEquals(1, shadowOf(view).getGoForwardInvocations());

		// The viewer's browse button hands the page to Web_View_Browse for the outside browser.
		viewer.findViewById(R.id.BtnSearchWeb).performClick();
		assertEquals(Web_View_Browse.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
	}
}
