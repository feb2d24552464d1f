package com.belrodex.consumer.acticty;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrodex.consumer.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import pushserver.PushServer;

/**
 * Starts the app under Robolectric, its host here (not a test; run with -Dtest=StartApp): the push
 * service stand-in on the port the app's setting names, a pushed ad, then the launcher its exit
 * button opens, whose rows are printed. The app's log goes to the console.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		HttpServer server = PushServer.start(8090);
		PushAdvertismentActivity ad = Robolectric.buildActivity(PushAdvertismentActivity.class, new Intent().putExtra("notifyId", "1")).setup().get();
		Looping.until(() -> ad.mUrl != null);
		System.out.println("Pushed ad: " + ad.txtTitle.getText() + " - " + ad.txtDescription.getText());
		ad.mExitButton.performClick();
		server.stop(0);

		HorzScrollWithListMenu launcher = Robolectric.buildActivity(HorzScrollWithListMenu.class, shadowOf(ad).getNextStartedActivity()).setup().get();
		ListView list = launcher.findViewById(R.id.list);
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder line = new StringBuilder("Row " + i + ":");
			for (int id : new int[] { R.id.btitle, R.id.baddress, R.id.bcity, R.id.bbtype }) {
				TextView text = row.findViewById(id);
				line.append(text.getVisibility() == View.VISIBLE ? " | " + text.getText() : "");
			}
			System.out.println(row.findViewById(R.id.thumbnail2).getVisibility() == View.VISIBLE ? line + " banner image" : line);
		}
	}
}
