/*
 * Builds the launcher list from the bundled JSON array of businesses. Each element becomes a
 * Product, and the whole list goes to ProductListAdapterSimple, with this activity as the
 * adapter's GetWebUrl callback so a row's share control reaches webUrl. Tapping a row stores that
 * product's web_url in BelrodexGlobal and then starts WebViewActivity, which loads the stored
 * value, so the store has to come first.
 */
package com.belrodex.consumer.acticty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrodex.consumer.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher: lists the businesses of res/raw/businesses.json; a row opens its page in
 * WebViewActivity and its share button shares the page URL.
 */
public class HorzScrollWithListMenu extends Activity implements ProductListAdapterSimple.GetWebUrl {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.horz_scroll_with_list_menu);

		final List<Product> products = new ArrayList<Product>();
		// getString throws when a key is missing, which ends the loop: rows parsed before the bad
		// element stay in the list and later ones are dropped.
		try {
			JSONArray rows = new JSONArray(PushAdvertismentActivity.convertStreamToString(getResources().openRawResource(R.raw.businesses)));
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				products.add(new Product(row.getString("title"), row.getString("address"), row.getString("city"), row.getString("type"), row.getString("img_url"),
						row.getString("web_url"), row.getString("websiteID"), row.getString("isBanner"), row.getString("body_img_url")));
			}
		} catch (JSONException e) {
			Log.e("businesses", e.toString());
		}

		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ProductListAdapterSimple(this, products));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes products, which holds the rows in file order.
				BelrodexGlobal.setWebTag(products.get(position).web_url);
				startActivity(new Intent(HorzScrollWithListMenu.this, WebViewActivity.class));
			}
		});
	}

	@Override
	public void webUrl(String url) {
		// createChooser makes the user pick a target app each time; the row's URL is sent as plain
		// text.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, url);
		startActivity(Intent.createChooser(intent, "Share via"));
	}
}
