/*
 * Record of a friterie's contact details, position, hours and facilities, ordered by distance from
 * the current device location.
 */
package com.fenvefen.jailafrite.BusinessObjects;

import android.location.Location;

import com.fenvefen.jailafrite.Services.Svc_Location;
import com.google.android.gms.maps.model.LatLng;

import java.util.UUID;

public class Friterie implements Comparable<Friterie> {
	public String title;
	public String phone;
	public String email;
	public String address;
	public String zip;
	public String city;
	public String description;
	public LatLng latLng;
	/**
	 * A new random id is made on every construction, so two objects built from the same data have
	 * different ids.
	 */
	public UUID id = UUID.randomUUID();
	public float distance;
	public Hours hours;
	public Facilities facilities;

	public Friterie(String title, String phone, String address, String zip, String city, LatLng latLng, String description,
	                Hours hours, Facilities facilities) {
		this.title = title;
		this.phone = phone;
		this.address = address;
		this.zip = zip;
		this.city = city;
		this.latLng = latLng;
		this.hours = hours;
		this.facilities = facilities;
		this.description = description;
	}

	/**
	 * Caches the metres to the current location. While the value is 0 (no fix yet, or exactly on
	 * the spot) it is recomputed on every call, and without a fix it returns 0.
	 */
	private float getDistance() {
		if (distance == 0) {
			Location friterieLocation = new Location("Database");
			friterieLocation.setLatitude(latLng.latitude);
			friterieLocation.setLongitude(latLng.longitude);
			if (Svc_Location.getLocation() != null) {
				distance = Svc_Location.getLocation().distanceTo(friterieLocation);
			}
		}

		return distance;
	}

	@Override
	public int compareTo(Friterie another) {
		// Nearest first; an entry whose distance is still 0 sorts ahead of all others.
		return Float.compare(getDistance(), another.getDistance());
	}
}
