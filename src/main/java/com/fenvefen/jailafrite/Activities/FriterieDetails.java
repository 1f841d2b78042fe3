/*
 * Shows the full details of one friterie, loaded once in onCreate from Svc_Friteries by the UUID
 * passed in the launching intent and kept in a field that every later method reads. onCreate fills
 * the action bar, title, address, a street-level photo, the phone button and a small static map,
 * then calls three section builders that either fill or hide the facilities, opening hours and
 * description blocks. Clicks on the map thumbnail or the navigation button open a maps URL for the
 * friterie's coordinates, and the phone button opens the dialer. setHours dereferences
 * friterie.hours, so it must only run after manageHours has checked that field for null.
 */
package com.fenvefen.jailafrite.Activities;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvefen.jailafrite.Activities.Helpers.AsyncImageView;
import com.fenvefen.jailafrite.Activities.Helpers.BaseActivity;
import com.fenvefen.jailafrite.Activities.Helpers.Help_String;
import com.fenvefen.jailafrite.BusinessObjects.Facilities;
import com.fenvefen.jailafrite.BusinessObjects.Friterie;
import com.fenvefen.jailafrite.BusinessObjects.Hours;
import com.fenvefen.jailafrite.R;
import com.fenvefen.jailafrite.Services.Svc_Friteries;

import java.util.Calendar;
import java.util.UUID;

public class FriterieDetails extends BaseActivity implements View.OnClickListener
{
	/**
	 * The value must be a UUID in string form, because onCreate parses it with UUID.fromString;
	 * Map supplies it as friterie.id.toString().
	 */
	public static final String EXTRA_FRITERIE_ID = "extraFriterieID";

	/**
	 * Kept as fields so onClick can tell the clicked views apart by reference.
	 */
	Button bt_Navigation;
	Button bt_Phone;
	AsyncImageView imageView_Map;

	/**
	 * Set once in onCreate; every helper below assumes it is non-null.
	 */
	private Friterie friterie;

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		super.setContentView(R.layout.friterie);
		
		// The extra must be present and well formed: UUID.fromString throws on a null or malformed
		// string, and the activity never gets past this line.
		friterie = Svc_Friteries.getFriterie(getBaseContext(), UUID.fromString(getIntent().getStringExtra(EXTRA_FRITERIE_ID)));
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Leaves the up arrow visible while hiding the app icon next to it.
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setTitle(friterie.title); 

		((TextView)findViewById(R.id.textView_Title)).setText(friterie.title);
		((TextView)findViewById(R.id.textView_Address)).setText(friterie.address + " - " + friterie.zip + " " + friterie.city);		
				
		bt_Navigation = (Button)findViewById(R.id.bt_Navigation);
		bt_Navigation.setOnClickListener(this);
		
		AsyncImageView imageView = (AsyncImageView)findViewById(R.id.imageView);		
		// Requests a street-level photo centred on the friterie's latitude,longitude with a slight
		// upward pitch; the size part stays as literal {width}x{height} text and is passed
		// together with 500 and 300 to setImageUrl.
		imageView.setImageUrl("http://maps.googleapis.com/maps/api/streetview?size={width}x{height}&location=" + friterie.latLng.latitude + "," + friterie.latLng.longitude + "&pitch=10&sensor=false", 500, 300, ImageView.ScaleType.CENTER_CROP);
		

		// With no phone number, bt_Phone stays null, so the v == bt_Phone test in onClick can
		// never match; INVISIBLE still reserves the button's space in the layout, unlike GONE.
		if(Help_String.isNotNullNorEmpty(friterie.phone))
		{
			bt_Phone = (Button)findViewById(R.id.bt_Phone);
			bt_Phone.setText(friterie.phone);
			bt_Phone.setOnClickListener(this);
		}
		else
		{
			findViewById(R.id.bt_Phone).setVisibility(View.INVISIBLE);
		}
		
