// Stand-in for Google Play services' LocationClient: it reads the device's last known location
// from Android's LocationManager instead of Google's location service.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.GooglePlayServicesClient;

public class LocationClient implements GooglePlayServicesClient
{
	private final Context context;
	private final ConnectionCallbacks connectionCallbacks;

	public LocationClient(Context context, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener)
	{
		this.context = context;
		this.connectionCallbacks = connectionCallbacks;
	}

	@Override
	public void connect()
	{
		// Calls onConnected at once, inside connect(), and never reports failure; Google Play
		// services connects asynchronously and may call the failure listener instead.
		connectionCallbacks.onConnected(null);
	}

	@Override
	public void disconnect()
	{
	}

	/**
	 * The newest last known location among the device's providers, or null when there is none.
	 */
	public Location getLastLocation()
	{
		LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		Location lastLocation = null;
		for (String provider : locationManager.getAllProviders())
		{
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime()))
			{
				lastLocation = location;
			}
		}
		return lastLocation;
	}
}
