/*
 * Same up-navigation handling as BaseActivity, for support-library FragmentActivity screens: home
 * finishes the activity, other items use the default handler.
 */
package com.fenvefen.jailafrite.Activities.Helpers;

import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

public class BaseFragmentActivity extends FragmentActivity {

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
