/*
 * Reads each weekday's opening and closing times, two open/close pairs per day, from a JSON object
 * keyed by the Periods names. Only non-blank values are kept, and getHour looks them up.
 */
package com.fenvefen.jailafrite.BusinessObjects;

import com.fenvefen.jailafrite.Activities.Helpers.Help_String;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Hours {
	/**
	 * Missing or blank periods have no entry, so getHour returns null for them.
	 */
	private HashMap<Periods, String> hoursMap = new HashMap<Periods, String>();

	public enum Periods {
		monday_Open_1, monday_Close_1, monday_Open_2, monday_Close_2, thuesday_Open_1, thuesday_Close_1, thuesday_Open_2, thuesday_Close_2, wednesday_Open_1, wednesday_Close_1, wednesday_Open_2, wednesday_Close_2, thursday_Open_1, thursday_Close_1, thursday_Open_2, thursday_Close_2, friday_Open_1, friday_Close_1, friday_Open_2, friday_Close_2, saturday_Open_1, saturday_Close_1, saturday_Open_2, saturday_Close_2, sunday_Open_1, sunday_Close_1, sunday_Open_2, sunday_Close_2
	}

	public Hours(JSONObject hoursJSON) {
		try {
			if (hoursJSON != null) {
				// Keys must match the constant names exactly, since toString gives the enum name.
				// A null object leaves the map empty.
				for (Periods period : Periods.values()) {
					if (hoursJSON.has(period.toString()) && Help_String.isNotNullNorEmpty(hoursJSON.getString(period.toString()))) {
						hoursMap.put(period, hoursJSON.getString(period.toString()));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getHour(Periods period) {
		return hoursMap.get(period);
	}
}