		imageView_Map = (AsyncImageView)findViewById(R.id.imageView_Map);
		// The same coordinates serve as both map centre and marker at zoom 14, with 100 by 100
		// passed to setImageUrl and no scale type.
		imageView_Map.setImageUrl("http://maps.googleapis.com/maps/api/staticmap?center=" + friterie.latLng.latitude + "," + friterie.latLng.longitude + "&zoom=14&size={width}x{height}&sensor=false&markers=" + friterie.latLng.latitude + "," + friterie.latLng.longitude, 100, 100);
		// Tapping the thumbnail starts navigation, the same as the navigation button.
		imageView_Map.setOnClickListener(this);
		
		manageFacilities();
		manageHours();
		manageDescription();
	}

	@Override
	public void onClick(View v)
	{
		// Reference comparison against the stored views; the thumbnail and the navigation button
		// share one action.
		if(v == imageView_Map || v == bt_Navigation)
		{
			launchNavigation();
		}
		else if(v == bt_Phone)
		{
			callFriterie();
		}
	}
	
	private void launchNavigation()
	{
		// daddr sets only a destination, and ACTION_VIEW lets the system choose which installed
		// app opens the link.
		startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + friterie.latLng.latitude + "," + friterie.latLng.longitude)));	
	}
			
	private void callFriterie()
	{
		try
		{
			// ACTION_DIAL opens the dialer with the number filled in without placing the call; any
			// exception, such as no dialer app, is printed and otherwise ignored.
			startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + friterie.phone)));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void manageFacilities()
	{
		if(friterie.facilities != null)
		{
			Facilities facilities = friterie.facilities;
			
			// Each payment icon is hidden on its own when its flag is false.
			hideFacilityIfFalse(facilities.visa, findViewById(R.id.imageView_Visa));
			hideFacilityIfFalse(facilities.paypal, findViewById(R.id.imageView_Paypal));
			hideFacilityIfFalse(facilities.mastercard, findViewById(R.id.imageView_Mastercard));
			hideFacilityIfFalse(facilities.americanExpress, findViewById(R.id.imageView_AmericanExpress));
			hideFacilityIfFalse(facilities.bancontact, findViewById(R.id.imageView_Bancontact));
			hideFacilityIfFalse(facilities.maestro, findViewById(R.id.imageView_Maestro));			
			// The payment heading disappears only when all six flags are false; with only visa
			// true, the heading and the visa icon stay and the other five icons go.
			hideFacilityIfFalse(facilities.visa || facilities.paypal || facilities.mastercard || facilities.americanExpress || facilities.bancontact || facilities.maestro, findViewById(R.id.textView_PaymentTitle));
			
			hideFacilityIfFalse(facilities.easyToPark, findViewById(R.id.imageView_EasyToPark));	
			hideFacilityIfFalse(facilities.hasPlayGround, findViewById(R.id.imageView_HasPlayground));
			hideFacilityIfFalse(facilities.hasTerrace, findViewById(R.id.imageView_HasTerrace));
			hideFacilityIfFalse(facilities.hasWifi, findViewById(R.id.imageView_HasWifi));
			// Same rule for the miscellaneous heading: it stays if any one of the four amenity
			// flags is true.
			hideFacilityIfFalse(facilities.easyToPark || facilities.hasPlayGround || facilities.hasTerrace || facilities.hasWifi, findViewById(R.id.textView_MiscellanousTitle));
		}
		else
		{
			// Without facility data, the whole section and its divider image are removed.
			findViewById(R.id.imageView_BottomFacilities).setVisibility(View.GONE);
			findViewById(R.id.layout_Facilities).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Only ever hides; a true condition leaves the view's current visibility unchanged.
	 */
	private void hideFacilityIfFalse(boolean condition, View facilityToHide)
	{
		if(!condition)
		{
			facilityToHide.setVisibility(View.GONE);
		}
	}
	
	private void manageDescription()
	{
		// Only null is checked, so an empty description still shows the section with blank text.
		if(friterie.description != null)
		{
			((TextView)findViewById(R.id.textView_Description)).setText(friterie.description);
		}
		else
		{
			findViewById(R.id.layout_Description).setVisibility(View.GONE);
			findViewById(R.id.imageView_BottomDescription).setVisibility(View.GONE);
		}
	}
	
	private void manageHours()
	{
		if(friterie.hours != null)
		{			
			// One call per weekday, each pairing its row views with the matching Calendar constant
			// and that day's four period keys.
			setHours((TextView)findViewById(R.id.textView_Monday), (TextView)findViewById(R.id.textView_Day_Monday), Calendar.MONDAY,  Hours.Periods.monday_Open_1,  Hours.Periods.monday_Close_1,  Hours.Periods.monday_Open_2,  Hours.Periods.monday_Close_2);
			setHours((TextView)findViewById(R.id.textView_Thuesday), (TextView)findViewById(R.id.textView_Day_Thuesday), Calendar.TUESDAY,  Hours.Periods.thuesday_Open_1,  Hours.Periods.thuesday_Close_1,  Hours.Periods.thuesday_Open_2,  Hours.Periods.thuesday_Close_2);
			setHours((TextView)findViewById(R.id.textView_Wednesday), (TextView)findViewById(R.id.textView_Day_Wednesday), Calendar.WEDNESDAY,  Hours.Periods.wednesday_Open_1,  Hours.Periods.wednesday_Close_1,  Hours.Periods.wednesday_Open_2,  Hours.Periods.wednesday_Close_2);
			setHours((TextView)findViewById(R.id.textView_Thursday), (TextView)findViewById(R.id.textView_Day_Thursday), Calendar.THURSDAY,  Hours.Periods.thursday_Open_1,  Hours.Periods.thursday_Close_1,  Hours.Periods.thursday_Open_2,  Hours.Periods.thursday_Close_2);
			setHours((TextView)findViewById(R.id.textView_Friday), (TextView)findViewById(R.id.textView_Day_Friday), Calendar.FRIDAY,  Hours.Periods.friday_Open_1,  Hours.Periods.friday_Close_1,  Hours.Periods.friday_Open_2,  Hours.Periods.friday_Close_2);
			setHours((TextView)findViewById(R.id.textView_Saturday), (TextView)findViewById(R.id.textView_Day_Saturday), Calendar.SATURDAY,  Hours.Periods.saturday_Open_1,  Hours.Periods.saturday_Close_1,  Hours.Periods.saturday_Open_2,  Hours.Periods.saturday_Close_2);
			setHours((TextView)findViewById(R.id.textView_Sunday), (TextView)findViewById(R.id.textView_Day_Sunday), Calendar.SUNDAY,  Hours.Periods.sunday_Open_1,  Hours.Periods.sunday_Close_1,  Hours.Periods.sunday_Open_2,  Hours.Periods.sunday_Close_2);

		}
		else
		{
			// Without hour data, the whole hours block and its divider are removed.
			findViewById(R.id.imageView_BottomHours).setVisibility(View.GONE);
			findViewById(R.id.layout_Hours).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Picks one of three formats from the opening periods alone: no first opening gives the Closed
	 * string, a first opening without a second gives "A - B", and both give "A - B et C - D". The
	 * close periods are never checked for null.
	 */
	private void setHours(TextView textView_Hours, TextView textView_Day, int day, Hours.Periods periodOpen_1, Hours.Periods periodClose_1, Hours.Periods periodOpen_2, Hours.Periods periodClose_2)
	{
		if(friterie.hours.getHour(periodOpen_1) == null)
		{
			textView_Hours.setText(getString(R.string.Closed));
		}
		else if(friterie.hours.getHour(periodOpen_2) == null)
		{
			textView_Hours.setText(friterie.hours.getHour(periodOpen_1) + " - " + friterie.hours.getHour(periodClose_1));
		}
		else
		{
			textView_Hours.setText(friterie.hours.getHour(periodOpen_1) + " - " + friterie.hours.getHour(periodClose_1) + " et " + friterie.hours.getHour(periodOpen_2) + " - " + friterie.hours.getHour(periodClose_2));
		}
		
		Log.e("JLF", "Calendar.getInstance().get(Calendar.DAY_OF_WEEK) : " + Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
		// DAY_OF_WEEK returns a Calendar weekday constant, so on a Tuesday only the row passed
		// Calendar.TUESDAY turns yellow; all other rows keep their colours.
		if(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == day)
		{
			textView_Hours.setTextColor(getResources().getColor(R.color.yellow));
			textView_Day.setTextColor(getResources().getColor(R.color.yellow));
		}
	}
}
