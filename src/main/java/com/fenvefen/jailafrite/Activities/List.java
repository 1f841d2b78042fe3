/*
 * Builds the list page as a plain ListView whose adapter draws from the hosting Tab. It also
 * registers a handler with Svc_Location that redraws the rows on every message it gets.
 */
package com.fenvefen.jailafrite.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvefen.jailafrite.Activities.Helpers.ListAdapter;
import com.fenvefen.jailafrite.Services.Svc_Location;

/**
 * List page of Tab. Its rows are refreshed whenever Svc_Location gets a new location.
 */
public class List extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ListView listView = new ListView(getActivity());
		// The cast ties this page to Tab; any other host activity makes it throw
		// ClassCastException.
		final ListAdapter listAdapter = new ListAdapter((Tab)getActivity());
		listView.setAdapter(listAdapter);

		Svc_Location.addHandlerOnLocationChange(new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				listAdapter.notifyDataSetChanged();
			}
		});

		return listView;
	}
}
