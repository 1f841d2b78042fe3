/*
 * Wires up the search screen. Every text change rebuilds the city list from Svc_City, and a tapped
 * row or the keyboard's search action sends its text to Tab; both paths meet in openTab.
 */
package com.fenvefen.jailafrite.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvefen.jailafrite.Activities.Helpers.BaseActivity;
import com.fenvefen.jailafrite.R;
import com.fenvefen.jailafrite.Services.Svc_City;

/**
 * Lists the cities that contain the typed text. A chosen city, or the submitted text (a zip code
 * for example), opens Tab for it.
 */
public class Search extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener, AdapterView.OnItemClickListener
{
	EditText editText_City;
	ListView listView_Cities;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.search);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		editText_City = (EditText)findViewById(R.id.editText_City);
		editText_City.addTextChangedListener(this);
		editText_City.setOnEditorActionListener(this);

		listView_Cities = (ListView)findViewById(R.id.listView_Cities);
		listView_Cities.setOnItemClickListener(this);

		// The field starts empty, which lists every city.
		showCities();
	}

	private void showCities()
	{
		// Svc_City matches lowercase pieces only.
		listView_Cities.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Svc_City.getCities(getBaseContext(), editText_City.getText().toString().toLowerCase())));
	}

	private void openTab(String cityOrZip)
	{
		// The text goes on unchanged and in its own case, so no lowercasing happens on this path.
		startActivity(new Intent(this, Tab.class).putExtra(Tab.EXTRA_CITY, cityOrZip));
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// A new adapter is built on every change rather than filtering the old one.
		showCities();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Only the search action opens Tab. Returning false for other actions leaves them to the
		// editor's default handling.
		if(actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			openTab(v.getText().toString());
			return true;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The rows come from an ArrayAdapter of String, so the cast holds.
		openTab((String)parent.getItemAtPosition(position));
	}
}
