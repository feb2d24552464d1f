package com.belrodex.consumer.acticty;

import android.app.Application;

import com.belrodex.consumer.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application; holds the one Google Analytics tracker, for the property id in the resources.
 */
public class BelrodexGoogle extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	private Tracker mTracker;

	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_property_id));
		}
		return mTracker;
	}
}
