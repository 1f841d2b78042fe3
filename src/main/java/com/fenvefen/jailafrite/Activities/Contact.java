/*
 * Inflates the contact layout and turns on the action bar's up arrow. Nothing here builds the mail
 * link, so it comes with the layout.
 */
package com.fenvefen.jailafrite.Activities;

import android.os.Bundle;

import com.fenvefen.jailafrite.Activities.Helpers.BaseActivity;
import com.fenvefen.jailafrite.R;

/**
 * Shows the contact address as a link that opens the mail app.
 */
public class Contact extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.contact);

		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
