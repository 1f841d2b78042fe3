// Stand-in for Google Analytics: it makes trackers that only log their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics
{
	public static GoogleAnalytics getInstance(Context context)
	{
		// Unlike the real singleton, this returns a new instance on each call.
		return new GoogleAnalytics();
	}

	public Tracker newTracker(String trackingId)
	{
		return new Tracker(trackingId);
	}
}
