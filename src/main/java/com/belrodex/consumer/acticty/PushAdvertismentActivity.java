/*
 * Shows one pushed advertisement. onCreate starts getAdvertisment with the "notifyId" extra; its
 * doInBackground fetches a JSON array from Utils.wcfUrlPushAdvertisement, and its onPostExecute
 * fills the title, description and image from the first element. That element's PushNotyURL is
 * kept in mUrl, which the detail button passes to PADWebViewActivity, so mUrl stays null until a
 * response is parsed. The exit image and the back key both open HorzScrollWithListMenu and finish
 * this screen.
 */
package com.belrodex.consumer.acticty;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.belrodex.consumer.R;
import com.belrodex.consumer.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

public class PushAdvertismentActivity extends Activity implements View.OnClickListener {

	private static final String TAG = PushAdvertismentActivity.class.getSimpleName();

	private ProgressBar mProgressBar;
	private ProgressBar mProgressBarImage;

	TextView txtTitle;

	TextView txtDescription;

	ImageView mAdImage;
	ImageView mExitButton;

	Button mDetailButton;
	private Button btnLogin;

	public String mUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticty_push_advertisment);

		mProgressBar = (ProgressBar) findViewById(R.id.pushProgressBar);
		mProgressBarImage = (ProgressBar) findViewById(R.id.pushImageProgressBar);
		txtTitle = (TextView) findViewById(R.id.pa_title_textView);
		txtDescription = (TextView) findViewById(R.id.pa_detail_textView);

		mAdImage = (ImageView) findViewById(R.id.pa_image_imageView);

		mExitButton = (ImageView) findViewById(R.id.pa_exit_imageView);
		mExitButton.setOnClickListener(this);

		mDetailButton = (Button) findViewById(R.id.pa_more_detail_button);
		mDetailButton.setOnClickListener(this);

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			String notifyId = extras.getString("notifyId");

			// Bundle.getString gives null for a missing key, which makes the query
			// "?pushNotyID=null".
			new getAdvertisment().execute(notifyId);
		} else {
			// With no argument, notifyId[0] in doInBackground throws; the catch logs it and the
			// result is null, so only the main progress bar is hidden.
			new getAdvertisment().execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pa_exit_imageView:
			startLauncherActivity();
			break;
		case R.id.pa_more_detail_button:
			Intent intent = new Intent(this, PADWebViewActivity.class);
			intent.putExtra("url", mUrl);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Reads the stream line by line and adds "\n" after each line, so "a\nb" comes back as
	 * "a\nb\n". A read error returns the text read so far, and the finally block closes the stream
	 * in both cases.
	 */
	static String convertStreamToString(java.io.InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public class getAdvertisment extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(String response) {

			// A null response means the fetch failed, so no content is filled in and only the
			// spinner below is hidden.
			if (response != null) {
				JSONArray mResponse;
				try {
					mResponse = new JSONArray(response);

					// This lookup throws JSONException for an empty array or a missing title
					// before any view is made visible, and control goes to the catch.
					mResponse.getJSONObject(0).get("PushNotyTitle");

					mDetailButton.setVisibility(View.VISIBLE);
					mExitButton.setVisibility(View.VISIBLE);
					mProgressBarImage.setVisibility(View.VISIBLE);

					txtTitle.setText(mResponse.getJSONObject(0).getString("PushNotyTitle"));

					txtDescription.setText(mResponse.getJSONObject(0).getString("PushNotyDetailDescription"));

					String imageUrl = mResponse.getJSONObject(0).getString("PushNotyImage");
					// Spaces in the image address are escaped, so "ads/new promo.jpg" becomes
					// "ads/new%20promo.jpg".
					imageUrl = imageUrl.replace(" ", "%20");

					Picasso.with(PushAdvertismentActivity.this).setLoggingEnabled(true);

					Picasso.with(PushAdvertismentActivity.this).load(imageUrl).into(mAdImage, new Callback() {
						@Override
						public void onSuccess() {
							mProgressBarImage.setVisibility(View.GONE);
						}

						@Override
						public void onError() {
							// Both outcomes hide the image spinner; a failure also swaps in the
							// no-image drawable.
							mProgressBarImage.setVisibility(View.GONE);
							mAdImage.setImageResource(R.drawable.placeholder_no_image);
						}
					});

					mUrl = mResponse.getJSONObject(0).getString("PushNotyURL");

				} catch (JSONException e) {

					e.printStackTrace();

				}
			}

			// Runs after success, a null response or a parse error alike, so the page spinner does
			// not stay on screen.
			mProgressBar.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... notifyId) {

			String result = null;
			try {

				// The id is appended unencoded as the pushNotyID query parameter.
				String myurl = Utils.wcfUrlPushAdvertisement + "?pushNotyID=" + notifyId[0];
				Log.e("myurl", myurl);

				URL url = new URL(myurl);

				HttpURLConnection connection = (HttpURLConnection) url.openConnection();

				connection.connect();

				InputStream inputStream = connection.getInputStream();

				result = convertStreamToString(inputStream);
				Log.i("pushResult", "Result is \t" + result);

			} catch (Exception e) {
				// Any failure, including an error HTTP status raised by getInputStream, leaves
				// result null.
				Log.e("Login Error", " Error parsing data " + e.toString());

			}

			return result;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = false;
		// Back is consumed and routed to the list screen; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startLauncherActivity();
			flag = true;
		}

		return flag ? true : super.onKeyDown(keyCode, event);
	}

	public void startLauncherActivity() {
		Intent intent = new Intent(this, HorzScrollWithListMenu.class);
		startActivity(intent);
		// finish removes this screen, so going back from the list does not return to the ad.
		finish();
	}

}
