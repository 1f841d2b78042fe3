/*
 * Fragment on the map page of Tab that shows friteries as markers, reading Tab's public city and
 * friteries fields. In city mode every friterie gets a marker as soon as the view is built, and
 * the camera goes to the first one. Without a city the camera starts on a fixed wide view, and the
 * first location fix is saved to Svc_Location, moves the camera there and adds markers for at most
 * the first 50 friteries. Tapping a marker zooms to it, marks it selected and shows a description
 * panel whose click opens FriterieDetails; tapping the bare map hides the panel.
 */
package com.fenvefen.jailafrite.Activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvefen.jailafrite.BusinessObjects.Friterie;
import com.fenvefen.jailafrite.R;
import com.fenvefen.jailafrite.Services.Svc_Location;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;

public class Map extends Fragment implements GoogleMap.OnMyLocationChangeListener
{
	/**
	 * The cast in onCreateView requires this fragment to be hosted by Tab.
	 */
	private Tab activity;
	private GoogleMap googleMap;
	/**
	 * At most one marker carries the selected pin; showFriterie swaps icons whenever the selection
	 * changes.
	 */
	private Marker selectedMarker;
	private LinearLayout layout_Description;
	private TextView textView_Title;
	private TextView textView_Street;
	private TextView textView_City;
	/**
	 * Kept in a field because the panel's click listener reads it when clicked, not when created.
	 */
	private Friterie currentFriterie;

	/**
	 * Both maps are filled together in addFriterie; showFriterie resolves a tapped marker through
	 * markerFriteries.
	 */
	private HashMap<Marker, Friterie> markerFriteries = new HashMap<Marker, Friterie>();
	private HashMap<Friterie, Marker> friterieMarker = new HashMap<Friterie, Marker>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.map, null);

		activity = (Tab)getActivity();

		layout_Description = (LinearLayout)view.findViewById(R.id.layout_Description);
		layout_Description.setVisibility(View.GONE);

		textView_Title = (TextView)view.findViewById(R.id.textView_Title);
		textView_Street = (TextView)view.findViewById(R.id.textView_Street);
		textView_City = (TextView)view.findViewById(R.id.textView_City);

		initilizeMap();

		// In city mode every friterie gets a marker, with no cap of 50.
		if(activity.city != null)
		{
			for (Friterie friterie : activity.friteries)
			{
				addFriterie(friterie);
			}
		}

		return view;
	}

	@Override 
	public void onMyLocationChange(Location location) 
	{
		// Unregistering at the first fix makes the rest of this method run once per registration,
		// so the camera is not pulled back on later fixes.
		googleMap.setOnMyLocationChangeListener(null);		
		Svc_Location.setLocation(activity, location);
		
		if(activity.city == null)
		{
			this.moveGoogleMapTo(new LatLng(location.getLatitude(), location.getLongitude()), 11);
			// Markers go to the first 50 entries in list order: 120 friteries give 50 markers, 30
			// give 30.
			for (int i = 0; i < 50 && i < activity.friteries.size(); i++)
			{
				addFriterie(activity.friteries.get(i));
			}
		}
	}
	
	private void initilizeMap()
	{
		try 
		{
			if (googleMap == null)
			{
				// The MapFragment is looked up through the activity's framework fragment manager
				// by its id in the layout, not through the support manager that holds this
				// fragment.
				googleMap = ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();

				if (googleMap == null)
				{
					Toast.makeText(activity, "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
				}
				else
				{
					googleMap.setMyLocationEnabled(true);
					googleMap.getUiSettings().setZoomControlsEnabled(false);
					googleMap.getUiSettings().setMyLocationButtonEnabled(true);
					googleMap.getUiSettings().setRotateGesturesEnabled(true);

					//remove description when touching map
					googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener()
					{
						@Override
						public void onMapClick(LatLng latLng) 
						{
							layout_Description.setVisibility(View.GONE);
						}
					});

					googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() 
					{
						@Override
						public boolean onMarkerClick(Marker marker)
						{
							showFriterie(marker);
							// Returning true consumes the tap, so the map's default marker
							// behaviour, such as the info window, does not run.
							return true;
						}
					});
					
					if(activity.city != null)
					{
						// get(0) needs at least one friterie for the city. Otherwise it throws,
						// the exception is caught below, and the location listener is not set.
						moveGoogleMapTo(activity.friteries.get(0).latLng, 11);
					}
					else
					{
						//centered on belgium
						moveGoogleMapTo(new LatLng(50.8503396, 4.351710300000036), 8); 
					}
				}
			}

			// Registered after setup in both modes; in city mode a fix is only stored, and markers
			// come from onCreateView.
			googleMap.setOnMyLocationChangeListener(this);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	private void showFriterie(Marker marker)
	{
		Friterie friterie = markerFriteries.get(marker);
		
		float currentZoom = googleMap.getCameraPosition().zoom;
		LatLng latLng = friterie.latLng;
		
		// Zoom above 11 is kept and anything else goes up one level: 8 becomes 9, 11 becomes 12,
		// 14 stays 14.
		moveGoogleMapTo(latLng, (currentZoom > 11) ? currentZoom : currentZoom+1);
		
		showDescription(friterie);

		// Restores the plain pin on the previous selection before highlighting the new one.
		if(selectedMarker != null)
		{
			selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
		}

		marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_selected));
		selectedMarker = marker;
	}

	private void moveGoogleMapTo(LatLng latLng, float zoom)
	{
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(zoom).build()));
	}

	private void addFriterie(Friterie friterie)
	{
		MarkerOptions markerOptions = new MarkerOptions()
		.position(friterie.latLng)
		.title(friterie.title)
		.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));

		Marker marker = googleMap.addMarker(markerOptions);
		markerFriteries.put(marker, friterie);	
		friterieMarker.put(friterie, marker);
	}

	private void showDescription(Friterie friterie)
	{
		currentFriterie = friterie;
		layout_Description.setVisibility(View.VISIBLE);
		// The listener is set again on every selection but reads currentFriterie only at click
		// time, so it opens the last friterie shown.
		layout_Description.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The id is sent as a string; FriterieDetails parses it back with UUID.fromString.
				startActivity(new Intent(getActivity(), FriterieDetails.class).putExtra(FriterieDetails.EXTRA_FRITERIE_ID, currentFriterie.id.toString()));
			}
		});

		textView_Title.setText(friterie.title);
		textView_Street.setText(friterie.address);
		textView_City.setText(friterie.zip + " " + friterie.city);
	}
}
