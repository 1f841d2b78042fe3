/*
 * Drives Search through typing, a row tap and the keyboard search action, and reads each Tab
 * intent it starts.
 */
package com.fenvefen.jailafrite.Activities;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvefen.jailafrite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest
{
	@Test
	public void typingFiltersCitiesAndAChosenCityOrASubmittedZipOpensTab()
	{
		Search search = Robolectric.buildActivity(Search.class).setup().visible().get();
		EditText editText = (EditText)search.findViewById(R.id.editText_City);
		ListView cities = (ListView)search.findViewById(R.id.listView_Cities);
		// The empty field lists all three cities in the data.
		assertEquals(3, cities.getAdapter().getCount());

		// Upper case still matches, because Search lowercases the text before asking Svc_City.
		editText.setText("NAM");
		assertEquals(1, cities.getAdapter().getCount());
		shadowOf(cities).performItemClick(0);
		Intent tab = shadowOf(search).getNextStartedActivity();
		assertEquals(Tab.class.getName(), tab.getComponent().getClassName());
		assertEquals("Namur", tab.getStringExtra(Tab.EXTRA_CITY));

		editText.setText("4020");
		// The zip matches no city, yet the search action sends the raw text on.
		editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("4020", shadowOf(search).getNextStartedActivity().getStringExtra(Tab.EXTRA_CITY));
	}
}
