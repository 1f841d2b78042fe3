/*
 * Adapter that shows the Tab activity's friteries list, one row per entry with title, a two-line
 * address and the distance from the current location. Rows are recycled through a holder stored in
 * the view tag, which keeps the TextViews and the row's Friterie. One shared click listener reads
 * that holder to open FriterieDetails for the entry. Count and items are read from
 * tabActivity.friteries on every call, so the adapter keeps no copy.
 */
package com.fenvefen.jailafrite.Activities.Helpers;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvefen.jailafrite.Activities.FriterieDetails;
import com.fenvefen.jailafrite.Activities.Tab;
import com.fenvefen.jailafrite.BusinessObjects.Friterie;
import com.fenvefen.jailafrite.R;
import com.fenvefen.jailafrite.Services.Svc_Location;

import java.text.DecimalFormat;

public class ListAdapter extends BaseAdapter {
	Tab tabActivity;

	public ListAdapter(Tab activity) {
		this.tabActivity = activity;
	}

	@Override
	public int getCount() {
		return tabActivity.friteries.size();
	}

	@Override
	public Friterie getItem(int position) {
		return tabActivity.friteries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; BaseAdapter's hasStableIds defaults to false.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Friterie friterie = getItem(position);

		// Create fields holder
		ObjectsHolder holder;
		// A row is inflated only when none is offered for reuse, and a reused row brings its
		// holder in the tag.
		if (convertView == null) {
			convertView = tabActivity.getLayoutInflater().inflate(R.layout.list_item, null);
			holder = new ObjectsHolder();
			
			holder.textView_Title = (TextView) convertView.findViewById(R.id.textView_Title);
			holder.textView_Address = (TextView) convertView.findViewById(R.id.textView_Address);
			holder.textView_Distance = (TextView) convertView.findViewById(R.id.textView_Distance);
			
			convertView.setTag(holder);
		} else {
			holder = (ObjectsHolder) convertView.getTag();
		}

		// Get fields values
		holder.friterie = friterie;
		String distance = "";

		// Without a location fix the distance stays empty. Otherwise metres become kilometres with
		// at most two decimals, e.g. 1234.5 m gives "1.23 km" and 2000 m gives "2 km".
		if (Svc_Location.getLocation() != null) {
			Location friterieLocation = new Location("Database");
			friterieLocation.setLatitude(friterie.latLng.latitude);
			friterieLocation.setLongitude(friterie.latLng.longitude);

			distance = new DecimalFormat("#.##").format(Svc_Location.getLocation().distanceTo(friterieLocation) / 1000) + " km";
		}

		// Assign values
		holder.textView_Title.setText(friterie.title);
		holder.textView_Distance.setText(distance);
		holder.textView_Address.setText(friterie.address + "\n" + friterie.zip + " " + friterie.city);

		// Each bind stores the current Friterie in the holder above, so a recycled row opens the
		// entry it now shows.
		convertView.setOnClickListener(onClickListener);

		return convertView;
	}

	private class ObjectsHolder {
		TextView textView_Title;
		TextView textView_Address;
		TextView textView_Distance;

		Friterie friterie;
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Friterie friterie = ((ObjectsHolder) v.getTag()).friterie;

			// The id is sent in string form, as FriterieDetails reads it.
			tabActivity.startActivity(new Intent(tabActivity, FriterieDetails.class).putExtra(FriterieDetails.EXTRA_FRITERIE_ID, friterie.id.toString()));
		}
	};
}
