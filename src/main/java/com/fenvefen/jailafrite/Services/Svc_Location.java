/*
 * Keeps the last known location. When it is set, it re-sorts the shared friterie list and notifies
 * the registered handlers.
 */
package com.fenvefen.jailafrite.Services;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;

public class Svc_Location {
	private static Location location;
	private static ArrayList<Handler> handlers = new ArrayList<Handler>();
	
	public static void setLocation(Context context, Location location)
	{
		Svc_Location.location = location;
		// Distances are zeroed before sorting, and the sort reorders the cached list in place by
		// Friterie's natural ordering.
		Svc_Friteries.resetDistances(context);
		Collections.sort(Svc_Friteries.getFriteries(context));
		
		for(Handler h : handlers)
		{
			try
			{
				// Each handler gets a message with what set to 0. An exception from one handler is
				// ignored, so the rest are still notified.
				h.sendEmptyMessage(0);
			}
			catch(Exception e)
			{
				
			}
		}
	}
	
	public static Location getLocation()
	{
		return location;
	}
	
	public static void addHandlerOnLocationChange(Handler handler)
	{
		handlers.add(handler);
	}
}
