/*
 * Lazily creates one analytics tracker and sends a single start event with it.
 */
package com.fenvefen.jailafrite.Services;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Svc_GoogleAnalytics {
	private static Tracker 			tracker;
	
	/**
	 * Synchronized, so concurrent first calls create only one tracker.
	 */
	static synchronized void loadTracker(Context context) {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            tracker = analytics.newTracker("YOUR_TRACKING_ID");
        }
	}
	
	public static void startApp(Context context)
	{
		// An exception from creating the tracker or sending the event is printed and swallowed, so
		// it does not reach the caller during app start.
		try
		{
			loadTracker(context);
			tracker.send(new HitBuilders.EventBuilder()
	       	 	.setCategory("J'ai la frite")
	       	 	.setAction("Start")
	       	 	.setLabel("NA")
	       	 	.build());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
