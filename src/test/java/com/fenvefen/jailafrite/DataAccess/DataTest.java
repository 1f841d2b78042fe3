/*
 * Robolectric tests of the data path. DA_Friterie decodes the asset, Svc_Friteries filters one
 * list shared by all callers, Svc_City derives city names from it, and Svc_Location resorts that
 * list on every location. The last test swaps in a broken asset through a wrapped Context.
 */
package com.fenvefen.jailafrite.DataAccess;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.location.Location;

import com.fenvefen.jailafrite.BusinessObjects.Friterie;
import com.fenvefen.jailafrite.BusinessObjects.Hours;
import com.fenvefen.jailafrite.Services.Svc_City;
import com.fenvefen.jailafrite.Services.Svc_Friteries;
import com.fenvefen.jailafrite.Services.Svc_Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The shipped asset, read through DA_Friterie and the services.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Keeps the list's order, so comparing lists also checks sorting.
	 */
	private static ArrayList<String> titles(ArrayList<Friterie> friteries)
	{
		ArrayList<String> titles = new ArrayList<>();
		for (Friterie friterie : friteries)
		{
			titles.add(friterie.title);
		}
		return titles;
	}

	@Test
	public void assetDecodesToEveryFriterieWithAPosition()
	{
		ArrayList<Friterie> friteries = DA_Friterie.loadFriteriesFromJson(context);

		// The entry without a position (Fritkot de la Meuse) is left out; the last entry is read.
		assertEquals(Arrays.asList("Friterie de la Bourse", "Fritkot Sainte-Catherine", "Friterie Saint-Lambert", "Friterie du Carré", "Friterie des Remparts", "Friterie de la Citadelle", "Friterie Outremeuse"), titles(friteries));

		Friterie full = friteries.get(0);
		assertEquals("Rue de la Bourse 12", full.address);
		assertEquals("1000", full.zip);
		assertEquals("Bruxelles", full.city);
		assertEquals(50.8484, full.latLng.latitude, 0);
		assertEquals(4.3497, full.latLng.longitude, 0);
		assertEquals("02 512 34 56", full.phone);
		assertEquals("Frites fraîches, cuites deux fois dans la graisse de boeuf.", full.description);
		// An unset period reads as null, which the details screen shows as Closed.
		assertNull(full.hours.getHour(Hours.Periods.monday_Open_1));
		assertEquals("18:00", full.hours.getHour(Hours.Periods.wednesday_Open_2));
		assertTrue(full.facilities.visa && full.facilities.maestro && full.facilities.hasPlayGround && full.facilities.hasWifi);

		Friterie bare = friteries.get(2);
		assertNull(bare.phone);
		assertNull(bare.description);
		// Missing optional parts are null rather than empty objects, so callers must check them
		// before use.
		assertNull(bare.hours);
		assertNull(bare.facilities);

		Friterie partial = friteries.get(1);
		assertTrue(partial.facilities.visa && partial.facilities.bancontact && partial.facilities.hasTerrace);
		// Flags absent from a partial facilities entry read as false.
		assertTrue(!partial.facilities.paypal && !partial.facilities.mastercard && !partial.facilities.hasWifi);
	}

	@Test
	public void friteriesMatchACityInAnyCaseOrAZip()
	{
		// The shared list's order follows the last location, so the titles are compared as sets.
		assertEquals(new HashSet<>(Arrays.asList("Friterie Saint-Lambert", "Friterie du Carré", "Friterie Outremeuse")), new HashSet<>(titles(Svc_Friteries.getFriteries(context, "LIÈGE"))));
		// A zip matches exactly, and a city matches with case ignored.
		assertEquals(Arrays.asList("Friterie Outremeuse"), titles(Svc_Friteries.getFriteries(context, "4020")));
		// Part of a city name matches nothing here, unlike Svc_City's filter.
		assertTrue(Svc_Friteries.getFriteries(context, "Lièg").isEmpty());
	}

	@Test
	public void citiesAreListedOnceAndFilteredByALowercasePiece()
	{
		ArrayList<String> cities = Svc_City.getCities(context);
		// Seven entries give three names: each city is listed once.
		assertEquals(3, cities.size());
		assertEquals(new HashSet<>(Arrays.asList("Bruxelles", "Liège", "Namur")), new HashSet<>(cities));
		assertEquals(Arrays.asList("Liège"), Svc_City.getCities(context, "liè"));
		// An empty piece matches everything and keeps the same order.
		assertEquals(cities, Svc_City.getCities(context, ""));
	}

	@Test
	public void newLocationSortsTheSharedListNearestFirst()
	{
		Location namur = new Location("test");
		namur.setLatitude(50.4598);
		namur.setLongitude(4.8618);
		// Setting a location sorts the shared list, so later getFriteries calls see the new order.
		Svc_Location.setLocation(context, namur);
		assertEquals("Friterie de la Citadelle", Svc_Friteries.getFriteries(context).get(0).title);
		assertEquals("Friterie des Remparts", Svc_Friteries.getFriteries(context).get(1).title);

		Location bruxelles = new Location("test");
		bruxelles.setLatitude(50.8512);
		bruxelles.setLongitude(4.3476);
		Svc_Location.setLocation(context, bruxelles);
		assertEquals(Arrays.asList("Fritkot Sainte-Catherine", "Friterie de la Bourse", "Friterie des Remparts", "Friterie de la Citadelle", "Friterie du Carré", "Friterie Saint-Lambert", "Friterie Outremeuse"), titles(Svc_Friteries.getFriteries(context)));
	}

	@Test
	public void dataThatFailsToLoadGivesNoFriteriesAndNoCrash() throws Exception
	{
		// An entry without a title makes DA_Friterie return null.
		File apk = File.createTempFile("broken", ".apk");
		// The fake apk is a zip holding only the asset path, with one entry that has a position
		// but no title.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk)))
		{
			zip.putNextEntry(new ZipEntry("assets/imgfs.fts"));
			zip.write("[{\"latLng\": {\"lat\": 50.8, \"lng\": 4.3}}]".getBytes("UTF-8"));
		}
		final AssetManager assets = new AssetManager();
		// The wrapped Context returns this manager, so DA_Friterie reads the broken asset while
		// every other call goes to the app.
		assets.addAssetPath(apk.getPath());
		Context broken = new ContextWrapper(context)
		{
			@Override
			public AssetManager getAssets()
			{
				return assets;
			}
		};
		// The shared list is loaded once; it is emptied so that the broken data is read, and
		// after, so that the next test reads the shipped asset.
		Field friteries = Svc_Friteries.class.getDeclaredField("friteries");
		friteries.setAccessible(true);
		// Clearing the field makes the next Svc_Friteries call load the list again from the
		// Context it is given.
		friteries.set(null, null);
		try
		{
			assertNull(DA_Friterie.loadFriteriesFromJson(broken));
			// The null from DA_Friterie becomes an empty list in the services rather than an
			// exception.
			assertTrue(Svc_Friteries.getFriteries(broken, "Liège").isEmpty());
			Svc_Location.setLocation(broken, new Location("test"));
			assertTrue(Svc_Friteries.getFriteries(broken).isEmpty());
		}
		finally
		{
			// Cleared again so the empty list does not reach later tests.
			friteries.set(null, null);
			apk.delete();
		}
	}
}
