/*
 * Robolectric tests of the launcher against the bundled businesses file. In that file, row 0 is a
 * banner, row 1 is a restaurant with a long title and row 2 is a bookshop with a short title. The
 * tests check row text and visibility, the Facebook like and share targets, bookmark storage, the
 * share chooser, and the handoff of the tapped row's URL to WebViewActivity. Images load in the
 * background, so Looping.until advances the main looper until they land.
 */
package com.belrodex.consumer.acticty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrodex.consumer.R;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareButton;

import java.io.ObjectInputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HorzScrollWithListMenuTest {
	private HorzScrollWithListMenu launcher;
	private ListView list;

	@Before
	public void startLauncher() {
		// setupActivity runs the activity through to visible, so the list has laid out its rows
		// and getChildAt returns real children.
		launcher = Robolectric.setupActivity(HorzScrollWithListMenu.class);
		list = launcher.findViewById(R.id.list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsEachBusinessWithItsImagesAndLinks() throws Exception {
		View row = list.getChildAt(1);
		// The expected text keeps the first 30 characters of the title and adds three dots, so
		// changing the cut length means changing this string.
		assertEquals("Harbour Lights Seafood Grill a...", text(row, R.id.btitle));
		assertEquals("12 Quay Street", text(row, R.id.baddress));
		assertEquals("Newport", text(row, R.id.bcity));
		assertEquals("Restaurant", text(row, R.id.bbtype));
		// An ordinary row hides the banner container thumbnail2.
		assertEquals(View.GONE, row.findViewById(R.id.thumbnail2).getVisibility());
		assertEquals("https://example.com/harbour-lights", ((LikeView) row.findViewById(R.id.likeView)).objectId);
		assertEquals("https://example.com/harbour-lights", ((ShareButton) row.findViewById(R.id.fb_comment_button)).shareContent.contentUrl.toString());
		// Both progress bars going away shows that the row's two image loads have finished.
		Looping.until(() -> row.findViewById(R.id.progressbar).getVisibility() == View.GONE
				&& row.findViewById(R.id.progressbar_icon).getVisibility() == View.GONE);
	}

	@Test
	public void shortTitlesStayWholeAndBannersShowOnlyTheirImage() throws Exception {
		// getView with a null convertView builds a fresh row, so this works whether or not row 2
		// is laid out on screen.
		assertEquals("Maple Books", text(list.getAdapter().getView(2, null, list), R.id.btitle));
		View banner = list.getChildAt(0);
		assertEquals(View.GONE, banner.findViewById(R.id.thumbnail).getVisibility());
		assertEquals(View.VISIBLE, banner.findViewById(R.id.thumbnail2).getVisibility());
		ImageView image = banner.findViewById(R.id.image2);
		Looping.until(() -> image.getDrawable() != null);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void bookmarkSavesEachProductOnce() throws Exception {
		ImageView mark = list.getChildAt(1).findViewById(R.id.bookmarkimg);
		// A second click on the same row must not add a second copy; the saved list below holds
		// ids 101 and 102 once each, in click order.
		mark.performClick();
		mark.performClick();
		list.getAdapter().getView(2, null, list).findViewById(R.id.bookmarkimg).performClick();

		// A content description of "1" marks the bookmarked state.
		assertEquals("1", mark.getContentDescription());
		assertEquals(R.drawable.bookmark, shadowOf(mark.getDrawable()).getCreatedFromResId());
		// The preference key is "websiteID" followed by the id, and its value is the id.
		assertEquals("101", PreferenceManager.getDefaultSharedPreferences(launcher).getString("websiteID101", ""));
		List<Product> saved = (List<Product>) new ObjectInputStream(launcher.openFileInput("vemuzobject.data")).readObject();
		assertEquals(2, saved.size());
		assertEquals("101", saved.get(0).websiteID);
		assertEquals("102", saved.get(1).websiteID);
		// A newly built view for row 1 still shows the mark, so that state comes from storage and
		// not from the first view.
		View again = list.getAdapter().getView(1, null, list);
		assertEquals("1", again.findViewById(R.id.bookmarkimg).getContentDescription());
	}

	@Test
	public void shareOpensAChooserWithTheRowsUrl() {
		// btn_shared calls back into the activity's webUrl, which starts the chooser.
		list.getChildAt(1).findViewById(R.id.btn_shared).performClick();
		Intent chooser = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The actual send intent is carried inside the chooser as EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("https://example.com/harbour-lights", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rowOpensItsPageInTheInAppBrowser() {
		// The item click stores the row's URL in BelrodexGlobal; building WebViewActivity from the
		// started intent then shows the URL that page loads.
		shadowOf(list).performItemClick(1);
		Intent next = shadowOf(launcher).getNextStartedActivity();
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
		assertEquals("https://example.com/harbour-lights", shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
