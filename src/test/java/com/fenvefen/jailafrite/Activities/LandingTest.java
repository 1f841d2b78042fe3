/*
 * Robolectric tests of the landing screen's ways on: nearest, by city, and the Contact menu item.
 * Only a test that sets the shadow LocationManager's last known fix sees a location.
 */
package com.fenvefen.jailafrite.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvefen.jailafrite.R;
import com.fenvefen.jailafrite.Services.Svc_Location;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LandingTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void forgetLocation()
	{
		// Clears the location held by Svc_Location, so a fix set by another test cannot leak in.
		Svc_Location.setLocation(context, null);
	}

	private Landing startLanding()
	{
		return Robolectric.buildActivity(Landing.class).setup().get();
	}

	@Test
	public void nearestWithALastKnownLocationOpensTabWithoutCity()
	{
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(50.64);
		location.setLongitude(5.57);
		location.setTime(1);
		// The shadow manager hands back this fix as the last known GPS location when nearest is
		// tapped.
		shadowOf((LocationManager)context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

		Landing landing = startLanding();
		landing.findViewById(R.id.textView_NearestFriteries).performClick();

		Intent next = shadowOf(landing).getNextStartedActivity();
		assertEquals(Tab.class.getName(), next.getComponent().getClassName());
		// Nearest passes no city extra, unlike the search path.
		assertFalse(next.hasExtra(Tab.EXTRA_CITY));
	}

	@Test
	public void nearestWithoutLocationShowsTheToastOnly()
	{
		Landing landing = startLanding();
		landing.findViewById(R.id.textView_NearestFriteries).performClick();

		assertNull(shadowOf(landing).getNextStartedActivity());
		// Without a fix nothing starts, and the toast shows the resource string.
		assertEquals(landing.getString(R.string.Impossible_to_locate_you_Change_your_settings), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void byCityOpensSearch()
	{
		Landing landing = startLanding();
		landing.findViewById(R.id.textView_FriteriesByCity).performClick();

		assertEquals(Search.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void contactMenuItemOpensContactWithTheAddressAsAMailLink()
	{
		Landing landing = startLanding();
		RoboMenu menu = new RoboMenu(landing);
		// onCreateOptionsMenu fills a RoboMenu by hand, so the item can be found by its title.
		landing.onCreateOptionsMenu(menu);
		shadowOf(landing).clickMenuItem(menu.findMenuItem("Contact").getItemId());

		Intent next = shadowOf(landing).getNextStartedActivity();
		// The intent Landing started is used to build Contact, so the test also covers what
		// Landing passes on.
		Activity contact = Robolectric.buildActivity(Contact.class, next).setup().get();
		// The layout's root is the first child of the content frame, and the mail link is the
		// first URLSpan in its text.
		Spanned text = (Spanned)((TextView)((ViewGroup)contact.findViewById(android.R.id.content)).getChildAt(0)).getText();
		assertEquals("mailto:contact@example.com", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
	}
}
