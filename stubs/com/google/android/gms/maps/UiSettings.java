// Stand-in for Google Maps' UiSettings: it keeps the flags it is given.
package com.google.android.gms.maps;

public class UiSettings
{
	/**
	 * Flags are only stored; the map view ignores them, unlike Google Maps.
	 */
	boolean zoomControlsEnabled = true;
	boolean myLocationButtonEnabled = true;
	boolean rotateGesturesEnabled = true;

	public void setZoomControlsEnabled(boolean enabled)
	{
		zoomControlsEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled)
	{
		myLocationButtonEnabled = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled)
	{
		rotateGesturesEnabled = enabled;
	}
}
