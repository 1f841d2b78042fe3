/*
 * Robolectric tests that open the details screen for chosen entries of the shipped data and check
 * what it shows, hides and starts. Images are first fetched from a local HTTP server reached
 * through the JVM's proxy properties, then fetched again with that server gone.
 */
package com.fenvefen.jailafrite.Activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvefen.jailafrite.BusinessObjects.Friterie;
import com.fenvefen.jailafrite.R;
import com.fenvefen.jailafrite.Services.Svc_Friteries;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import imageserver.ImageServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriterieDetailsTest
{
	/**
	 * Walks the full list from Svc_Friteries and builds and shows the activity for the first exact
	 * title match, passing the id as a string. A title absent from the data fails the test instead
	 * of returning null.
	 */
	private static FriterieDetails open(String title)
	{
		for (Friterie friterie : Svc_Friteries.getFriteries(RuntimeEnvironment.getApplication()))
		{
			if (friterie.title.equals(title))
			{
				Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriterieDetails.class).putExtra(FriterieDetails.EXTRA_FRITERIE_ID, friterie.id.toString());
				return Robolectric.buildActivity(FriterieDetails.class, intent).setup().visible().get();
			}
		}
		throw new AssertionError("no friterie " + title);
	}

	private static String text(FriterieDetails details, int id)
	{
		return ((TextView)details.findViewById(id)).getText().toString();
	}

	private static int visibility(FriterieDetails details, int id)
	{
		return details.findViewById(id).getVisibility();
	}

	@Test
	public void friterieWithEveryPartShowsThemAll()
	{
		FriterieDetails details = open("Friterie de la Bourse");

		assertEquals("Friterie de la Bourse", details.getActionBar().getTitle());
		// The address line is joined as street, " - ", zip, a space, city.
		assertEquals("Rue de la Bourse 12 - 1000 Bruxelles", text(details, R.id.textView_Address));
		// This entry's Monday opening hour is null in the data, and the screen shows that as
		// Closed.
		assertEquals("Closed", text(details, R.id.textView_Monday));
		assertEquals("11:30 - 22:00", text(details, R.id.textView_Thuesday));
		assertEquals("11:30 - 14:00 et 18:00 - 22:30", text(details, R.id.textView_Wednesday));
		assertEquals("Frites fraîches, cuites deux fois dans la graisse de boeuf.", text(details, R.id.textView_Description));
		for (int id : new int[] {R.id.imageView_Visa, R.id.imageView_Maestro, R.id.textView_PaymentTitle, R.id.imageView_HasWifi, R.id.textView_MiscellanousTitle, R.id.layout_Hours, R.id.layout_Description})
		{
			assertEquals(View.VISIBLE, visibility(details, id));
		}

		// Only today's row is yellow.
		int[] rows = {0, R.id.textView_Sunday, R.id.textView_Monday, R.id.textView_Thuesday, R.id.textView_Wednesday, R.id.textView_Thursday, R.id.textView_Friday, R.id.textView_Saturday};
		int yellow = details.getResources().getColor(R.color.yellow);
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// rows[0] only pads the array: Calendar.SUNDAY is 1 and SATURDAY is 7, so DAY_OF_WEEK
		// indexes rows directly.
		for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++)
		{
			int color = ((TextView)details.findViewById(rows[day])).getCurrentTextColor();
			assertTrue(day == today ? color == yellow : color != yellow);
		}

		details.findViewById(R.id.bt_Navigation).performClick();
		// The navigation link uses the entry's coordinates as its destination.
		assertEquals(Uri.parse("http://maps.google.com/maps?daddr=50.8484,4.3497"), shadowOf(details).getNextStartedActivity().getData());
		details.findViewById(R.id.imageView_Map).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(details).getNextStartedActivity().getAction());
		assertEquals("02 512 34 56", text(details, R.id.bt_Phone));
		details.findViewById(R.id.bt_Phone).performClick();
		Intent dial = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent carries the phone text exactly as shown, spaces included.
		assertEquals(Uri.parse("tel:02 512 34 56"), dial.getData());

		shadowOf(details).clickMenuItem(android.R.id.home);
		assertTrue(details.isFinishing());
	}

	@Test
	public void friterieWithoutOptionalPartsHidesTheirBlocks()
	{
		FriterieDetails details = open("Friterie Saint-Lambert");

		// A missing phone leaves its button INVISIBLE, so it keeps its space, while the missing
		// blocks and their bottom images are GONE.
		assertEquals(View.INVISIBLE, visibility(details, R.id.bt_Phone));
		for (int id : new int[] {R.id.layout_Facilities, R.id.imageView_BottomFacilities, R.id.layout_Hours, R.id.imageView_BottomHours, R.id.layout_Description, R.id.imageView_BottomDescription})
		{
			assertEquals(View.GONE, visibility(details, id));
		}
	}

	@Test
	public void facilityHeadingIsHiddenWhenNoneOfItsFlagsIsSet()
	{
		FriterieDetails details = open("Friterie de la Citadelle");

		// This entry sets a miscellaneous flag but no payment flag, so only the payment heading
		// hides.
		assertEquals(View.GONE, visibility(details, R.id.textView_PaymentTitle));
		assertEquals(View.GONE, visibility(details, R.id.imageView_Visa));
		assertEquals(View.VISIBLE, visibility(details, R.id.textView_MiscellanousTitle));
		assertEquals(View.VISIBLE, visibility(details, R.id.imageView_EasyToPark));
		assertEquals(View.GONE, visibility(details, R.id.imageView_HasWifi));
	}

	/**
	 * Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper each time so
	 * posted image results get to run. A drawable still null gives null, and a drawable of another
	 * kind throws ClassCastException.
	 */
	private static BitmapDrawable awaitImage(ImageView imageView) throws InterruptedException
	{
		for (int i = 0; i < 100 && !(imageView.getDrawable() instanceof BitmapDrawable); i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return (BitmapDrawable)imageView.getDrawable();
	}

	@Test
	public void imagesComeFromTheServerThenFromTheCache() throws Exception
	{
		HttpServer server = ImageServer.start(0);
		// These JVM properties route plain http URL connections to the local server, so image urls
		// are answered without the network.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try
		{
			BitmapDrawable map = awaitImage((ImageView)open("Friterie du Carré").findViewById(R.id.imageView_Map));
			assertNotNull(map);
			assertEquals(80, map.getBitmap().getWidth());
			assertNotNull(awaitImage((ImageView)open("Friterie du Carré").findViewById(R.id.imageView)));
		}
		finally
		{
			server.stop(0);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		// The server and proxy are gone by now, so this image can only come from the cache written
		// by the earlier opens.
		assertNotNull(awaitImage((ImageView)open("Friterie du Carré").findViewById(R.id.imageView_Map)));
	}
}
