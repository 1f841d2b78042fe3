/*
 * Sets each amenity and payment flag by searching the array's JSON text for the flag's name, so a
 * name counts wherever it appears in the serialized array.
 */
package com.fenvefen.jailafrite.BusinessObjects;

import org.json.JSONArray;

public class Facilities {
	public boolean hasTerrace;
	public boolean hasWifi;
	public boolean hasPlayGround;
	public boolean easyToPark;
	public boolean visa;
	public boolean paypal;
	public boolean bancontact;
	public boolean mastercard;
	public boolean americanExpress;
	public boolean maestro;
	
	public Facilities(JSONArray facilitiesJSON) {
		// Matching is case-sensitive, so ["Visa"] leaves visa false.
		String facilitiesString = facilitiesJSON.toString();
		
		hasTerrace = facilitiesString.contains("hasTerrace");
		hasWifi = facilitiesString.contains("hasWifi");
		hasPlayGround = facilitiesString.contains("hasPlayGround");
		easyToPark = facilitiesString.contains("easyToPark");
		visa = facilitiesString.contains("visa");
		paypal = facilitiesString.contains("paypal");
		bancontact = facilitiesString.contains("bancontact");
		mastercard = facilitiesString.contains("mastercard");
		americanExpress = facilitiesString.contains("americanExpress");
		maestro = facilitiesString.contains("maestro");
	}
}
