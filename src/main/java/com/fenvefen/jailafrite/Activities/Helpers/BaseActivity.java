/*
 * Activity base whose home (up) action-bar item finishes the activity, while every other item goes
 * to the default handling.
 */
package com.fenvefen.jailafrite.Activities.Helpers;

import android.app.Activity;
import android.view.MenuItem;

public class BaseActivity extends Activity {

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
