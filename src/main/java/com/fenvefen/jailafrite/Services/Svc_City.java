/*
 * Builds, once per process, a list of distinct city names taken from the loaded friteries. Callers
 * get either the full list or only the cities that contain a given fragment.
 */
package com.fenvefen.jailafrite.Services;

import android.content.Context;

import com.fenvefen.jailafrite.BusinessObjects.Friterie;

import java.util.ArrayList;

public class Svc_City {
	/**
	 * Filled lazily by loadCities and then kept, so later changes to the friterie list are not
	 * picked up.
	 */
	private static ArrayList<String> cities;
	
	public static ArrayList<String> getCities(Context context)
	{
		loadCities(context);
		
		return cities;
	}

	public static ArrayList<String> getCities(Context context, String pieceOfCity)
	{
		loadCities(context);
		
		ArrayList<String> goodCities = new ArrayList<>();
		
		for (String city : cities)
        {
            // Only the city name is lowercased; the fragment is compared as passed in.
            if (city.toLowerCase().contains(pieceOfCity))
            {
            	goodCities.add(city);
            }
        }

        return goodCities;
	}
	
	private static void loadCities(Context context)
	{
		if(cities==null)
		{
			cities = new ArrayList<String>();
			
			for(Friterie friterie : Svc_Friteries.getFriteries(context))
			{
				// Keeps first-seen order and drops exact duplicates only; names differing in case
				// stay separate.
				if (!cities.contains(friterie.city))
				{
					cities.add(friterie.city);
				}
			}
		}
	}
}
