/*
 * Reads a bundled asset, turns its text into JSON by swapping substitution tokens back, and builds
 * a list of Friterie objects from it. loadFriteriesFromJson calls loadJSONFromAsset, which reads
 * the whole asset and passes the text through decrypt. The resulting JSON array is then walked
 * entry by entry. A JSON parsing failure is printed and returned to the caller as null.
 */
package com.fenvefen.jailafrite.DataAccess;

import android.content.Context;

import com.fenvefen.jailafrite.BusinessObjects.Facilities;
import com.fenvefen.jailafrite.BusinessObjects.Friterie;
import com.fenvefen.jailafrite.BusinessObjects.Hours;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DA_Friterie {

	public static ArrayList<Friterie> loadFriteriesFromJson(Context context)
	{
		String json = loadJSONFromAsset(context);
		
		ArrayList<Friterie> friteries = new ArrayList<>();
		
		try {
            JSONArray friteriesJson = new JSONArray(json);

            for (int j = 0; j < friteriesJson.length(); j++) {

            	JSONObject singleFriterieJson = friteriesJson.getJSONObject(j);
            	JSONObject singleFriterieLatLngJson = null;
            	
            	// An entry whose latLng is an empty string is skipped. An object value also passes
            	// this test, because getString returns its text form. A missing latLng, title,
            	// address, zip or city key throws JSONException, which abandons the whole list.
            	if (!singleFriterieJson.getString("latLng").equals(""))
            	{
            		singleFriterieLatLngJson = singleFriterieJson.getJSONObject("latLng");
            	}
            	
            	if (singleFriterieLatLngJson!=null)
            	{
            		// Phone, description, hours and facilities are optional and become null when
            		// absent. Hours and Facilities are built from their nested JSON.
            		friteries.add(
            					new Friterie(
            							singleFriterieJson.getString("title"),
            							singleFriterieJson.has("phone")?singleFriterieJson.getString("phone"):null,
            							singleFriterieJson.getString("address"), 
            							singleFriterieJson.getString("zip"), 
            							singleFriterieJson.getString("city"), 
            							new LatLng(singleFriterieLatLngJson.getDouble("lat"), singleFriterieLatLngJson.getDouble("lng")),
            							singleFriterieJson.has("description")?singleFriterieJson.getString("description"):null,
            							singleFriterieJson.has("hours")?new Hours(singleFriterieJson.getJSONObject("hours")):null,
            							singleFriterieJson.has("facilities")?new Facilities(singleFriterieJson.getJSONArray("facilities")):null
           							)
            					);
            	}
            }

            return friteries;
            
        } catch (JSONException e) {
                e.printStackTrace();
        }
		
		// Reached only after a JSONException. Svc_Friteries treats this null as a failed load.
		return null;
	}
	
	private static String loadJSONFromAsset(Context context) {
        String json = null;
        try {

            InputStream is = context.getAssets().open("imgfs.fts");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // The bytes are decoded as UTF-8 before the replacements, so tokens are matched as
            // characters, not bytes.
            json = decrypt(new String(buffer, "UTF-8"));

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
	
	/**
	 * Applies the replacements in a fixed order, each over the previous result. For example,
	 * "aa944Kr" becomes "},".
	 */
	private static String decrypt(String encrypted)
	{
		// Reverses the token substitutions used to obscure the asset file
		String decrypted = encrypted.replace("aa9", "}");
		decrypted = decrypted.replace("44Kr", ",");
		decrypted = decrypted.replace("BnH", ": ");
		decrypted = decrypted.replace("9IK97L", "\"");
		decrypted = decrypted.replace("pl?", "\n");

		return decrypted;
	}
}
