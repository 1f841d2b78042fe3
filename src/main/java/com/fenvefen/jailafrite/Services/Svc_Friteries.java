/*
 * Holds the friteries loaded by DA_Friterie in a shared static list and a UUID-keyed map, loading
 * both under a lock on first use. Every getter triggers the load, so no separate initialisation
 * call is needed. If loading returns null, the map is left empty and the next call tries again.
 */
package com.fenvefen.jailafrite.Services;

import android.content.Context;

import com.fenvefen.jailafrite.BusinessObjects.Friterie;
import com.fenvefen.jailafrite.DataAccess.DA_Friterie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class Svc_Friteries {
	private static HashMap<UUID, Friterie> friteriesMaps;
	private static ArrayList<Friterie> friteries;
	
	private static Object lock = new Object();

	public static ArrayList<Friterie> getFriteries(Context context)
	{
		loadFriteries(context);
		
		// While loading fails, callers get an empty list that they can iterate and sort.
		return friteries != null ? friteries : new ArrayList<Friterie>();
	}
	
	public static ArrayList<Friterie> getFriteries(Context context, String cityOrZip)
	{
		ArrayList<Friterie> goodFriteries = new ArrayList<>();
		
		for(Friterie friterie : getFriteries(context))
		{
			// Matches either field exactly, ignoring case, so the argument may be a city name or a
			// postcode.
			if(friterie.city.equalsIgnoreCase(cityOrZip) || friterie.zip.equalsIgnoreCase(cityOrZip))
			{
				goodFriteries.add(friterie);
			}
		}
		
		return goodFriteries;
	}
	
	public static Friterie getFriterie(Context context, UUID friterieID)
	{
		loadFriteries(context);
		
		// Returns null for an unknown ID, and also after a failed load, since the map is then
		// empty.
		return friteriesMaps.get(friterieID);
	}
	
	private static void loadFriteries(Context context)
	{
		synchronized(lock)
		{
			// Both fields are checked, so a failed load that leaves friteries null is retried on
			// the next call.
			if(friteries==null || friteriesMaps==null)
			{
				friteries = DA_Friterie.loadFriteriesFromJson(context);
	
				friteriesMaps = new HashMap<UUID, Friterie>();
				
				if(friteries != null)
				{
					for(Friterie friterie : friteries)
					{
						friteriesMaps.put(friterie.id, friterie);
					}
				}
			}
		}
	}

	public static void resetDistances(Context context)
	{
		for(Friterie friterie : getFriteries(context))
		{
			// Changes the shared objects, so every holder of the cached list sees the zeroed
			// distances.
			friterie.distance = 0;
		}
	}
}
