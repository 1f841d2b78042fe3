// Stand-in for Google Maps' GoogleMap. It keeps the camera, shows markers in the map view,
// reports taps, and hands the fixes of Android's LocationManager to the my-location listener.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap
{
	public interface OnMapClickListener
	{
		void onMapClick(LatLng latLng);
	}

	public interface OnMarkerClickListener
	{
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMyLocationChangeListener
	{
		void onMyLocationChange(Location location);
	}

	private final ViewGroup mapView;
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).build();
	private OnMapClickListener onMapClickListener;
	private OnMarkerClickListener onMarkerClickListener;
	private OnMyLocationChangeListener onMyLocationChangeListener;

	private final LocationListener locationListener = new LocationListener()
	{
		@Override
		public void onLocationChanged(Location location)
		{
			if (onMyLocationChangeListener != null)
			{
				onMyLocationChangeListener.onMyLocationChange(location);
			}
		}
	};

	GoogleMap(ViewGroup mapView)
	{
		this.mapView = mapView;
		mapView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (onMapClickListener != null)
				{
					// Passes the camera target and not the tapped point, unlike Google Maps, which
					// reports where the user tapped.
					onMapClickListener.onMapClick(cameraPosition.target);
				}
			}
		});
	}

	public void setMyLocationEnabled(boolean enabled)
	{
		if (enabled)
		{
			LocationManager locationManager = (LocationManager)mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
			for (String provider : locationManager.getAllProviders())
			{
				locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
			}
		}
	}

	public UiSettings getUiSettings()
	{
		return uiSettings;
	}

	public void setOnMapClickListener(OnMapClickListener listener)
	{
		onMapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener)
	{
		onMarkerClickListener = listener;
	}

	public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener)
	{
		onMyLocationChangeListener = listener;
	}

	public CameraPosition getCameraPosition()
	{
		return cameraPosition;
	}

	public void animateCamera(CameraUpdate update)
	{
		// Jumps to the new position at once, with no animation.
		cameraPosition = update.cameraPosition;
	}

	public Marker addMarker(MarkerOptions options)
	{
		TextView markerView = new TextView(mapView.getContext());
		markerView.setText(options.title);
		final Marker marker = new Marker(markerView);
		marker.setIcon(options.icon);
		markerView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (onMarkerClickListener != null)
				{
					onMarkerClickListener.onMarkerClick(marker);
				}
			}
		});
		// Ignores options.position: markers are listed in order of adding, not placed on a map.
		mapView.addView(markerView);
		return marker;
	}
}
