// Stand-in for Google Maps' MapFragment. It draws no map: its view lists the markers, each a
// tappable view with its icon and title, and a tap elsewhere on it is a tap on the map.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class MapFragment extends Fragment
{
	private GoogleMap googleMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout mapView = new LinearLayout(getActivity());
		mapView.setOrientation(LinearLayout.VERTICAL);
		googleMap = new GoogleMap(mapView);
		return mapView;
	}

	public GoogleMap getMap()
	{
		return googleMap;
	}
}
