/*
 * Robolectric tests of Tab in nearest mode, with no city extra, and in city mode. Helpers reach
 * the list page as fragment 0 and build fresh rows through its adapter. They also read the map
 * fragment, whose view here holds one TextView per pin, titled by its entry, with its art as the
 * left compound drawable.
 */
package com.fenvefen.jailafrite.Activities;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvefen.jailafrite.BusinessObjects.Friterie;
import com.fenvefen.jailafrite.R;
import com.fenvefen.jailafrite.Services.Svc_Friteries;
import com.fenvefen.jailafrite.Services.Svc_Location;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	private static Location location(double latitude, double longitude)
	{
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	/**
	 * A null city adds no extra at all, which is how nearest mode is started.
	 */
	private static Tab startTab(String city)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Tab.class);
		if (city != null)
		{
			intent.putExtra(Tab.EXTRA_CITY, city);
		}
		return Robolectric.buildActivity(Tab.class, intent).setup().visible().get();
	}

	private static ListView listPage(Tab tab)
	{
		return (ListView)tab.fragments.get(0).getView();
	}

	/**
	 * getView with a null convertView builds a new row, so its text reflects the adapter's data at
	 * this moment.
	 */
	private static String rowText(ListView listView, int position, int id)
	{
		return ((TextView)listView.getAdapter().getView(position, null, listView).findViewById(id)).getText().toString();
	}

	private static ViewGroup mapView(Tab tab)
	{
		return (ViewGroup)tab.getFragmentManager().findFragmentById(R.id.map).getView();
	}

	private static TextView pin(Tab tab, String title)
	{
		ViewGroup mapView = mapView(tab);
		for (int i = 0; i < mapView.getChildCount(); i++)
		{
			if (((TextView)mapView.getChildAt(i)).getText().toString().equals(title))
			{
				return (TextView)mapView.getChildAt(i);
			}
		}
		throw new AssertionError("no pin for " + title);
	}

	private static void assertCamera(Tab tab, double latitude, double longitude, float zoom)
	{
		// Deltas of 0 demand exact equality of coordinates and zoom.
		CameraPosition camera = ((MapFragment)tab.getFragmentManager().findFragmentById(R.id.map)).getMap().getCameraPosition();
		assertEquals(latitude, camera.target.latitude, 0);
		assertEquals(longitude, camera.target.longitude, 0);
		assertEquals(zoom, camera.zoom, 0);
	}

	private static int pinArt(TextView pin)
	{
		return shadowOf(pin.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	@Test
	public void nearestListsAllNearestFirstAndMapPinsThemAtTheFirstFix()
	{
		// The location is set before Tab starts and equals the first entry's coordinates, so that
		// entry comes first at 0 km.
		Svc_Location.setLocation(context, location(50.8484, 4.3497));
		Tab tab = startTab(null);

		ListView list = listPage(tab);
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("Friterie de la Bourse", rowText(list, 0, R.id.textView_Title));
		assertEquals("Rue de la Bourse 12\n1000 Bruxelles", rowText(list, 0, R.id.textView_Address));
		assertEquals("0 km", rowText(list, 0, R.id.textView_Distance));
		// The last distance may use a dot or a comma as its decimal mark.
		assertTrue(rowText(list, 6, R.id.textView_Distance).matches("\\d+[.,]\\d+ km"));
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals(FriterieDetails.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

		// The map starts on Belgium and waits for the device's first fix.
		assertCamera(tab, 50.8503396, 4.351710300000036, 8);
		// No pins are drawn before the device reports a fix, even though Svc_Location already
		// holds one.
		assertEquals(0, mapView(tab).getChildCount());

		shadowOf((LocationManager)context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location(50.6406, 5.5831));
		// Idling the main looper delivers the simulated fix before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		// The fix moves the camera onto itself at zoom 11, places all seven pins and resorts the
		// list.
		assertCamera(tab, 50.6406, 5.5831, 11);
		assertEquals(7, mapView(tab).getChildCount());
		// The list follows the new location.
		assertEquals("Friterie Outremeuse", ((Friterie)list.getAdapter().getItem(0)).title);
		assertEquals("Friterie Outremeuse", rowText(list, 0, R.id.textView_Title));
	}

	@Test
	public void cityListsAndPinsOnlyThatCityAndLabelsSwitchPages()
	{
		// City mode names the city in the title and shows only that city's two entries on both
		// pages.
		Tab tab = startTab("Namur");

		assertEquals("Friteries in Namur", tab.getActionBar().getTitle());
		assertEquals(2, listPage(tab).getAdapter().getCount());
		assertEquals(2, mapView(tab).getChildCount());
		Friterie first = tab.friteries.get(0);
		// In city mode the camera centres on the first entry at zoom 11.
		assertCamera(tab, first.latLng.latitude, first.latLng.longitude, 11);

		// The right label switches to page 1 and hides the left arrow; the left label goes back
		// and shows it again.
		tab.findViewById(R.id.textView_Right).performClick();
		assertEquals(1, tab.viewPager.getCurrentItem());
		assertEquals(View.INVISIBLE, tab.findViewById(R.id.imageView_Left).getVisibility());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.imageView_Right).getVisibility());
		tab.findViewById(R.id.textView_Left).performClick();
		assertEquals(0, tab.viewPager.getCurrentItem());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.imageView_Left).getVisibility());
	}

	@Test
	public void tappingAPinSelectsItAndShowsTheBarThatOpensTheFriterie()
	{
		// The city is given in lower case, and city matching ignores case.
		Tab tab = startTab("liège");
		View bar = tab.findViewById(R.id.layout_Description);
		assertEquals(View.GONE, bar.getVisibility());

		pin(tab, "Friterie du Carré").performClick();
		assertEquals(R.drawable.pin_selected, pinArt(pin(tab, "Friterie du Carré")));
		// A tapped pin gets the selected art, and the camera moves onto it at zoom 12.
		assertCamera(tab, 50.6413, 5.5682, 12);
		assertEquals(View.VISIBLE, bar.getVisibility());

		pin(tab, "Friterie Outremeuse").performClick();
		// Selecting a second pin returns the first pin to the plain art.
		assertEquals(R.drawable.pin, pinArt(pin(tab, "Friterie du Carré")));
		assertEquals(R.drawable.pin_selected, pinArt(pin(tab, "Friterie Outremeuse")));
		assertEquals("Friterie Outremeuse", ((TextView)bar.findViewById(R.id.textView_Title)).getText().toString());
		assertEquals("Rue Puits-en-Sock 40", ((TextView)bar.findViewById(R.id.textView_Street)).getText().toString());
		assertEquals("4020 Liège", ((TextView)bar.findViewById(R.id.textView_City)).getText().toString());

		bar.performClick();
		Intent details = shadowOf(tab).getNextStartedActivity();
		assertEquals(FriterieDetails.class.getName(), details.getComponent().getClassName());
		// The bar passes the entry's UUID as a string, which maps back to the same entry.
		assertEquals("Friterie Outremeuse", Svc_Friteries.getFriterie(tab, UUID.fromString(details.getStringExtra(FriterieDetails.EXTRA_FRITERIE_ID))).title);

		// A tap on the map outside any pin hides the bar again.
		mapView(tab).performClick();
		assertEquals(View.GONE, bar.getVisibility());
	}
}
