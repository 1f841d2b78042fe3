/*
 * Start screen that offers two ways in: friteries by city, which opens Search, and nearest
 * friteries, which opens Tab but only once a device location is known. At creation it runs
 * Svc_City.getCities on a background thread and builds a LocationClient. The client is connected
 * in onStart and disconnected in onStop, and when it connects, the last known location is stored
 * in Svc_Location unless one is already there. An options menu adds a Contact entry that opens the
 * Contact screen.
 */
package com.fenvefen.jailafrite.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.fenvefen.jailafrite.Activities.Helpers.BaseActivity;
import com.fenvefen.jailafrite.R;
import com.fenvefen.jailafrite.Services.Svc_City;
import com.fenvefen.jailafrite.Services.Svc_GoogleAnalytics;
import com.fenvefen.jailafrite.Services.Svc_Location;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;

public class Landing extends BaseActivity implements View.OnClickListener, GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener
{
	View layout_NearestFriteries;
	View layout_FriteriesByCity;
	LocationClient locationClient;
	/**
	 * An arbitrary menu item id, matched only in onMenuItemSelected.
	 */
	private final int MENU_CONTACT = 4563;	

	/**
	 * The result is discarded, so the task runs only for what Svc_City.getCities does with the
	 * context. An AsyncTask instance can be executed just once, which holds here because each
	 * activity instance creates its own and calls execute once from onCreate.
	 */
	private AsyncTask<Void, Void, Void> loadFriteriesAsync = new AsyncTask<Void, Void, Void>()
	{
		@Override
		protected Void doInBackground(Void... params) 
		{
			Svc_City.getCities(getBaseContext());
			return null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{ 
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.landing);
		
		layout_NearestFriteries = findViewById(R.id.textView_NearestFriteries);
		layout_NearestFriteries.setOnClickListener(this);
		
		layout_FriteriesByCity = findViewById(R.id.textView_FriteriesByCity);
		layout_FriteriesByCity.setOnClickListener(this);
			
		loadFriteriesAsync.execute();

		// If construction fails, the exception is swallowed and locationClient stays null; onStart
		// and onStop check for null before using it.
		try
		{
			locationClient = new LocationClient(this, this, this);
		}
		catch (Exception e)
		{
		}
		
		Svc_GoogleAnalytics.startApp(getBaseContext());
	}	
		
	@Override
	protected void onStart() 
	{
		super.onStart();
		// Connecting here and disconnecting in onStop ties the location connection to the visible
		// lifetime of the screen.
		if(locationClient != null)
		{
			locationClient.connect();
		}
	}

	@Override
	protected void onStop() 
	{
		if(locationClient != null)
		{
			locationClient.disconnect();
		}

		super.onStop();
	}

	@Override
	public void onClick(View v) 
	{
		if(v == layout_FriteriesByCity)
		{
			startActivity(new Intent(this, Search.class));
		}
		else if(v == layout_NearestFriteries)
		{
			// Tab without a city extra shows nearest friteries, so it is opened only when a
			// location has been stored, either here by onConnected or by the map; otherwise a long
			// toast asks the user to change settings.
			if(Svc_Location.getLocation() != null)
			{
				startActivity(new Intent(this, Tab.class));
			}
			else
			{
				Toast.makeText(getBaseContext(), R.string.Impossible_to_locate_you_Change_your_settings, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onDisconnected()
	{
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) 
	{
	}

	@Override
	public void onConnected(Bundle bundle)
	{
		// An existing location, for example one stored by the map's location listener, is never
		// overwritten with the last known one.
		if(Svc_Location.getLocation() == null)
		{
			Svc_Location.setLocation(getBaseContext(), locationClient.getLastLocation());
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		menu.add(0, MENU_CONTACT, 0, "Contact").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
	
		return super.onCreateOptionsMenu(menu);
	}	
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{		
		switch (item.getItemId()) 
		{						
			case MENU_CONTACT:
				startActivity(new Intent(this, Contact.class)); 
				break;
		}
		
		// Still delegates to the superclass, even after handling the Contact item.
		return super.onMenuItemSelected(featureId, item);
	}
}
