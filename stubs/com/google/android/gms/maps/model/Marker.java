// Stand-in for Google Maps' Marker: a small view with the marker's icon and title.
package com.google.android.gms.maps.model;

import android.widget.TextView;

public class Marker
{
	private final TextView view;

	public Marker(TextView view)
	{
		this.view = view;
	}

	public void setIcon(BitmapDescriptor icon)
	{
		view.setCompoundDrawablesWithIntrinsicBounds(icon.resourceId, 0, 0, 0);
	}
}
